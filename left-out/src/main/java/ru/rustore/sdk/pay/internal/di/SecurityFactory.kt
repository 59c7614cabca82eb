package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.security.data.SecurityRepository
import ru.rustore.sdk.pay.internal.url.domain.UrlUseCase

/**
 * Builds a security repository when kind is 0, and a URL use case for any other kind; both
 * branches cast the container to PayDiContainer to reach its scoring client provider.
 */
class SecurityFactory(
    private val container: PayDependencies,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 ->
                SecurityRepository(
                    (container as PayDiContainer).scoringClientProvider.value
                )

            else ->
                container.let { container ->
                    UrlUseCase(
                        appDataSource = container.appDataSource.value,
                        appConfigRepository = container.appConfigRepository.value,
                        themeRepository = container.themeRepository.value,
                        scoringClientProvider = (container as PayDiContainer).scoringClientProvider.value
                    )
                }
        }
}
