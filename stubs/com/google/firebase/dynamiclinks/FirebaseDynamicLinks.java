// Stand-in for Firebase Dynamic Links: builds long links locally, as the real builder does, with no network.
package com.google.firebase.dynamiclinks;

public final class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    private FirebaseDynamicLinks() {}

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }

    /**
     * The link a launch intent carries: a short link's "link" parameter, or the intent's data
     * itself; null when there is none.
     */
    public com.google.android.gms.tasks.Task<PendingDynamicLinkData> getDynamicLink(android.content.Intent intent) {
        com.google.android.gms.tasks.TaskCompletionSource<PendingDynamicLinkData> source =
                new com.google.android.gms.tasks.TaskCompletionSource<>();
        android.net.Uri data = intent == null ? null : intent.getData();
        if (data == null) {
            source.setResult(null);
        } else {
            String deepLink = data.getQueryParameter("link");
            source.setResult(new PendingDynamicLinkData(deepLink != null ? android.net.Uri.parse(deepLink) : data));
        }
        return source.getTask();
    }
}
