/*
 * Converts a PurchaseStatusDto into a status value by branching on its productType string. Unknown
 * types are reported to the crash tracer and then thrown.
 */
package ru.rustore.sdk.pay.internal.purchase.data

/**
 * Implements (PurchaseStatusDto) -> Any, so it can be passed wherever a plain function value is
 * expected.
 */
internal class PurchaseStatusDtoMapper(
    private val statusMappers: PurchaseStatusMappers
): (PurchaseStatusDto) -> Any {

    override operator fun invoke(statusDto: PurchaseStatusDto): Any {
        // Both consumable kinds go to the product status mapper. Matching is exact and
        // case-sensitive, so "consumable" falls to the else branch.
        return when (statusDto.productType) {
            "CONSUMABLE" -> statusMappers.productPurchaseStatusMapper(statusDto.value)
            "NON_CONSUMABLE" -> statusMappers.productPurchaseStatusMapper(statusDto.value)
            "SUBSCRIPTION" -> statusMappers.subscriptionPurchaseStatusMapper(statusDto.value)
            "APPLICATION" -> statusMappers.applicationPurchaseStatusMapper(statusDto.value)
            else -> {
                val e = IllegalStateException("Unknown product type: ${statusDto.productType}")
                // Report the failure to the crash tracer before rethrowing
                ru.ok.tracer.lite.crash.report.d.a(statusMappers.logger.crashReport, e)
                throw e
            }
        }
    }
}
