/*
 * Holds an OperationIdRepository privately and declares no members that use it.
 */
package ru.rustore.sdk.pay.internal.payment.operationid.domain

import ru.rustore.sdk.pay.internal.payment.operationid.data.OperationIdRepository

internal class OperationIdUseCase(
    private val repository: OperationIdRepository
)
