/*
 * Appends text pieces to one SpannableStringBuilder, giving each piece its own size and colour
 * span over just its own range.
 */
package com.dravitro.soccerstorm.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

/**
 * Builds a Spannable piece by piece, each piece sized and coloured from resources.
 */
public class SpannableBuilder {

    private final Context context;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    private SpannableBuilder(Context context) {
        this.context = context;
    }

    public static SpannableBuilder create(Context context) {
        return new SpannableBuilder(context);
    }

    public SpannableBuilder append(String text, int dimenRes, int colorRes) {
        // start and end bracket only the new text; for example, appending "ab" and then "cde"
        // gives the second piece's spans the range 2..5.
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        // Exclusive on both ends, so text appended later does not take on this piece's size or
        // colour.
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(dimenRes)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public Spannable build() {
        // Returns the live builder, not a copy, so later appends also change text already handed
        // out.
        return builder;
    }
}
