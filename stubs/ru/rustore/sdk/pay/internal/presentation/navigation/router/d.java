// Stand-in for RuStore pay's obfuscated router (presentation.navigation.router.d): a.a() is the fragment manager, none here.
package ru.rustore.sdk.pay.internal.presentation.navigation.router;

import androidx.fragment.app.FragmentManager;

public final class d {
    public Host a = new Host();

    public static final class Host {
        public FragmentManager a() {
            return null;
        }
    }
}
