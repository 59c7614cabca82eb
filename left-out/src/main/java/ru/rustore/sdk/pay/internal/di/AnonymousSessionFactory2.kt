/*
 * Acts as a no-argument factory whose invoke builds one of three objects, chosen by kind, from
 * what owner holds. Kinds 0 and 1 read their inputs from owner as PayDependencies, and kind 0 also
 * needs owner to be a PayDiContainer. Every other kind treats owner as an
 * ru.ok.tracer.lite.upload.c, builds a user agent string from its fields and the app package, and
 * returns the result of j.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.PayDefaults
import ru.rustore.sdk.pay.internal.network.session.anonymous.SessionDependencies
import ru.rustore.sdk.pay.internal.purchase.application.data.ApplicationPurchaseMapper

/**
 * Creates, depending on [kind], the anonymous session dependencies, the application purchase mapper
 * or the tracer HTTP client with its user agent.
 */
class AnonymousSessionFactory2(
    val owner: Any,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        // Kind is fixed at construction, so one factory instance always yields the same kind of
        // object; any value other than 0 or 1, such as 2 or -1, reaches the else branch.
        return when (kind) {
            0 -> {
                val payDependencies = owner as PayDependencies
                // The PayDiContainer cast among the arguments throws ClassCastException when owner
                // implements PayDependencies but not PayDiContainer.
                SessionDependencies(
                    payDependencies.connectionConfig.value,
                    PayDefaults(),
                    (payDependencies as PayDiContainer).contextModule.value,
                    payDependencies.anonymousSessionRepository.value,
                    payDependencies.networkErrorMapper.value,
                    payDependencies.context,
                )
            }
            1 -> {
                val payDependencies2 = owner as PayDependencies
                ApplicationPurchaseMapper(
                    payDependencies2.applicationPurchaseStatusMapper.value,
                    payDependencies2.purchaseTypeMapper.value,
                )
            }
            else -> {
                val tracerUpload = owner as ru.ok.tracer.lite.upload.c
                val context = tracerUpload.a
                val libraryPackageName = tracerUpload.b
                val packageName = context.packageName
                val sb = StringBuilder()
                // With b set to lib.pkg and the app package app.pkg, the string goes on as
                // Lib/lib.pkg App/app.pkg, then a space and the agent.
                sb.append("TracerSDK/1.1.6 Lib/")
                sb.append(libraryPackageName)
                sb.append(" App/")
                sb.append(packageName)
                sb.append(" ")
                var property = System.getProperty("http.agent")
                // An unset http.agent system property is replaced by a fixed placeholder, so the
                // string always ends with an agent part.
                if (property == null) {
                    property = "Dalvik/Unknown (Linux; U; Android Unknown; Device Unknown Build/Unknown)"
                }
                sb.append(property)
                ru.ok.tracer.base.http.j(context, sb.toString())
            }
        }
    }
}
