/*
 * Holds an HttpClient, and takes an ioDispatcher of type p1 at construction.
 */
package ru.rustore.sdk.pay.internal.purchase.data

import kotlinx.coroutines.p1

internal class PurchaseHttpApi(
    val httpClient: HttpClient,
    ioDispatcher: p1
)
