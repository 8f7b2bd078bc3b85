/*
 * TextView helpers; the highlight colours the first candidate in list order that occurs, not the
 * earliest match in the text.
 */
package com.syvavia.common.view;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import java.util.List;

public final class TextViews {

    private TextViews() {}

    /**
     * Sets the text, with the first occurrence of the first candidate found in it shown in color.
     */
    public static void setTextAndHighlightFirstMatch(TextView textView, String text, @ColorInt int color, List<String> candidates) {
        SpannableString spannable = new SpannableString(text);
        // With candidates ["lo", "He"] and text "Hello", "lo" wins at index 3 because candidates
        // are tried in order.
        for (String candidate : candidates) {
            int start = text.indexOf(candidate);
            if (start >= 0) {
                // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either
                // edge.
                spannable.setSpan(new ForegroundColorSpan(color), start, start + candidate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            }
        }
        textView.setText(spannable);
    }
}
