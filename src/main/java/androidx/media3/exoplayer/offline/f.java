package androidx.media3.exoplayer.offline;

import com.google.android.material.snackbar.Snackbar;

import police.speed.gps.antiradar.OtherProfileActivity;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 3 shows a message on OtherProfileActivity. */
public final class f implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public f(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                // OtherProfileCallback, TermsCheckboxClickListener: the text as a snackbar on the root view.
                Snackbar.make(((OtherProfileActivity) first).rootView, (String) second, Snackbar.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
