// Stand-in for Media3's CuesWithTiming, used as a type only.
package androidx.media3.extractor.text;

public final class CuesWithTiming {
}
