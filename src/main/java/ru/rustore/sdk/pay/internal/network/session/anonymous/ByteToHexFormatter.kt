/*
 * Formats a number's low eight bits as two lowercase hex digits.
 */
package ru.rustore.sdk.pay.internal.network.session.anonymous

internal object ByteToHexFormatter : (Number) -> String {
    /**
     * For example, 255 becomes the byte -1, which prints as ff.
     */
    override fun invoke(byte: Number): String =
        "%02x".format(byte.toByte())
}
