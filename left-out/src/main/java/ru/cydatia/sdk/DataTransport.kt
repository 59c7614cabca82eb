/*
 * Sends SDK payloads to the server over HttpURLConnection, reads its replies, and offers the
 * ChaCha20 encryption and gzip helpers used on compressed uploads. When send is asked to compress,
 * the payload goes through encrypt, then gzip, then is POSTed. fetch does a plain GET. Both calls
 * check the shared CircuitBreaker first and report IOExceptions to it, so repeated transport
 * failures can block later requests. Timeouts and logging switches are read from SdkConfig on
 * every call.
 */
package ru.cydatia.sdk

import android.util.Base64
import android.util.Log
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.zip.GZIPOutputStream
import javax.net.ssl.HttpsURLConnection
import ru.cydatia.sdk.exc.ServerError

object DataTransport {

    private const val TAG = "SessionSdk"

    /**
     * Result of fetch: the HTTP status and the body, which is read from the error stream when the
     * status is above 300.
     */
    class HttpResponse(val statusCode: Int,
                       val body: String)

    /**
     * Encrypts [data] with ChaCha20 under a key derived from the API key and the session id.
     * The result is the 12-byte nonce followed by the ciphertext, Base64-encoded without wrapping.
     */
    fun encrypt(data: String): String {
        /**
         * Throws NullPointerException if no API key has been set yet.
         */
        val apiKey = SdkConfig.apiKey!!
        val sessionId = SdkConfig.sessionId
        /**
         * The 32-byte key is the SHA-256 of "apiKey:sessionId". sessionId is fixed for the life of
         * the process, so the key stays the same across calls.
         */
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update("$apiKey:$sessionId".toByteArray(Charsets.UTF_8))
        val key = digest.digest()
        /**
         * A fresh random nonce per call means equal inputs give different outputs. The nonce is
         * prepended so the receiver can rebuild the key stream.
         */
        val nonce = ByteArray(12)
        SecureRandom().nextBytes(nonce)
        val input = data.toByteArray(Charsets.UTF_8)
        /**
         * Output has the same length as the input, since the cipher is a stream cipher. An empty
         * input skips the loop and yields only the Base64 of the 12-byte nonce.
         */
        val output = ByteArray(input.size)
        val cipher = ChaCha20(key, nonce)
        var remaining = input.size
        val working = IntArray(16)
        val block = ByteArray(64)
        var outOffset = 0
        var inOffset = 0
        while (remaining > 0) {
            // The cipher's own state array is read and then advanced in place, so each 64-byte
            // block gets a new counter value.
            val state = cipher.state
            for (i in 15 downTo 0) {
                working[i] = state[i]
            }
            // 20 rounds: 10 iterations of column and diagonal rounds
            for (round in 0 until 10) {
                ChaCha20.quarterRound(working, 0, 4, 8, 12)
                ChaCha20.quarterRound(working, 1, 5, 9, 13)
                ChaCha20.quarterRound(working, 2, 6, 10, 14)
                ChaCha20.quarterRound(working, 3, 7, 11, 15)
                ChaCha20.quarterRound(working, 0, 5, 10, 15)
                ChaCha20.quarterRound(working, 1, 6, 11, 12)
                ChaCha20.quarterRound(working, 2, 7, 8, 13)
                ChaCha20.quarterRound(working, 3, 4, 9, 14)
            }
            // Adding the original state back after the rounds is what makes the block function
            // non-invertible.
            for (i in 15 downTo 0) {
                working[i] += state[i]
            }
            // serialize the key stream block little-endian
            for (i in 15 downTo 0) {
                val word = working[i]
                val offset = i * 4
                block[offset] = word.toByte()
                block[offset + 1] = (word ushr 8).toByte()
                block[offset + 2] = (word ushr 16).toByte()
                block[offset + 3] = (word ushr 24).toByte()
            }
            // Words 12 and 13 act as a 64-bit block counter, with the carry going into word 13
            // when word 12 wraps to 0.
            state[12]++
            if (state[12] == 0) {
                state[13]++
            }
            // For a 150-byte input, the first two passes each XOR a full 64-byte block (remaining
            // goes 150, 86, 22), and the third pass XORs the last 22 bytes and stops. An input of
            // exactly 64 bytes takes the tail path directly.
            if (remaining > 64) {
                for (i in 63 downTo 0) {
                    output[i + outOffset] = (input[i + inOffset].toInt() xor block[i].toInt()).toByte()
                }
                remaining -= 64
                inOffset += 64
                outOffset += 64
                continue
            }
            for (i in remaining - 1 downTo 0) {
                output[i + outOffset] = (input[i + inOffset].toInt() xor block[i].toInt()).toByte()
            }
            break
        }
        /**
         * The layout is nonce (12 bytes) followed by the ciphertext, matching input.size + 12.
         */
        val out = ByteBuffer.wrap(ByteArray(input.size + 12))
        out.put(nonce)
        out.put(output)
        return Base64.encodeToString(out.array(), Base64.NO_WRAP)
    }

    /**
     * POSTs data to url and returns the response body as text, or throws ServerError. When
     * compress is true, the body is encrypted, then gzipped, and marked with Content-Encoding
     * gzip. Otherwise the plain UTF-8 JSON is sent.
     */
    @Throws(ServerError::class)
    fun send(url: URL, data: String, compress: Boolean): String {
        // Fails fast without opening a connection while the circuit breaker is tripped.
        if (CircuitBreaker.getInstance().isActive) {
            throw ServerError("CircuitBreaker is active")
        }
        if (SdkConfig.getValue(ConfigurationKey.LOG_SENT_DATA) == "enabled") {
            Log.d(TAG, "SessionSdk: $data")
        }

        var connection: HttpURLConnection? = null
        try {
            val requestBody: ByteArray
            if (compress) {
                //encrypt data
                val encryptedData = encrypt(data)
                requestBody = gzip(encryptedData.toByteArray(Charset.forName("UTF-8")))
            } else {
                requestBody = data.toByteArray(Charset.forName("UTF-8"))
            }

            val timeout = ConfigParser.parseInt(SdkConfig.getValue(ConfigurationKey.SERVER_READ_TIMEOUT))
            val connectionTimeout = ConfigParser.parseInt(SdkConfig.getValue(ConfigurationKey.SERVER_CONNECTION_TIMEOUT))

            connection = url.openConnection() as HttpURLConnection
            val `https` = connection is HttpsURLConnection
            connection.setRequestProperty("Accept-Encoding", "")
            connection.setRequestProperty("connection", "keep-alive")
            connection.readTimeout = timeout
            connection.connectTimeout = connectionTimeout
            connection.requestMethod = "POST"
            connection.doOutput = true
            if (compress) {
                connection.setRequestProperty("Content-Encoding", "gzip")
            }
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8")

            if (LocaleConfig.enabled) {
                connection.setRequestProperty("Accept-Language", "en")
            }

            val requestStream = connection.outputStream
            // The measured time covers writing the body and waiting for the status line, not only
            // the server's processing.
            val t0 = System.currentTimeMillis()
            requestStream.write(requestBody)
            requestStream.close()
            connection.connect()
            val statusCode = connection.responseCode
            val elapsed = System.currentTimeMillis() - t0
            val requestString = url.path + " " + requestBody.size + " bytes, status code " + statusCode + " in " + elapsed + " ms"

            val debugLog = SdkConfig.configuration[ConfigurationKey.DEBUG_LOG]
            if (debugLog?.value == "enabled") {
                Log.i(TAG, requestString)
            }

            // Statuses above 300 are turned into a ServerError that carries the code and whatever
            // error body the server sent. A null error stream becomes an empty string.
            if (statusCode > 300) {
                val responseStream = connection.errorStream
                val err = responseStream?.bufferedReader()?.readText() ?: ""
                throw ServerError("Cannot send data to " + url.path + ": server response " + statusCode + ", " + err, statusCode)
            } else {
                val responseStream = connection.inputStream
                val bufferedReader = responseStream.bufferedReader()
                return bufferedReader.readText()
            }

        } catch (e: IOException) {
            // Each IOException (connect, write, timeout or read) counts as one failure toward
            // tripping the breaker, and is then rewrapped as ServerError.
            CircuitBreaker.getInstance().recordFailure()
            throw ServerError("Cannot send data to " + url.path, e)
        } finally {
            // Runs on success and on every exception, so the connection is released whatever the
            // outcome.
            connection?.disconnect()
        }
    }

    /**
     * Performs a GET and returns the status and body. Unlike send, it does not throw on an error
     * status. Only the breaker check and IOExceptions produce ServerError.
     */
    @Throws(ServerError::class)
    fun fetch(url: URL): HttpResponse {
        if (CircuitBreaker.getInstance().isActive) {
            throw ServerError("CircuitBreaker is active")
        }

        var connection: HttpURLConnection? = null

        try {
            val timeout = ConfigParser.parseInt(SdkConfig.getValue(ConfigurationKey.SERVER_READ_TIMEOUT))
            val connectionTimeout = ConfigParser.parseInt(SdkConfig.getValue(ConfigurationKey.SERVER_CONNECTION_TIMEOUT))

            connection = url.openConnection() as HttpURLConnection

            val `https` = connection is HttpsURLConnection
            connection.setRequestProperty("connection", "keep-alive")
            connection.readTimeout = timeout
            connection.connectTimeout = connectionTimeout
            connection.requestMethod = "GET"
            connection.connect()
            val statusCode = connection.responseCode
            val body: String
            if (statusCode > 300) {
                val responseStream = connection.errorStream
                body = responseStream?.bufferedReader()?.readText() ?: ""
            } else {
                val responseStream = connection.inputStream
                body = responseStream.bufferedReader().readText()
            }
            return HttpResponse(statusCode, body)
        } catch (e: IOException) {
            CircuitBreaker.getInstance().recordFailure()
            throw ServerError("Cannot send data to " + url.path, e)
        } finally {
            connection?.disconnect()
        }
    }

    /**
     * Compresses input into an in-memory gzip stream.
     */
    fun gzip(input: ByteArray): ByteArray {
        val outStream = ByteArrayOutputStream()
        val gzipOutStream = GZIPOutputStream(outStream)
        gzipOutStream.write(input)
        gzipOutStream.flush()
        // Closing the GZIP stream writes its trailer, so the bytes are read from outStream only
        // after this close.
        gzipOutStream.close()
        outStream.close()
        return outStream.toByteArray()
    }
}
