/*
 * Each invocation builds a new OperationIdStorage and wraps it in a new OperationIdRepository, so
 * no storage object is reused between calls.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.payment.operationid.data.OperationIdRepository
import ru.rustore.sdk.pay.internal.payment.operationid.data.OperationIdStorage

object OperationIdRepositoryFactory : () -> Any {

    override fun invoke(): Any {
        return OperationIdRepository(OperationIdStorage())
    }
}
