/*
 * Text and number helpers for chart labels: appendStyledText builds a spaced, styled label run
 * inside a SpannableStringBuilder, dpToPx converts density-independent sizes to pixels, and the
 * remaining methods mark repeated Integer entries or pick the largest one.
 */
package app.chart.paint;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;

import org.jetbrains.annotations.NotNull;

public abstract class SpanUtils {

    public static void appendStyledText(SpannableStringBuilder builder,
                                        CharacterStyle[] styles,
                                        int start,
                                        String... texts) {
        // Only as many texts as there are styles get a span; any extra texts are appended without
        // one.
        int styleCount = Math.min(styles.length, texts.length);

        for (int count = 0, length = texts.length; count < length; ++count) {
            String text = texts[count];
            StringBuilder paddedTextBuilder = new StringBuilder();
            paddedTextBuilder.append(text).append("  ");
            String paddedText = paddedTextBuilder.toString();
            // The start argument must equal the builder's current length for spans to land on the
            // right text. Example: start 0 with texts "MA5" and "MA10" gives spans 0 to 5, then 5
            // to 11, each including the two trailing spaces.
            int end = paddedText.length() + start;
            builder.append(paddedText);

            if (count < styleCount) {
                builder.setSpan(styles[count], start, end, 33);
            }

            start = end;
        }
    }

    public static int dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        float density = resources.getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Works in place and returns the same array: each later copy of a value becomes -1, so [3, 5,
     * 3, 3] turns into [3, 5, -1, -1]. Null arrays and arrays shorter than two are returned
     * untouched.
     */
    public static Integer[] removeDuplicates(Integer[] array) {
        if (array != null && array.length >= 2) {
            for (int i = 0; i < array.length - 1; ++i) {
                Integer current = array[i];
                // Entries already set to -1 are skipped as the reference value, so the markers are
                // never compared against each other.
                if (current != -1) {
                    for (int j = i + 1; j < array.length; ++j) {
                        if (current.equals(array[j])) {
                            array[j] = -1;
                        }
                    }
                }
            }
        }

        return array;
    }

    public static Integer maxOf(Integer... values) {
        // With no arguments the result is 0; otherwise the first value seeds the maximum, so
        // maxOf(2, 7, 4) returns 7.
        if (values.length == 0) return 0;

        Integer maxVal = null;
        for (Integer value : values) {
            if (maxVal == null) {
                maxVal = value;
            } else {
                maxVal = Math.max(maxVal, value);
            }
        }
        return maxVal != null ? maxVal : 0;
    }

    /**
     * Same scan as maxOf but over an explicit array; an empty array gives 0.
     */
    public static Integer maxOfNonNull(@NotNull Integer[] values) {
        if (values.length == 0) return 0;

        Integer maxVal = null;
        for (Integer value : values) {
            if (maxVal == null) {
                maxVal = value;
            } else {
                maxVal = Math.max(maxVal, value);
            }
        }
        return maxVal != null ? maxVal : 0;
    }
}
