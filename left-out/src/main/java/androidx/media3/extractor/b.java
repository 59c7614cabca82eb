/*
 * Multi-purpose callback object whose one int variant field is set by the constructor and read
 * only by isValid. The remaining methods either hand straight off to a library helper (extractor
 * arrays, a constructor lookup, a patch download, a mapping function) or just log or cast their
 * argument. The second constructor ignores its arguments and fixes the variant at 3.
 */
package androidx.media3.extractor;

import android.text.TextUtils;
import android.util.Log;

import androidx.arch.core.util.Function;

import com.applovin.impl.u2;
import com.applovin.impl.y4;
import com.bytedance.sdk.component.adexpress.dynamic.Cb.TH;
import com.google.android.exoplayer2.extractor.i;
import com.google.android.exoplayer2.extractor.m;
import com.google.android.exoplayer2.u1;
import com.google.android.exoplayer2.util.q;
import com.mbridge.msdk.foundation.tools.q0;
import com.yandex.div.core.downloader.DivDownloader;
import com.yandex.div.core.downloader.DivPatchDownloadCallback;
import com.yandex.div.core.images.LoadReference;
import com.yandex.div.core.view2.Div2View;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.mobile.ads.mediation.bigoads.s;

import java.lang.reflect.Constructor;

import ru.rustore.sdk.core.tasks.d;

import yads.mq0;
import yads.rq0;
import yads.tv0;

public final class b implements DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, Function, q.a, m,
        DivDownloader, ValueValidator, s, d, rq0 {
    // Selects which variant the switch-based members use.
    public final int b;

    public b(int i) {
        this.b = i;
    }

    @Override
    public void onFailure(Throwable error) {
        // String.valueOf turns a null error into the text "null", so logging never throws here.
        Log.d("rupay", String.valueOf(error));
    }

    public static void b(String prefix, String suffix, String label) {
        // The prefix and suffix are joined into one message, and the label is passed as the first
        // argument.
        q0.a(label, new StringBuilder(prefix).append(suffix).toString());
    }

    public static boolean c(TH component, String value) {
        // TextUtils.equals is null-safe: two nulls compare equal, and exactly one null compares
        // unequal.
        return TextUtils.equals(component.SL().rHy(), value);
    }

    @Override
    public mq0[] createExtractors_3() {
        return tv0.a();
    }

    /**
     * The cast is the only effect; a null argument throws NullPointerException from getClass, and
     * a wrong type throws ClassCastException.
     */
    @Override
    public void invoke(Object p) {
        ((com.google.android.exoplayer2.analytics.b) p).getClass();
    }

    @Override
    public i[] createExtractors() {
        // Builds a new one-element array on every call, so callers never share an array.
        return new i[]{new com.google.android.exoplayer2.extractor.flac.b()};
    }

    @Override
    public Constructor getConstructor() {
        return DefaultExtractorsFactory.c();
    }

    @Override
    public Object apply(Object p) {
        return u2.z((y4) p);
    }

    @Override
    public boolean isValid(Object p) {
        // Variants 7 and 8 need a strictly positive Double; every other variant needs a
        // non-negative Long. For example, 0.0 fails under variant 7, while 0L passes under variant
        // 3. A value of the other boxed type throws ClassCastException.
        switch (this.b) {
            case 7:
                return ((Double) p).doubleValue() > 0.0d;
            case 8:
                return ((Double) p).doubleValue() > 0.0d;
            default:
                return ((Long) p).longValue() >= 0;
        }
    }

    @Override
    public LoadReference downloadPatch(Div2View div2View, String patchUrl, DivPatchDownloadCallback callback) {
        return DivDownloader.a(div2View, patchUrl, callback);
    }

    public b(com.google.android.exoplayer2.analytics.b.a event, u1 data) {
        // The event and data are ignored; fixing the variant at 3 sends isValid down its default
        // Long branch.
        this.b = 3;
    }
}
