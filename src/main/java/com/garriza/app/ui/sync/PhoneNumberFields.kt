/*
 * A stateless phone-number input: the caller owns the dial code, the typed number and the error
 * text, and hears of each change through a callback. The only local state is whether the country
 * menu is open. Picking an entry reports its dial and closes the menu. The number field uses a
 * phone keyboard and stays on one line.
 */
package com.garriza.app.ui.sync

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.garriza.data.identity.CountryDials

/**
 * Dial-code choice from [CountryDials.all] beside the national number field; [error], when set,
 * shows under the number.
 */
@Composable
fun PhoneNumberFields(
    countryDial: String,
    onCountryDialChange: (String) -> Unit,
    phoneInput: String,
    onPhoneInputChange: (String) -> Unit,
    error: String?,
) {
    // Kept with remember, so the open flag survives recomposition but is not saved across
    // configuration changes.
    var open by remember { mutableStateOf(false) }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The Box anchors the DropdownMenu to the button, so the menu opens at the button.
        Box {
            OutlinedButton(onClick = { open = true }) {
                // An empty dial shows the placeholder "Code"; otherwise a plus is prefixed, so
                // dial values are held without one, and 44 shows as +44.
                Text(if (countryDial.isEmpty()) "Code" else "+$countryDial")
            }
            DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
                CountryDials.all.forEach { c ->
                    DropdownMenuItem(
                        text = { Text("+${c.dial} ${c.name}") },
                        onClick = {
                            onCountryDialChange(c.dial)
                            open = false
                        },
                    )
                }
            }
        }
        // Error styling follows from error being non-null, so even an empty string marks the field
        // as in error.
        OutlinedTextField(
            value = phoneInput,
            onValueChange = onPhoneInputChange,
            label = { Text("Phone number") },
            isError = error != null,
            supportingText = error?.let { { Text(it) } },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            singleLine = true,
        )
    }
}
