package com.pspdfkit.framework.jni;

import android.graphics.PointF;
import android.graphics.RectF;

import com.pspdfkit.datastructures.Range;

import java.util.ArrayList;

/**
 * Stand-in for the PDF engine's native layer (not served): the text of one page, as the engine
 * parses it. The stand-in engine parses no page, so nothing implements it.
 */
public interface NativeTextParser {
    String text();

    int count();

    NativeTextRange textRectsForRange(int start, int length);

    String textForRange(int start, int length);

    String getTextForRect(RectF rect);

    String getTextForRanges(ArrayList<Range> ranges);

    ArrayList<NativeRectDescriptor> textRectsBoundedByRect(RectF rect, boolean wholeCharacters, boolean wholeWords,
            boolean markup);

    ArrayList<NativeTextRange> wordsAt(PointF point, float tolerance);

    int charIndexAt(PointF point, float tolerance);

    NativeRectDescriptor textRectAt(PointF point, float tolerance);
}
