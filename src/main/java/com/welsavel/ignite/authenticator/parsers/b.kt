/*
 * Acts as an OkHttp callback that prints failures and closes responses, and as a SharingStarted
 * strategy whose name depends on kind. The companion holds power-of-two hash tables whose element
 * width shrinks for small sizes: e creates one, and i and j read and write it by checking which
 * array type it is, so the same object must be passed to all three. Other helpers merge bits under
 * a mask, wrap an element in a singleton list, fill a payment map and build the exception for
 * missing serialized fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welsavel.ignite.authenticator.parsers

import android.text.TextUtils

import java.io.IOException
import java.util.Collections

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

open class b(@JvmField val kind: Int) : SharingStarted, Callback {
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> {
        // START is emitted once and the flow completes, whatever the subscriber count, so sharing
        // starts at once and is never told to stop.
        return flowOf(SharingCommand.START)
    }

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
    }

    override fun onResponse(call: Call, response: Response) {
        response.close()
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 3 has a readable name; every other kind falls back to the default Object
            // string.
            3 -> "SharingStarted.Eagerly"
            else -> super.toString()
        }
    }

    companion object {
        private const val TAG = "OneDTParser"

        @JvmStatic
        fun c(map: MutableMap<String, Any?>, source: String?, invoiceId: InvoiceId) {
            // Both keys are overwritten on each call, and a null source is stored as a null value
            // rather than removed.
            map.put("rustore_payment", source)
            map.put("invoiceId", invoiceId.value)
        }

        // Hash table whose element width depends on the size
        @JvmStatic
        fun e(size: Int): Any {
            // highestOneBit equals size only for powers of two, so 48 is rejected and 64 accepted,
            // within 2 to 2^30.
            if (size < 2 || size > 1073741824 || Integer.highestOneBit(size) != size) {
                throw IllegalArgumentException("must be power of 2 between 2^1 and 2^30: $size")
            }
            // As i reads bytes as 0 to 255 and shorts as 0 to 65535, every value from 0 to size-1
            // fits its element; size 256 uses bytes, 512 shorts.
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
            // The list is immutable, so adding to it throws UnsupportedOperationException.
            return Collections.singletonList(element)
        }

        @JvmStatic
        fun g(oldBits: Int, newBits: Int, bitMask: Int): Int {
            // Bits inside the mask come from newBits, the rest from oldBits: old 0b1100, new
            // 0b0011, mask 0b0110 give 0b1010.
            return (oldBits and bitMask.inv()) or (newBits and bitMask)
        }

        @JvmStatic
        fun i(index: Int, table: Any): Int {
            if (table is ByteArray) {
                // Masking undoes sign extension, so a stored byte of -1 reads back as 255.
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
                // Narrowing keeps only the low 8 or 16 bits, so writing 256 into a byte table
                // reads back as 0.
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
            // A field is missing when its bit is set in mask but clear in seen0: mask 0b111 and
            // seen0 0b101 leave 0b010, field index 1.
            var missingMask = mask and seen0.inv()
            // All 32 bit positions are checked, and each missing bit's position is looked up as an
            // element name in the descriptor.
            for (index in 0 until 32) {
                if ((missingMask and 1) != 0) {
                    missingFields.add(descriptor.getElementName(index))
                }
                missingMask = missingMask ushr 1
            }
            val serialName = descriptor.serialName
            // Exactly one missing field gets singular wording; any other count, zero included,
            // gets the plural list.
            val message = if (missingFields.size == 1) {
                "Field '" + missingFields[0] + "' is required for type with serial name '" + serialName + "', but it was missing"
            } else {
                "Fields " + missingFields + " are required for type with serial name '" + serialName + "', but they were missing"
            }
            // The method always ends by throwing and never returns normally.
            throw MissingFieldException(missingFields, message, null)
        }
    }
}
