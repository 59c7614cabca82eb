/*
 * Holds the session manager that supplies the public key request's host.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

import ru.rustore.sdk.pay.internal.network.session.SessionManager

class PublicKeyHostProvider(
    val sessionManager: SessionManager
)
