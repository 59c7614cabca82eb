/*
 * Callback object with an int variant field read only by isValid(List). Its main logic rebuilds a
 * q0.d value from a Bundle, reading a UUID, a Uri, a string map, three flags, an integer list and
 * a byte array by fixed keys into a q0.d.a builder. The remaining methods hand off to
 * MediaCodecUtil, d6, Mp4Extractor or l.b, or only cast their argument.
 */
package androidx.media3.extractor.mp4;

import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;

import com.google.android.exoplayer2.g;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.mediacodec.m;
import com.google.android.exoplayer2.q0;
import com.google.android.exoplayer2.source.p;
import com.google.android.exoplayer2.source.s;
import com.google.android.exoplayer2.util.q;
import com.google.common.collect.a0;
import com.google.common.collect.y;
import com.google.common.collect.y0;
import com.google.common.collect.z0;
import com.mbridge.msdk.foundation.same.report.l;
import com.yandex.div.internal.AssertionErrorHandler;
import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import yads.d6;
import yads.wq;
import yads.xq;

public final class d implements com.google.common.base.f, g.a, q.a, m, AssertionErrorHandler, ValueValidator,
        ListValidator, wq {
    // Selects which variant the switch-based members use.
    public final int b;

    public d(int i) {
        this.b = i;
    }

    public static l a(String name) {
        return new l.b(name).a();
    }

    @Override
    public List getDecoderInfos(String codecType, boolean firstFlag, boolean secondFlag)
            throws MediaCodecUtil.DecoderQueryException {
        return MediaCodecUtil.e(codecType, firstFlag, secondFlag);
    }

    @Override
    public xq fromBundle_2(Bundle bundle) {
        return d6.a(bundle);
    }

    @Override
    public g fromBundle(Bundle bundle) {
        String uuidString = bundle.getString(q0.d.j);
        // getClass forces a NullPointerException when the UUID key is missing, before
        // UUID.fromString runs.
        uuidString.getClass();
        UUID uuid = UUID.fromString(uuidString);
        Uri uri = (Uri) bundle.getParcelable(q0.d.k);
        BaseBundle emptyBundle = Bundle.EMPTY;
        BaseBundle nestedBundle = bundle.getBundle(q0.d.l);
        // A missing nested bundle becomes Bundle.EMPTY, so the identity check below can skip
        // copying and keep the empty map z0.h.
        if (nestedBundle == null) {
            nestedBundle = emptyBundle;
        }
        com.google.common.collect.a0 stringMap = z0.h;
        if (nestedBundle != emptyBundle) {
            HashMap hashMap = new HashMap();
            for (String key : nestedBundle.keySet()) {
                String value = nestedBundle.getString(key);
                // Keys whose value is null or not a String are dropped from the map.
                if (value != null) {
                    hashMap.put(key, value);
                }
            }
            stringMap = com.google.common.collect.a0.h(hashMap);
        }
        boolean firstOption = bundle.getBoolean(q0.d.m, false);
        boolean secondOption = bundle.getBoolean(q0.d.n, false);
        boolean thirdOption = bundle.getBoolean(q0.d.o, false);
        ArrayList intList = new ArrayList();
        ArrayList<Integer> integerArrayList = bundle.getIntegerArrayList(q0.d.p);
        // A missing integer list falls back to an empty ArrayList, so integerList is never built
        // from null.
        if (integerArrayList != null) {
            intList = integerArrayList;
        }
        com.google.common.collect.y integerList = com.google.common.collect.y.n(intList);
        byte[] byteArray = bundle.getByteArray(q0.d.q);
        q0.d.a builder = new q0.d.a(0);
        builder.a = uuid;
        // These empty defaults for c and g are overwritten a few lines below with copies of the
        // decoded map and list.
        builder.c = z0.h;
        builder.g = y0.f;
        builder.b = uri;
        builder.c = com.google.common.collect.a0.h(stringMap);
        builder.d = firstOption;
        builder.f = thirdOption;
        builder.e = secondOption;
        builder.g = com.google.common.collect.y.n(integerList);
        // Arrays.copyOf keeps the builder from sharing the bundle's array; a missing array stays
        // null.
        builder.h = byteArray != null ? Arrays.copyOf(byteArray, byteArray.length) : null;
        return new q0.d(builder);
    }

    @Override
    public Object apply(Object p) {
        return Mp4Extractor.a((Track) p);
    }

    @Override
    public boolean isValid(List list) {
        // Variant 7 needs at least two elements, and every other variant needs at least one, so an
        // empty list always fails.
        switch (this.b) {
            case 7:
                return list.size() >= 2;
            default:
                return list.size() >= 1;
        }
    }

    @Override
    public boolean isValid(Object p) {
        // This overload ignores the variant and accepts any non-negative Long, for example 0L.
        return ((Long) p).longValue() >= 0;
    }

    @Override
    public void invoke(Object p) {
        ((com.google.android.exoplayer2.analytics.b) p).getClass();
    }

    public d(com.google.android.exoplayer2.analytics.b.a event, p loadInfo, s mediaInfo) {
        // The arguments are ignored; only the variant is fixed at 2.
        this.b = 2;
    }
}
