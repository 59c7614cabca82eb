/*
 * Hands out one operation id per storage: the first call generates a random UUID string and saves
 * it, and later calls return the saved one.
 */
package ru.rustore.sdk.pay.internal.payment.operationid.data

import java.util.UUID

internal class OperationIdRepository(
    private val storage: OperationIdStorage,
) {

    fun getOperationId(): String {
        // Locking on storage makes the check and the write one step for callers of this method, so
        // two threads making the first call at once cannot each store a different id.
        return synchronized(storage) {
            storage.operationId
                ?: UUID.randomUUID().toString().also { storage.operationId = it }
        }
    }
}
