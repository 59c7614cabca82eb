/*
 * Serves as an OkHttp callback that drops failures and closes each response, plus static helpers
 * for logging, null checks, JSON object building and parsing ISO-8601 durations into
 * kotlin.time.Duration. Durations are made as raw longs whose lowest bit tags the unit: c builds
 * the millisecond form and e the nanosecond form. d and o pick nanoseconds while the value stays
 * within ±4611686018426999999 ns and otherwise fall back to milliseconds clamped to
 * ±4611686018427387903. The parser a reads each number with i, scales it with o and sums the
 * parts, applying the sign at the end. The suppression lets the file call the internal Duration
 * constructor and unit conversion functions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.android.installreferrer.commons

import android.util.Log

import java.io.IOException

import kotlin.math.roundToLong
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.convertDurationUnit
import kotlin.time.convertDurationUnitOverflow

import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class a : Callback {
    /**
     * Failures are dropped with no logging and no retry.
     */
    override fun onFailure(call: Call, e: IOException) {}

    override fun onResponse(call: Call, response: Response) {
        // The body is never read; closing only frees the connection.
        response.close()
    }

    companion object {
        // Parses an ISO-8601 duration such as "PT1H30M" or "-P2DT0.5S"
        @JvmStatic
        fun a(s: String): Duration {
            val length = s.length
            require(length != 0) { "The string is empty" }

            val firstChar = s[0]
            var ind = if (firstChar == '+' || firstChar == '-') 1 else 0 // index of the character from which parsing continues
            // "+P1D" parses as positive; only a leading '-' negates.
            val isNegative = ind > 0 && s.startsWith('-')
            require(length > ind) { "No components" }

            // After the optional sign the designator 'P' is required; anything else throws with no
            // message.
            if (s[ind] != 'P') throw IllegalArgumentException()
            ind++

            if (length == ind) throw IllegalArgumentException()

            var prevUnit: DurationUnit? = null
            var result = Duration.ZERO
            var timeComponentEncountered = false
            // Each pass either consumes one 'T', switching to time units, or one number followed
            // by exactly one unit letter.
            while (ind < length) {
                if (s[ind] == 'T') {
                    // The prefix increment skips the 'T' before the end check, so "PT" and "PT1HT"
                    // both throw.
                    if (timeComponentEncountered || ++ind == length) throw IllegalArgumentException()
                    timeComponentEncountered = true
                    continue
                }

                var valueEnd = ind // find the index at which the duration value ends
                // Signs and dots are accepted anywhere in the run, so a string such as "1.2.3" is
                // cut out whole and only fails later when converted.
                while (valueEnd < s.length && (s[valueEnd].let { it in '0'..'9' || it in "+-." })) valueEnd++

                val valueString = s.substring(ind, valueEnd)

                // A unit letter with no number before it, as in "PD", throws here.
                if (valueString.isEmpty()) throw IllegalArgumentException()

                val unitIndex = ind + valueString.length
                // "P5" has no unit letter after its value and fails with this message.
                require(unitIndex in s.indices) { "Missing unit for value $valueString" }
                val unitChar = s[unitIndex]
                ind = unitIndex + 1

                // Only 'D' is allowed before 'T', and only 'H', 'M' and 'S' after it, so "P1M"
                // throws while "PT1M" is one minute.
                val unit = if (!timeComponentEncountered) {
                    when (unitChar) {
                        'D' -> DurationUnit.DAYS
                        else -> throw IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: $unitChar")
                    }
                } else {
                    when (unitChar) {
                        'H' -> DurationUnit.HOURS
                        'M' -> DurationUnit.MINUTES
                        'S' -> DurationUnit.SECONDS
                        else -> throw IllegalArgumentException("Invalid duration ISO time unit: $unitChar")
                    }
                }
                // DurationUnit is ordered from smallest to largest, so units must strictly shrink:
                // "PT1M1H" and "PT1H1H" both throw.
                require(prevUnit == null || prevUnit > unit) { "Unexpected order of duration components" } // assert the order
                val dotIndex = valueString.indexOf('.')
                // A fraction is split off only for seconds with a digit before the dot; ".5S" or
                // "1.5H" goes to the else branch, where i cannot read it.
                if (unit == DurationUnit.SECONDS && dotIndex > 0) {
                    val intValue = i(valueString.substring(0, dotIndex))
                    val wholePart = result + o(intValue, unit)

                    // The substring keeps the leading dot, so for "PT1.5S" ".5" becomes 0.5 s,
                    // i.e. 500000000 ns, added to the whole 1 s.
                    val secondsValue = valueString.substring(dotIndex).toDouble()
                    val secondsValueInNanos = convertDurationUnit(secondsValue, unit, DurationUnit.NANOSECONDS)
                    require(!secondsValueInNanos.isNaN()) { "Duration value cannot be NaN." }
                    val secondsValueRounded = secondsValueInNanos.roundToLong()
                    // Rounded nanoseconds within range use the nanosecond form; larger fractions
                    // are recomputed in milliseconds through d.
                    val secondsPart: Duration =
                        if (secondsValueRounded in -4611686018426999999L..4611686018426999999L) e(secondsValueRounded)
                        else d(convertDurationUnit(secondsValue, unit, DurationUnit.MILLISECONDS).roundToLong())

                    result = wholePart + secondsPart
                } else {
                    result += o(i(valueString), unit)
                }
                prevUnit = unit
            }

            // The sign applies to the total, so "-PT1H30M" is minus 90 minutes.
            return if (isNegative) -result else result
        }

        @JvmStatic
        fun b(count: Int, elements: Array<Any?>) {
            // Only the first count entries are checked; with [x, null] and count 2 the message is
            // "at index 1".
            for (index in 0 until count) if (elements[index] == null) throw NullPointerException("at index $index")
        }

        // Duration stored in milliseconds: the raw value has its lowest bit set
        @JvmStatic
        fun c(millis: Long): Duration {
            // The shift doubles the value, so millis must stay within ±4611686018427387903, which
            // d and o clamp to; 3 ms gives raw 7.
            return Duration((millis shl 1) + 1L)
        }

        @JvmStatic
        fun d(millis: Long): Duration {
            // 4611686018426 ms is 4611686018426000000 ns, still inside the nanosecond range, so
            // d(1500) becomes 1500000000 ns; larger values stay in milliseconds.
            return if (millis in -4611686018426L..4611686018426L) e(millis * 1000000)
            else c(millis.coerceIn(-4611686018427387903L, 4611686018427387903L))
        }

        // Duration stored in nanoseconds: the raw value has its lowest bit clear
        @JvmStatic
        fun e(nanos: Long): Duration {
            // The shift drops the top bit, so callers keep nanos within the nanosecond range checked
            // in d and o; 7 ns gives raw 14.
            return Duration(nanos shl 1)
        }

        @JvmStatic
        fun f(s: String) {
            // The fixed tag is checked first, so the message is dropped unless verbose logging is
            // enabled for it; g does the same at warning level.
            if (Log.isLoggable("InstallReferrerClient", Log.VERBOSE)) {
                Log.v("InstallReferrerClient", s)
            }
        }

        @JvmStatic
        fun g(s: String) {
            if (Log.isLoggable("InstallReferrerClient", Log.WARN)) {
                Log.w("InstallReferrerClient", s)
            }
        }

        @JvmStatic
        fun i(s: String): Long {
            val length = s.length
            val startIndex = if (length > 0 && s[0] in "+-") 1 else 0
            // Seventeen nines give Long.MAX_VALUE, which o then clamps to the millisecond range.
            if (length - startIndex > 16) {
                // a digits-only value this long is beyond any duration, so it saturates
                if ((startIndex..s.lastIndex).all { s[it] in '0'..'9' }) {
                    return if (s[0] == '-') Long.MIN_VALUE else Long.MAX_VALUE
                }
            }
            // Shorter strings, or long ones with any non-digit, go to toLong, which throws
            // NumberFormatException for text such as "1.5".
            return (if (s.startsWith("+")) s.drop(1) else s).toLong()
        }

        @JvmStatic
        fun JsonObjectBuilder.j(
            key: String,
            value: Boolean?,
        ) {
            // A null flag is stored as JsonNull, so the key is still present in the object.
            put(key, value?.let { flag -> JsonPrimitive(flag) } ?: JsonNull)
        }

        @JvmStatic
        fun JsonObjectBuilder.k(
            key: String,
            value: Number?,
        ) {
            put(key, JsonPrimitive(value))
        }

        @JvmStatic
        fun JsonObjectBuilder.l(
            key: String,
            value: String?,
        ) {
            put(key, JsonPrimitive(value))
        }

        @JvmStatic
        fun JsonObjectBuilder.m(
            key: String,
            block: JsonObjectBuilder.() -> Unit,
        ) {
            // The block runs on a fresh builder, and the finished nested object is stored under
            // the key.
            put(key, buildJsonObject(block))
        }

        @JvmStatic
        fun n(value: Int, unit: DurationUnit): Duration =
            if (unit <= DurationUnit.SECONDS) e(convertDurationUnitOverflow(value.toLong(), unit, DurationUnit.NANOSECONDS))
            else o(value.toLong(), unit)

        @JvmStatic
        fun o(value: Long, unit: DurationUnit): Duration {
            // The largest count of the unit that still fits as nanoseconds; for DAYS the
            // conversion truncates to 53375.
            val maxInUnit = convertDurationUnitOverflow(4611686018426999999L, DurationUnit.NANOSECONDS, unit)
            if (value in -maxInUnit..maxInUnit) {
                // o(90, MINUTES) becomes 5400000000000 ns.
                return e(convertDurationUnitOverflow(value, unit, DurationUnit.NANOSECONDS))
            }
            // Past that limit the value is kept in milliseconds instead, so 60000 days becomes
            // 5184000000000 ms.
            return c(
                convertDurationUnit(value, unit, DurationUnit.MILLISECONDS)
                    .coerceIn(-4611686018427387903L, 4611686018427387903L)
            )
        }
    }
}
