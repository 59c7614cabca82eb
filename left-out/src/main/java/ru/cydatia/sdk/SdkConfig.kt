/*
 * Holds the SDK's process-wide settings: credentials, a per-process session id, and a table of
 * configuration items, each with a default value and a validator. setValue changes an item only
 * when its validator accepts the new value. applyRemoteConfig feeds a server-sent JSON config
 * through setValue and also persists it, along with an expiry time and an ignored-data set, into
 * sPref. sPref must be assigned before applyRemoteConfig runs.
 */
package ru.cydatia.sdk

import android.content.SharedPreferences
import org.json.JSONException
import org.json.JSONObject
import ru.cydatia.sdk.exc.InvalidConfigurationException

object SdkConfig {

    /**
     * Must be assigned before applyRemoteConfig. Otherwise the access inside its try throws, and
     * the error is only logged.
     */
    lateinit var sPref: SharedPreferences
    var apiKey: String? = null
    var apiSecret: String? = null
    var accountId: String? = null
    var listener: EventInfo? = null

    // default values and validators for every configuration key
    val configuration: Map<ConfigurationKey, ConfigurationItem> = listOf(
        ConfigurationItem(ConfigurationKey.SERVER_BASE_URL, "https://session.example", { it.isNotEmpty() }),
        ConfigurationItem(ConfigurationKey.SERVER_FINGERPRINT_SUFFIX, "/v3/fingerprint", { it.isNotEmpty() }),
        ConfigurationItem(ConfigurationKey.SERVER_TRACKING_SUFFIX, "/v3/tracking", { it.isNotEmpty() }),
        ConfigurationItem(ConfigurationKey.SERVER_LOGEVENT_SUFFIX, "/v2/logevent", { it.isNotEmpty() }),
        ConfigurationItem(ConfigurationKey.SERVER_CONNECTION_TIMEOUT, "30", { it.toIntOrNull() != null }),
        ConfigurationItem(ConfigurationKey.SERVER_READ_TIMEOUT, "30", { it.toIntOrNull() != null }),
        ConfigurationItem(ConfigurationKey.MAX_REQUEST_DELAY, "10", { it.toIntOrNull() != null }),
        ConfigurationItem(ConfigurationKey.MAX_RETRIES_COUNT, "5", { it.toIntOrNull() != null }),
        ConfigurationItem(ConfigurationKey.FINGERPRINT_MIN_INTERVAL, "14400", { it.toIntOrNull() != null }),
        ConfigurationItem(ConfigurationKey.TRACKING_MIN_INTERVAL, "10", { it.toIntOrNull() != null }),
        ConfigurationItem(ConfigurationKey.TRACKING_MAX_INTERVAL, "60", { it.toIntOrNull() != null }),
        ConfigurationItem(ConfigurationKey.SENSORS_INTERVAL, "3", { it.toIntOrNull() != null }),
        ConfigurationItem(ConfigurationKey.SENSORS_ACCURACY_THRESHOLD, "0.01", { it.toFloatOrNull() != null }),
        ConfigurationItem(ConfigurationKey.LOG_SENT_DATA, "disabled", { it == "enabled" || it == "disabled" }),
        ConfigurationItem(ConfigurationKey.DEBUG_LOG, "disabled", { it == "enabled" || it == "disabled" })
    ).associateBy { it.key }

    val trackedKeys = LinkedHashSet<Any>()
    /**
     * Generated once, when the object is first touched, and reused for every request and as part
     * of the encryption key.
     */
    val sessionId: String = IdGenerator.generateSessionId()


    /**
     * Every ConfigurationKey listed in configuration resolves here. A key missing from the map
     * throws NullPointerException.
     */
    fun getValue(key: ConfigurationKey): String {
        return configuration[key]!!.value
    }

    /**
     * Applies the configuration sent by the server and stores it together with its expiration time.
     */
    @Throws(JSONException::class)
    fun applyRemoteConfig(data: JSONObject) {
        // A response without a "config" object leaves both the in-memory and the stored
        // configuration untouched.
        if (!data.has("config")) {
            return
        }
        try {
            // The TTL is added to the current epoch milliseconds. For example, a config_ttl of
            // 3600000 makes the stored expiry one hour from now.
            val ttl = data.getLong("config_ttl")
            val expiryDate = System.currentTimeMillis() + ttl
            val editor = sPref.edit()
            editor.putLong("CYBERTONICA_CONFIG_EXPIRATION_T", expiryDate)

            val ignored = data.getJSONArray("ignored_data")
            val ignoredSet = HashSet<String>()
            for (i in 0 until ignored.length()) {
                ignoredSet.add(ignored.getString(i))
            }
            editor.putStringSet("CYBERTONICA_IGNORED_DATA", ignoredSet)

            val updates = data.getJSONObject("config")
            for (key in updates.keys()) {
                val value = updates.getString(key)
                // Each key is validated in memory before it is written to the editor. An unknown
                // key name (valueOf) or a rejected value throws, which skips editor.apply. Keys
                // already set in memory keep their new values, but nothing from this response is
                // persisted.
                setValue(ConfigurationKey.valueOf(key), value)
                editor.putString(key, value)
            }
            editor.apply()
        } catch (err: Exception) {
            // Any failure, including a missing config_ttl or ignored_data field, is logged and
            // swallowed rather than passed to the caller.
            ErrorLogger.logThrowable("Cannot apply dynamic configuration", err)
        }
    }

    @Throws(InvalidConfigurationException::class)
    fun setValue(key: ConfigurationKey, value: String) {
        val config = configuration[key]!!
        // For example, "abc" for SERVER_READ_TIMEOUT fails the toIntOrNull check and throws,
        // leaving the previous value in place.
        if (!config.validator.isValid(value)) {
            throw InvalidConfigurationException(config.key.name, value)
        }
        // Changes the shared item in place, so later getValue calls from any thread see the new
        // value.
        config.value = value
    }


}
