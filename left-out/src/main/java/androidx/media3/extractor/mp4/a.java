/*
 * Extractor factory that returns whatever FragmentedMp4Extractor.b() builds, unchanged, on every
 * call.
 */
package androidx.media3.extractor.mp4;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;

public final class a implements ExtractorsFactory {
    @Override
    public final Extractor[] createExtractors() {
        return FragmentedMp4Extractor.b();
    }
}
