package androidx.fragment.app.strictmode;

import police.speed.gps.antiradar.MyProfileActivity;
import police.speed.gps.antiradar.ProfileResponseCallback;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 6 fills MyProfileActivity from the profile answer. */
public final class a implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public a(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                // ProfileResponseCallback: the raw answer of load_my_profile.
                MyProfileActivity.parseProfileJson(((ProfileResponseCallback) first).holder.activity, (String) second);
                break;
            default:
                break;
        }
    }
}
