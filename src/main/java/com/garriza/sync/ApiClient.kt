package com.garriza.sync

import com.garriza.data.prefs.AppPreferences
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Client of the backend API:
 * - GET  /health                   200 when the API is up
 * - GET  /v1/speedtest/servers     {"servers":[{"id","region","host","load"}]}
 * - POST /v1/devices/register      {"deviceId","deviceSignature","phoneE164"} -> {"deviceId","deviceToken"}
 * - POST /v1/sync/push             {"items":[item]} -> {"applied":n}
 * - GET  /v1/sync/pull?since=ms    {"items":[item]}, the device's items with updatedAt after since
 * An item is {"id","type","updatedAt","payload":{...}}; push and pull send "Authorization: Bearer
 * <deviceToken>". The base URL is read from the settings on every call, so an edited URL applies
 * at once. Calls run on the IO dispatcher and never throw: a failure answers ok = false with its
 * error text (health false, no servers).
 */
class ApiClient @Inject constructor(
    private val prefs: AppPreferences,
) {
    suspend fun health(): Boolean = guarded({ false }) {
        call("GET", "/health")
        true
    }

    suspend fun servers(): List<SpeedtestServer> = guarded({ emptyList() }) {
        val list = call("GET", "/v1/speedtest/servers").optJSONArray("servers") ?: JSONArray()
        (0 until list.length()).mapNotNull { i ->
            val o = list.getJSONObject(i)
            val id = o.optStringOrNull("id") ?: return@mapNotNull null
            val host = o.optStringOrNull("host") ?: return@mapNotNull null
            SpeedtestServer(id, o.optStringOrNull("region") ?: "", host, o.optDoubleOrNull("load") ?: 0.0)
        }
    }

    suspend fun register(deviceId: String, deviceSignature: String, phoneE164: String): RegisterResult =
        guarded({ RegisterResult(ok = false, error = it) }) {
            val body = JSONObject()
                .put("deviceId", deviceId)
                .put("deviceSignature", deviceSignature)
                .put("phoneE164", phoneE164)
            val reply = call("POST", "/v1/devices/register", body = body)
            val token = reply.optStringOrNull("deviceToken")
            if (token == null) RegisterResult(ok = false, error = "No device token in the reply")
            else RegisterResult(ok = true, deviceId = reply.optStringOrNull("deviceId") ?: deviceId, deviceToken = token)
        }

    suspend fun push(token: String, items: List<SyncItem>): PushResult =
        guarded({ PushResult(ok = false, error = it) }) {
            val list = JSONArray()
            items.forEach {
                list.put(
                    JSONObject().put("id", it.id).put("type", it.type).put("updatedAt", it.updatedAt)
                        .put("payload", it.payload)
                )
            }
            val reply = call("POST", "/v1/sync/push", token, JSONObject().put("items", list))
            PushResult(ok = true, applied = reply.optIntOrNull("applied") ?: 0)
        }

    suspend fun pull(token: String, since: Long): PullResult =
        guarded({ PullResult(ok = false, error = it) }) {
            val list = call("GET", "/v1/sync/pull?since=$since", token)
                .optJSONArray("items") ?: JSONArray()
            val items = (0 until list.length()).mapNotNull { i ->
                val o = list.getJSONObject(i)
                val id = o.optStringOrNull("id") ?: return@mapNotNull null
                val type = o.optStringOrNull("type") ?: return@mapNotNull null
                val updatedAt = o.optLongOrNull("updatedAt") ?: return@mapNotNull null
                SyncItem(id, type, updatedAt, o.optJSONObject("payload") ?: JSONObject())
            }
            PullResult(ok = true, items = items)
        }

    /** Runs [block] off the main thread; any failure but cancellation becomes [onError]'s answer. */
    private suspend fun <T> guarded(onError: (String) -> T, block: suspend () -> T): T =
        withContext(Dispatchers.IO) {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                onError(e.message ?: e.javaClass.simpleName)
            }
        }

    /** One request; a reply outside 2xx throws with the status and the body's "error" text. */
    private suspend fun call(method: String, path: String, token: String? = null, body: JSONObject? = null): JSONObject {
        val conn = URL(prefs.apiBaseUrl().trim().trimEnd('/') + path).openConnection() as HttpURLConnection
        try {
            conn.requestMethod = method
            conn.connectTimeout = TIMEOUT_MS
            conn.readTimeout = TIMEOUT_MS
            conn.setRequestProperty("Accept", "application/json")
            if (token != null) conn.setRequestProperty("Authorization", "Bearer $token")
            if (body != null) {
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                conn.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
            }
            val code = conn.responseCode
            val ok = code in 200..299
            val text = (if (ok) conn.inputStream else conn.errorStream)
                ?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }.orEmpty()
            if (!ok) {
                val reason = runCatching { JSONObject(text).optStringOrNull("error") }.getOrNull()
                throw IllegalStateException("HTTP $code" + (reason?.let { ": $it" } ?: ""))
            }
            return if (text.isBlank()) JSONObject() else JSONObject(text)
        } finally {
            conn.disconnect()
        }
    }

    private companion object {
        const val TIMEOUT_MS = 15_000
    }
}
