/*
 * Groups the seven collaborators that the analytics code receives into one constructor-injected
 * holder. Every field is a public read-only reference and the class has no logic, so callers take
 * what they need directly. Adding a dependency means changing every place that constructs it.
 */
package ru.rustore.sdk.pay.internal.presentation.analytics

import android.content.Context
import ru.rustore.sdk.pay.internal.appversion.data.AppVersionNameRepository
import ru.rustore.sdk.pay.internal.payment.operationid.data.OperationIdRepository
import ru.rustore.sdk.pay.internal.sandbox.domain.GetSandboxModeUseCase
import ru.rustore.sdk.pay.internal.sdkinfo.data.SdkInfoRepository
import ru.rustore.sdk.pay.internal.user.data.UserRepository2

internal class AnalyticsDependencies(
    val getSandboxModeUseCase: GetSandboxModeUseCase,
    val appVersionNameRepository: AppVersionNameRepository,
    val sdkInfoRepository: SdkInfoRepository,
    val paymentOperationIdRepository: OperationIdRepository,
    val analyticsSender: AnalyticsSender,
    val userRepository: UserRepository2,
    val context: Context,
)
