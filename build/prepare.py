#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): puts the AARs' classes on the class paths, compiles the
app's and the libraries' resources with Debian's aapt, writes the R classes and Robolectric's
test_config.properties. Arguments: project folder, target folder."""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.garriza'

base, target = sys.argv[1], sys.argv[2]
aar_dir = os.path.join(target, 'aar')
r_dir = os.path.join(target, 'generated-sources', 'r')
res_out = os.path.join(target, 'res')


def aars(folder):
    path = os.path.join(target, 'aars', folder)
    return {f[:-4]: os.path.join(path, f) for f in sorted(os.listdir(path)) if f.endswith('.aar')}


main_aars, all_aars = aars('main'), aars('all')


def explode(name, path, classes_out):
    """Unzips one AAR, then its classes.jar and libs/*.jar into classes_out."""
    out = os.path.join(aar_dir, name)
    if not os.path.isdir(out):
        with zipfile.ZipFile(path) as z:
            z.extractall(out)
    jars = [os.path.join(out, 'classes.jar')]
    libs = os.path.join(out, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes_out, [n for n in z.namelist() if not n.startswith('META-INF/MANIFEST')])
    return out


exploded = {}
for name, path in all_aars.items():
    test_only = name not in main_aars
    exploded[name] = (explode(name, path, os.path.join(target, 'test-classes' if test_only else 'classes')),
                      test_only)

# android: attributes that the API-29 framework-res knows; library resources naming others are trimmed.
dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
framework_attrs = set(re.findall(r'android:attr/(\w+):', dump))
newer_qualifier = re.compile(r'-v(\d+)$')


def unknown(attr):
    return attr not in framework_attrs


def rewrite(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: '' if unknown(m.group(1)) else m.group(0), text)
    text = re.sub(r'<item name="android:(\w+)"[^>]*?(/>|>.*?</item>)',
                  lambda m: '' if unknown(m.group(1)) else m.group(0), text, flags=re.S)
    text = re.sub(r'<attr name="android:(\w+)"\s*/>', lambda m: '' if unknown(m.group(1)) else m.group(0), text)
    return text


def copy_res(src, dst):
    kept = {}
    for folder in sorted(os.listdir(src)):
        m = newer_qualifier.search(folder)
        if not (m and int(m.group(1)) >= 30):
            kept.setdefault(folder.split('-')[0], set()).update(os.listdir(os.path.join(src, folder)))
    for folder in sorted(os.listdir(src)):
        m = newer_qualifier.search(folder)
        # A file that only a -v30+ folder holds (some of Glance's layouts) goes to the folder
        # without that qualifier, so that its R field exists.
        files = [f for f in os.listdir(os.path.join(src, folder))
                 if not (m and int(m.group(1)) >= 30) or f not in kept.get(folder.split('-')[0], set())]
        out = folder[:m.start()] if m and int(m.group(1)) >= 30 else folder
        for f in files:
            os.makedirs(os.path.join(dst, out), exist_ok=True)
            s, d = os.path.join(src, folder, f), os.path.join(dst, out, f)
            if f.endswith('.xml'):
                with open(s, encoding='utf-8') as fh:
                    text = fh.read()
                with open(d, 'w', encoding='utf-8') as fh:
                    fh.write(rewrite(text))
            else:
                shutil.copy(s, d)


def manifest_package(folder):
    with open(os.path.join(folder, 'AndroidManifest.xml'), encoding='utf-8') as fh:
        return re.search(r'package="([^"]+)"', fh.read()).group(1)


shutil.rmtree(res_out, ignore_errors=True)
res_dirs, packages = [], {}
for name, (folder, test_only) in exploded.items():
    packages.setdefault(manifest_package(folder), []).append(folder)
    if os.path.isdir(os.path.join(folder, 'res')):
        dst = os.path.join(res_out, name)
        copy_res(os.path.join(folder, 'res'), dst)
        if os.path.isdir(dst):
            res_dirs.append(dst)

# The manifest given to aapt: the app's, plus the activities that test-only libraries declare
# (Compose's test rule launches androidx.activity.ComponentActivity).
with open(os.path.join(base, 'src', 'main', 'AndroidManifest.xml'), encoding='utf-8') as fh:
    manifest = fh.read()
extra = []
for name, (folder, test_only) in exploded.items():
    if test_only:
        with open(os.path.join(folder, 'AndroidManifest.xml'), encoding='utf-8') as fh:
            lib = fh.read()
        extra += re.findall(r'<activity\b[^>]*?(?:/>|[^/]>.*?</activity>)', lib, flags=re.S)
# The API-29 framework-res that aapt reads has no specialUse flag (API 34); the system reads it on devices.
manifest = manifest.replace(' android:foregroundServiceType="specialUse"', '')
manifest = manifest.replace('</application>', '\n'.join(extra) + '\n    </application>')
manifest_dir = os.path.join(target, 'manifest')
os.makedirs(manifest_dir, exist_ok=True)
merged = os.path.join(manifest_dir, 'AndroidManifest.xml')
with open(merged, 'w', encoding='utf-8') as fh:
    fh.write(manifest)

shutil.rmtree(r_dir, ignore_errors=True)
os.makedirs(r_dir)
apk = os.path.join(target, 'resources.ap_')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', merged,
       '-S', os.path.join(base, 'src', 'main', 'res')]
for d in res_dirs:
    cmd += ['-S', d]
cmd += ['-I', FRAMEWORK, '-J', r_dir, '--output-text-symbols', manifest_dir, '-F', apk]
subprocess.run(cmd, check=True)

# One R class per library package, holding the symbols its R.txt names, with the app's numbers.
ints, arrays = {}, {}
with open(os.path.join(manifest_dir, 'R.txt'), encoding='utf-8') as fh:
    for line in fh:
        parts = line.split(None, 3)
        if parts[0] == 'int[]':
            arrays[(parts[1], parts[2])] = parts[3].strip()
        else:
            ints[(parts[1], parts[2])] = parts[3].strip()
for package, folders in sorted(packages.items()):
    if package == APP_PACKAGE:
        continue
    symbols = {}
    for folder in folders:
        rtxt = os.path.join(folder, 'R.txt')
        if os.path.isfile(rtxt):
            with open(rtxt, encoding='utf-8') as fh:
                for line in fh:
                    parts = line.split()
                    if len(parts) >= 3:
                        key = (parts[1], parts[2])
                        if key in arrays:
                            symbols.setdefault(parts[1], {})[parts[2]] = ('int[]', arrays[key])
                        elif key in ints:
                            symbols.setdefault(parts[1], {})[parts[2]] = ('int', ints[key])
    out = os.path.join(r_dir, *package.split('.'))
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, 'R.java'), 'w', encoding='utf-8') as fh:
        fh.write('package %s;\n\npublic final class R {\n' % package)
        for kind in sorted(symbols):
            fh.write('  public static final class %s {\n' % kind)
            for field, (jtype, value) in sorted(symbols[kind].items()):
                if jtype == 'int[]':
                    value = 'new int[] ' + value
                fh.write('    public static final %s %s = %s;\n' % (jtype, field, value))
            fh.write('  }\n')
        fh.write('}\n')

config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w', encoding='utf-8') as fh:
    fh.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
             % (merged, apk, APP_PACKAGE))
