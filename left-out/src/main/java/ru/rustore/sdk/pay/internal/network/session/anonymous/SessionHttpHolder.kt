/*
 * Bundles session dependencies, stored as httpClient, with the anonymous session logger.
 */
package ru.rustore.sdk.pay.internal.network.session.anonymous

internal class SessionHttpHolder(
    val httpClient: SessionDependencies,
    val logger: AnonymousSessionLogger,
)
