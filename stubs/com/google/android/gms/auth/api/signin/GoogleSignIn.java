// Stand-in for Google Sign-In: the device account is the one a test or run sets (null by default = no account, not signed in).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GoogleSignIn {
    /** Status code of a sign-in the user cancelled or could not complete. */
    public static final int SIGN_IN_CANCELLED = 12501;

    static volatile GoogleSignInAccount deviceAccount;
    static volatile GoogleSignInAccount signedIn;

    private GoogleSignIn() {}

    /** For a test or run: the account the sign-in screen hands back; it also counts as signed in. Null signs out. */
    public static void setAccount(GoogleSignInAccount account) {
        deviceAccount = account;
        signedIn = account;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedIn;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        GoogleSignInAccount account = deviceAccount;
        if (account != null) {
            signedIn = account;
            source.setResult(account);
        } else {
            source.setException(new ApiException(SIGN_IN_CANCELLED));
        }
        return source.getTask();
    }
}
