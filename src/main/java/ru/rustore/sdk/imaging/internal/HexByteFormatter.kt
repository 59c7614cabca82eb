package ru.rustore.sdk.imaging.internal

/**
 * Форматирует байт в две шестнадцатеричные цифры.
 */
internal object HexByteFormatter : (Number) -> String {
    override fun invoke(value: Number): String {
        // toByte keeps the low 8 bits, so 300 gives 2c and -1 gives ff.
        return String.format("%02x", value.toByte())
    }
}
