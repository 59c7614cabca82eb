/*
 * Turns an open HTTPS connection into a NetworkRequestResult. It picks the stream that matches the
 * status code, checks the server certificates with the pin verifier, reads the whole body as text,
 * logs it, and returns the body with the URL and code.
 */
package ru.rustore.sdk.pay.internal.network.connection

import java.io.InputStreamReader
import java.net.HttpURLConnection
import javax.net.ssl.HttpsURLConnection
import ru.rustore.sdk.pay.internal.network.NetworkLogger
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.ssl.CertificatePinVerifier

/**
 * Verifies the server certificates and reads the response body
 * (the error stream for HTTP error codes, the input stream otherwise).
 */
internal fun readResponse(
    connection: HttpsURLConnection, certificatePinVerifier: CertificatePinVerifier, logger: NetworkLogger,
): NetworkRequestResult {
    // HttpURLConnection gives error bodies only through errorStream, so codes of 400 and above
    // read from it instead.
    val inputStream = when {
        connection.responseCode >= HttpURLConnection.HTTP_BAD_REQUEST -> connection.errorStream
        else -> connection.inputStream
    }

    // use closes the stream when the block ends, whether it returns or throws.
    return inputStream.use { stream ->
        val serverCertificates = connection.serverCertificates

        // The certificate check runs before the body is read or logged.
        certificatePinVerifier.verify(serverCertificates)

        val inputStreamReader = InputStreamReader(stream)
        val body = inputStreamReader.use(InputStreamReader::readText)

        logger.logResponse(connection, body)

        NetworkRequestResult(connection.url, connection.responseCode, body)
    }
}
