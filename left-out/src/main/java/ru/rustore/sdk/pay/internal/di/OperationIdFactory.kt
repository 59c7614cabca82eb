/*
 * Builds an operation-id use case over its repository when kind is 0, and a product use case over
 * the product catalog for any other kind.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.payment.operationid.domain.OperationIdUseCase
import ru.rustore.sdk.pay.internal.product.domain.ProductUseCase

class OperationIdFactory(
    private val container: PayDependencies,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 ->
                OperationIdUseCase(
                    container.operationIdRepository.value
                )

            else ->
                ProductUseCase(
                    container.productCatalog.value
                )
        }
}
