package androidx.media3.common;

import police.speed.gps.antiradar.MainActivity;

import ru.rustore.sdk.core.tasks.OnFailureListener;

/** Lambda holder the app builds under this name: RuStore could not answer; the purchase check ends unpaid. */
public final class d0 implements OnFailureListener {
    public final Object target;
    public final int kind;

    public d0(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Throwable error) {
        if (kind == 2) {
            MainActivity activity = (MainActivity) target;
            activity.billingUnavailable = true;
            activity.subscriptionChecked = true;
        }
    }
}
