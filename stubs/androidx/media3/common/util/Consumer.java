// Stand-in for Media3's Consumer, which a merged listener of the app implements.
package androidx.media3.common.util;

public interface Consumer<T> {
    void accept(T value);
}
