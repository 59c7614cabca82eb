/*
 * Holds one object and reuses it as the receiver for several callback interfaces. Each method
 * casts the stored object to the type it needs, so only the method that matches the wrapped
 * object's real type can run; the others throw ClassCastException.
 */
package androidx.media3.extractor.mp4;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.n0;
import com.ironsource.A;
import com.ironsource.C;
import com.ironsource.G;
import com.ironsource.t6;
import com.ironsource.z;

import yads.ce2;
import yads.me2;
import yads.mf1;
import yads.zn0;

public final class b implements com.google.common.base.f, OnCompleteListener, C, mf1 {
    public final Object b;

    public b(Object obj) {
        this.b = obj;
    }

    /**
     * The task's success, failure or result is never read; completion alone sets a null result on
     * the wrapped object's b.
     */
    @Override
    public void onComplete(Task task) {
        ((n0.a) this.b).b.trySetResult(null);
    }

    @Override
    public Object apply(Object p) {
        return ((FragmentedMp4Extractor) this.b).modifyTrack((Track) p);
    }

    @Override
    public z a(A source, G extra) {
        return t6.j((t6) this.b, source, extra);
    }

    @Override
    public void invoke(Object p) {
        zn0.h((ce2) this.b, (me2) p);
    }
}
