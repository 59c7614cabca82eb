package androidx.appcompat.app;

import android.app.ProgressDialog;

/** Lambda holder the app builds under this name: a Runnable that the int picks; case 6 closes a progress dialog. */
public final class b implements Runnable {
    public final Object target;
    public final int kind;

    public b(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                // CreateMessageActivity.dismissDialog.
                ((ProgressDialog) target).dismiss();
                break;
            }
            default:
                break;
        }
    }
}
