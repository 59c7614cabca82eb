package androidx.media3.common;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import police.speed.gps.antiradar.MainActivity;

/** Lambda holder the app builds under this name: the answer to MainActivity's push token request. */
public final class p implements OnCompleteListener<String> {
    public final Object target;
    public final int kind;

    public p(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task<String> task) {
        // the token is there: requestFirebaseToken is not asked again
        if (kind == 4 && task.isSuccessful()) {
            ((MainActivity) target).tokenSaved = true;
            Log.d("token", task.getResult());
        }
    }
}
