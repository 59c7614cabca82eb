@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welsavel.ignite.authenticator.parsers

import android.text.TextUtils

import com.google.common.base.Objects
import com.google.common.collect.v

import java.io.IOException
import java.util.Collections

import kotlin.collections.builders.ListBuilder
import kotlin.collections.builders.MapBuilder

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.SerialDescriptor

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONObject

import ru.rustore.sdk.pay.model.InvoiceId

/**
 * It acts as a SharingStarted whose policy ignores subscribers, and as a Callback that only prints
 * failures.
 */
open class b(@JvmField val a_4: Int) : SharingStarted, Callback {
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> {
        // START is emitted once and never followed by STOP, so sharing begins at once and this
        // policy never stops it.
        return flowOf(SharingCommand.START)
    }

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
    }

    override fun onResponse(call: Call, response: Response) {

    }

    override fun toString(): String {
        return when (a_4) {
            3 -> "SharingStarted.Eagerly"
            else -> super.toString()
        }
    }

    companion object {
        private const val TAG = "OneDTParser"

        @JvmStatic
        fun b(response: String?): com.welsavel.ignite.authenticator.c {
            // Null or empty input yields an empty id with refresh time -1, the same result as a
            // parse failure.
            if (TextUtils.isEmpty(response)) {
                com.welsavel.ignite.authenticator.logger.b.b("%s : empty one dt", TAG)

                return com.welsavel.ignite.authenticator.c("", -1L)
            }
            try {
                val data = JSONObject(response).optJSONObject("data")
                // Only a "data" object whose propertyName equals "onedtid", ignoring case, is
                // accepted; anything else falls through to the empty result.
                if (data != null && "onedtid".equals(data.optString("propertyName", ""), ignoreCase = true)) {
                    return com.welsavel.ignite.authenticator.c(
                        data.optString("propertyValue", ""),
                        data.optLong("refreshTime", -1L)
                    )
                }
            } catch (e: Exception) {
                // Malformed JSON lands here, where the error is reported as an event and logged
                // before the empty result is returned.
                com.welsavel.ignite.authenticator.events.b.a(
                    com.welsavel.ignite.authenticator.events.d.ONE_DT_PARSE_ERROR, e
                )
                com.welsavel.ignite.authenticator.logger.b.b("%s : failed parse one dt", TAG)

            }
            return com.welsavel.ignite.authenticator.c("", -1L)
        }

        @JvmStatic
        fun c(map: MapBuilder<String, Any?>, source: String?, invoiceId: InvoiceId) {
            map.put("rustore_payment", source)
            map.put("invoiceId", invoiceId.value)
        }

        // Freezes the builder; an empty result is replaced by the shared empty list
        @JvmStatic
        fun d(listBuilder: ListBuilder<*>): ListBuilder<*> {
            // A builder with f set is rejected before any state changes.
            if (listBuilder.f != null) {
                throw IllegalStateException()
            }
            listBuilder.m()
            listBuilder.e = true
            return if (listBuilder.d <= 0) ListBuilder.h else listBuilder
        }

        // Hash table whose element width depends on the size
        @JvmStatic
        fun e(size: Int): Any {
            // highestOneBit equals size only for powers of two, so 48 fails because its highest
            // bit is 32.
            if (size < 2 || size > 1073741824 || Integer.highestOneBit(size) != size) {
                throw IllegalArgumentException("must be power of 2 between 2^1 and 2^30: $size")
            }
            if (size <= 256) {
                return ByteArray(size)
            }
            if (size <= 65536) {
                return ShortArray(size)
            }
            return IntArray(size)
        }

        @JvmStatic
        fun f(element: Any?): List<Any?> {
            return Collections.singletonList(element)
        }

        @JvmStatic
        fun g(oldBits: Int, newBits: Int, bitMask: Int): Int {
            // For example, old 0b1010, new 0b0101 and mask 0b0011 give 0b1001.
            return (oldBits and bitMask.inv()) or (newBits and bitMask)
        }

        // Unlinks the matching entry from its hash chain; returns its index or -1
        @JvmStatic
        fun h(
            key: Any?,
            value: Any?,
            mask: Int,
            table: Any,
            nextIndices: IntArray,
            keys: Array<Any?>,
            values: Array<Any?>?,
        ): Int {
            // The low bits (mask) choose the bucket, and the high bits are kept in each entry's
            // nextIndices word.
            val hash = v.c(key)
            val slot = hash and mask
            var keyIndex = i(slot, table)
            // 0 marks an empty bucket, because stored values are the entry index plus one.
            if (keyIndex == 0) {
                return -1
            }
            // Comparing the stored high hash bits first skips equals calls on most mismatched
            // entries.
            val hashPrefix = hash and mask.inv()
            var previousIndex = -1
            while (true) {
                val entryIndex = keyIndex - 1
                val entry = nextIndices[entryIndex]
                // When values is null, only the key has to match.
                if ((entry and mask.inv()) == hashPrefix && Objects.equal(key, keys[entryIndex]) &&
                    (values == null || Objects.equal(value, values[entryIndex]))
                ) {
                    val entryNext = entry and mask
                    // Removing the chain head rewrites the bucket; otherwise the predecessor's
                    // next link is replaced while its hash bits stay.
                    if (previousIndex == -1) {
                        j(slot, entryNext, table)
                    } else {
                        nextIndices[previousIndex] = g(nextIndices[previousIndex], entryNext, mask)
                    }
                    return entryIndex
                }
                val next = entry and mask
                // A next link of 0 ends the chain without a match.
                if (next == 0) {
                    return -1
                }
                previousIndex = entryIndex
                keyIndex = next
            }
        }

        @JvmStatic
        fun i(index: Int, table: Any): Int {
            if (table is ByteArray) {
                // Masking undoes sign extension, so a byte holding 200 reads back as 200, not -56.
                return table[index].toInt() and 0xff
            }
            if (table is ShortArray) {
                return table[index].toInt() and 0xffff
            }
            return (table as IntArray)[index]
        }

        @JvmStatic
        fun j(index: Int, value: Int, table: Any) {
            if (table is ByteArray) {
                table[index] = value.toByte()
            } else if (table is ShortArray) {
                table[index] = value.toShort()
            } else {
                (table as IntArray)[index] = value
            }
        }

        @JvmStatic
        fun k(seen0: Int, mask: Int, descriptor: SerialDescriptor) {
            val missingFields = ArrayList<String>()
            // Bit i stands for element i, so bits set in mask but absent from seen0 are the
            // missing fields; only the first 32 elements are checked.
            var missingMask = mask and seen0.inv()
            for (index in 0 until 32) {
                if ((missingMask and 1) != 0) {
                    missingFields.add(descriptor.getElementName(index))
                }
                missingMask = missingMask ushr 1
            }
            val serialName = descriptor.serialName
            val message = if (missingFields.size == 1) {
                "Field '" + missingFields[0] + "' is required for type with serial name '" + serialName + "', but it was missing"
            } else {
                "Fields " + missingFields + " are required for type with serial name '" + serialName + "', but they were missing"
            }
            // This method never returns normally.
            throw MissingFieldException(missingFields, message, null)
        }
    }
}
