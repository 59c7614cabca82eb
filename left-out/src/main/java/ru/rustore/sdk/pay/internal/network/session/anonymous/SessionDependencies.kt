/*
 * Groups the services anonymous session code needs: ConnectionSingleFactory reads requestFactory
 * as its connection config, and ResponseErrorMapper reads exceptionMapper to turn failed results
 * into exceptions.
 */
package ru.rustore.sdk.pay.internal.network.session.anonymous

import android.content.Context
import ru.rustore.sdk.pay.PayConfig
import ru.rustore.sdk.pay.internal.network.ErrorMapper
import ru.rustore.sdk.pay.internal.network.connection.ConnectionConfig
import ru.rustore.sdk.scoring.ScoringManager

internal class SessionDependencies(
    val requestFactory: ConnectionConfig,
    val payConfig: PayConfig,
    val scoringManager: ScoringManager,
    val appSignatureFactory: AppSignatureFactory,
    val exceptionMapper: ErrorMapper,
    val context: Context,
)
