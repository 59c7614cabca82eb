/*
 * Talks to the scoring server for captcha generation, captcha verification and fingerprint upload,
 * building each URL through UrlFactory and sending through DataTransport. The captcha calls turn
 * network failures into ServerError for their callers. sendFingerprint handles its own failures. A
 * successful fingerprint reply goes to processServerResponse, which stores any encrypted alerts on
 * SdkManager and applies remote config. Retriable failures are rescheduled on
 * SdkManager.mainHandler, and fingerprintRetries counts the run of retries across those calls.
 */
package ru.cydatia.sdk

import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import android.util.Pair
import com.applovin.impl.sdk.network.g
import java.io.IOException
import java.net.HttpURLConnection
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import ru.cydatia.sdk.exc.ServerError

internal object ServerApi {
    @JvmField
    var previousDuration: Int? = null

    /**
     * Wall-clock milliseconds of the last successful fingerprint send, measured from before URL
     * creation until the server reply arrives.
     */
    @JvmField
    var lastFingerprintDurationMs: Int? = null

    // Retries of sendFingerprint since its last success or its last give-up.
    private var fingerprintRetries = 0

    @JvmStatic
    @Throws(ServerError::class, JSONException::class)
    fun verifyCaptcha(captchaId: String?, answerPairs: Collection<Pair<Int, Int>>): String {
        try {
            var url = UrlFactory.create("/api/v2/captcha/verify")
            var json: JSONObject

            var answer = JSONArray()
            // Each pair becomes a click point, so pairs (10,20),(30,40) give
            // "answer":{"clicks":[{"x":10,"y":20},{"x":30,"y":40}]}. A JSONException is not caught
            // here and reaches the caller.
            for (pair: Pair<Int, Int> in answerPairs) {
                var point = JSONObject()
                    .put("x", pair.first)
                    .put("y", pair.second)
                answer.put(point)
            }

            json = JSONObject()
                .put("captcha_id", captchaId)
                .put("answer", JSONObject()
                    .put("clicks", answer))

            return DataTransport.send(url, json.toString(), false)
        } catch(ex: IOException) {
            throw ServerError("Cannot verify captcha on server", ex)
        }
    }

    @JvmStatic
    @Throws(ServerError::class)
    fun generateCaptcha(captchaType: String?): CaptchaResult {
        try {
            // "%1s" pads to a width of one, which leaves any non-empty type unchanged: "v2" gives
            // /api/v2/captcha/generate.
            val url = UrlFactory.create(String.format("/api/%1s/captcha/generate", captchaType))
            var resp = DataTransport.fetch(url)
            var data = resp.body
            var statusCode = resp.statusCode

            // A 429 reply also carries a JSON body, so both codes are parsed. 429 yields a result
            // holding only the wait in delay_sec, and 200 yields the id and the decoded picture.
            if (statusCode == HttpURLConnection.HTTP_OK
                || statusCode == 429) {
                var json: JSONObject = JSONObject(data)

                if (statusCode == 429) {
                    var sec: Int = json.getInt("delay_sec")
                    return CaptchaResult(sec)
                }

                var id = json.getString("captcha_id")
                var base64 = json.getString("picture")
                var imgBits = Base64.decode(base64, Base64.DEFAULT)
                var image = BitmapFactory.decodeByteArray(imgBits, 0, imgBits.size)
                return CaptchaResult(id, image)
            } else {
                throw ServerError(String.format("Server respond with non-success status code: %d, %s", statusCode, data))
            }
        } catch (ex: JSONException) {
            throw ServerError("Cannot parse captcha response: ${ex.message}", ex)
        } catch (ex: IOException) {
            throw ServerError("Cannot get captcha from server: ${ex.message}", ex)
        }
    }

    @JvmStatic
    fun processServerResponse(response: String) {
        try {
            var json = JSONObject(response)
            // A non-empty "encrypted" value becomes state.apiKey, which is what
            // Cybertonica.getLatestEncryptedAlerts returns.
            var encrypted = json.optString("encrypted", "")

            if (!encrypted.isEmpty()) {
                var state = SdkManager.instance
                state.apiKey = encrypted
                state.postToWorker(g(state, encrypted))
            }

            SdkConfig.applyRemoteConfig(json)
        } catch (ioe: Exception) {
            val debugLog = SdkConfig.configuration[ConfigurationKey.DEBUG_LOG]
            if (debugLog?.value == "enabled") {
                Log.i("Cybertonica", "Cannot process server response")
            }
        }
    }

    @JvmStatic
    fun sendFingerprint(data: JSONObject) {
        try {
            var startDt = System.currentTimeMillis()
            var url = UrlFactory.create(SdkConfig.getValue(ConfigurationKey.SERVER_FINGERPRINT_SUFFIX))
            var dataStr = ""
            if (LocaleConfig.formatting.prettyPrint) {
                dataStr = data.toString(2)
            } else {
                dataStr = data.toString()
            }

            var response = DataTransport.send(url, dataStr, true)
            lastFingerprintDurationMs = Math.toIntExact(System.currentTimeMillis() - startDt)
            // A success ends any retry run, so the next failure starts counting from zero.
            fingerprintRetries = 0
            var state = SdkManager.instance
            var edit = state.preferenceStore.sharedPreferences.edit()
            edit.putLong("last_fp_t", System.currentTimeMillis())
            edit.apply()
            processServerResponse(response)
        } catch (serverError: ServerError) {
            ErrorCounters.instance.fpFailCount++

            try {
                var failureHistory = JSONObject()
                    .put("tid", SdkConfig.sessionId)
                    .put("t", System.currentTimeMillis())
                    .put("isSuccess", false)

                SdkManager.instance.preferenceStore.addHistory(failureHistory)
            } catch (ex: Exception) {
                ErrorLogger.logThrowable("cannot save fp history to SharedPreferences", ex)
            }

            // The post-increment counts only retriable failures. With MAX_RETRIES_COUNT 3, the
            // test passes at 0, 1 and 2, giving three retries. The fourth failure sees 3 < 3,
            // fails the test and is reset to 0.
            if (serverError.isRetriable() && fingerprintRetries++ < ConfigParser.parseInt(SdkConfig.getValue(ConfigurationKey.MAX_RETRIES_COUNT))) {
                // server were not available, try again after extra random delay
                val delay = ConfigParser.parseFloat(SdkConfig.getValue(ConfigurationKey.MAX_REQUEST_DELAY))
                // rnd lies in [1, 10), so the wait is one to ten times MAX_REQUEST_DELAY. A delay
                // of 1000 with Math.random() 0.5 gives 5.5 × 1000, rounded to 5500 ms.
                val rnd = (1 + 9 * Math.random()).toFloat()
                val roundedDelay = Math.round(rnd * delay)

                var state = SdkManager.instance
                val st = state
                // The retry resends the same JSON object; after MAX_RETRIES_COUNT retries in a row
                // the next failure gives up.
                Runnable { sendFingerprint(data) }.let {
                    // mainHandler runs on the HandlerThread created in Cybertonica.start, so the
                    // resend runs on that thread.
                    st.mainHandler.postDelayed(
                        it,
                        roundedDelay.toLong()
                    )
                }
            } else {
                fingerprintRetries = 0
            }

            Log.e("Cybertonica", "Cannot send Fingerprint: ${(serverError.cause ?: serverError).message}", serverError)
        } catch (ex: Exception) {
            // Other exceptions are only logged: there is no fail count, no history entry and no
            // retry, and fingerprintRetries keeps its value.
            Log.e("Cybertonica", "Cannot send Fingerprint: ${ex.message}", ex)
        }
    }
}
