/*
 * Gathers several unrelated single-method implementations in one class, so one instance can be
 * passed wherever any of these interfaces is wanted: a function adapter, a bundle decoder for a
 * track selection override, a tab card height calculator factory, an extractor constructor
 * supplier and a list validator. The methods share no state; the only field, b_4, is read by
 * isValid alone. The companion adds static helpers for matching bracket characters, a zero check,
 * a mbridge image helper and collecting string pairs.
 */
package androidx.media3.extractor

import android.os.Bundle
import android.util.Pair
import android.view.ViewGroup

import androidx.arch.core.util.Function

import com.applovin.impl.u2
import com.applovin.impl.y4
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.common.primitives.Ints
import com.yandex.div.internal.parser.ListValidator
import com.yandex.div.internal.widget.tabs.HeightCalculatorFactory
import com.yandex.div.internal.widget.tabs.MaxCardHeightCalculator
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout

import java.lang.reflect.Constructor

import kotlin.jvm.internal.Intrinsics

import ru.cydatia.sdk.e0

class a(@JvmField val b_4: Int) : DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier,
    Function<Any?, Any?>, Bundleable.Creator<Bundleable>, HeightCalculatorFactory, ListValidator<Any?>, e0 {

    /**
     * The cast admits null, but any non-null input that is not a y4 throws ClassCastException
     * before u2.x is reached.
     */
    override fun apply(input: Any?): Any? {
        return u2.x(input as y4?)
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        // The !! makes a bundle without the nested track group entry throw NullPointerException
        // instead of yielding a partial override.
        val trackGroupBundle = bundle.getBundle(TrackSelectionOverride.d)!!
        val trackGroup = TrackGroup.CREATOR.fromBundle(trackGroupBundle)
        val tracks = bundle.getIntArray(TrackSelectionOverride.e)!!
        // Ints.asList gives a fixed-size List view over the int array, and that list is what the
        // override receives as its track indices.
        return TrackSelectionOverride(trackGroup, Ints.asList(*tracks))
    }

    override fun getCardHeightCalculator(
        tabsLayout: ViewGroup,
        measureTabHeightFn: HeightCalculatorFactory.MeasureTabHeightFn,
        getTabCountFn: HeightCalculatorFactory.GetTabCountFn,
    ): ViewPagerFixedSizeLayout.HeightCalculator {
        // Each call builds a new MaxCardHeightCalculator around the given layout and callbacks;
        // nothing is cached between calls.
        return MaxCardHeightCalculator(tabsLayout, measureTabHeightFn, getTabCountFn)
    }

    override fun getConstructor(): Constructor<out Extractor>? {
        return DefaultExtractorsFactory.b()
    }

    override fun isValid(list: List<Any?>): Boolean {
        // b_4 tells which validator this instance stands for; each one requires a non-empty list
        return when (b_4) {
            // Since all branches agree, an empty list is rejected and a one-element list passes
            // whatever b_4 holds.
            6 -> list.size >= 1
            7 -> list.size >= 1
            else -> list.size >= 1
        }
    }

    companion object {
        // Opening bracket for the given kind; unknown kinds throw
        @JvmStatic
        fun a(value: Int): Char {
            // Kinds 1 and 3 both give a brace and 2 and 4 a square bracket, so a(3) is '{' and
            // b(3) is '}'; a and b must keep the same numbering for pairs to match.
            return when (value) {
                1 -> '{'
                2 -> '['
                3 -> '{'
                4 -> '['
                else -> throw NullPointerException()
            }
        }

        // Closing bracket for the given kind; unknown kinds throw
        @JvmStatic
        fun b(value: Int): Char {
            return when (value) {
                1 -> '}'
                2 -> ']'
                3 -> '}'
                4 -> ']'
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun c(): com.mbridge.msdk.foundation.same.image.b {
            return com.mbridge.msdk.foundation.same.image.b.a(com.mbridge.msdk.foundation.controller.c.n().d())
        }

        // Throws a NullPointerException when the value is zero
        @JvmStatic
        fun d(value: Int) {
            // Only exactly zero throws; d(-1) returns normally.
            if (value == 0) {
                Intrinsics.throwJavaNpe()
            }
        }

        @JvmStatic
        fun e(first: String?, second: String?, list: ArrayList<Any?>) {
            // One Pair is appended per call; nulls are kept, and calling twice with the same
            // strings adds two entries.
            list.add(Pair(first, second))
        }
    }
}
