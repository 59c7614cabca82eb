/*
 * Handles the pay info string from the web page by building a web session on the io scheduler,
 * saving it to the session store, then passing it to WebAuthResultHandler on the main scheduler,
 * with failures sent to the view model's handleError.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.webauth

import ru.rustore.sdk.pay.internal.network.session.web.WebSessionRequest
import ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth.WebAuthResultHandler
import ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth.WebAuthViewModel
import ru.rustore.sdk.reactive.core.ReactiveSchedulers
import ru.rustore.sdk.reactive.single.SingleFromCallable
import ru.rustore.sdk.reactive.single.doOnSuccess
import ru.rustore.sdk.reactive.single.observeOn
import ru.rustore.sdk.reactive.single.subscribeBy
import ru.rustore.sdk.reactive.single.subscribeOn

internal class SessionResponseHandler(
    private val viewModel: WebAuthViewModel
) : (String) -> Unit {
    override fun invoke(response: String) {
        val webSessionStore = viewModel.webSessionStore
        // Builds the session from the pay info and stores it once received.
        val disposable = SingleFromCallable(
            WebSessionRequest(
                webSessionStore = webSessionStore,
                response = response,
                authUrl = viewModel.authUrl
            )
        ).doOnSuccess(webSessionStore.sessionStorage::set)
            .subscribeOn(ReactiveSchedulers.io())
            .observeOn(ReactiveSchedulers.main())
            .subscribeBy(
                onError = viewModel::handleError,
                onSuccess = WebAuthResultHandler(viewModel)
            )
        // Adding the subscription to the view model's disposables lets it be cancelled along with
        // them; each call adds a new subscription, so repeated pay info starts separate requests.
        viewModel.disposables.add(disposable)
    }
}
