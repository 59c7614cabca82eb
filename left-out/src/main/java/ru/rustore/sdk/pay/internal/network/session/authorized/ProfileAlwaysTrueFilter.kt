/*
 * Predicate that accepts every user profile, whatever its contents.
 */
package ru.rustore.sdk.pay.internal.network.session.authorized

import ru.rustore.sdk.user.profile.model.UserProfile

internal object ProfileAlwaysTrueFilter : (UserProfile) -> Boolean {

    override fun invoke(
        it: UserProfile,
    ): Boolean {
        return true
    }
}
