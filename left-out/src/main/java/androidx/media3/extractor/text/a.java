/*
 * Wraps one object for two callbacks, and each casts it to its own type. accept passes the cues to
 * SubtitleExtractor.a, and invoke passes it to kb0.d.
 */
package androidx.media3.extractor.text;

import androidx.media3.common.util.Consumer;

import yads.af;
import yads.kb0;
import yads.mf1;
import yads.ye;

public final class a implements Consumer, mf1 {
    public final Object b;

    public a(Object obj) {
        this.b = obj;
    }

    @Override
    public void accept(Object obj) {
        SubtitleExtractor.a((SubtitleExtractor) this.b, (CuesWithTiming) obj);
    }

    @Override
    public void invoke(Object p) {
        kb0.d((ye) this.b, (af) p);
    }
}
