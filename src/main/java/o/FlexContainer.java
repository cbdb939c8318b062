/*
 * Declares what a flex layout needs from its host view. This covers axis and wrap settings, the
 * FlexLine list (read, and replaced whole through setFlexLines), child access in plain and
 * reordered order, padding, decoration lengths and size computation. FlexLine here is the flexbox
 * library class, not o.FlexLine.
 */
package o;

import android.view.View;

import com.google.android.flexbox.FlexLine;

import java.util.List;

/**
 * A container that lays out its children in flex lines.
 */
public interface FlexContainer {
    int getFlexDirection();

    int getFlexWrap();

    int getJustifyContent();

    int getAlignContent();

    int getMaxLine();

    List<FlexLine> getFlexLines();

    void setFlexLines(List<FlexLine> flexLines);

    boolean isMainAxisHorizontal();

    View getChildAt(int index);

    int getChildCount();

    int getFlexItemCount();

    View getReorderedChildAt(int index);

    void addView(int index, View view);

    int getLargestMainSize();

    int getPaddingLeft();

    int getPaddingTop();

    int getPaddingRight();

    int getPaddingBottom();

    int getPaddingStart();

    int getPaddingEnd();

    int getDecorationLengthMainAxis(int child, int index, int oppositeIndex);

    int getDecorationLengthCrossAxis(View view);

    int getDecorationLength(View view, int index, int oppositeIndex);

    int computeSize(int widthMeasureSpec, int heightMeasureSpec, int flexLinesMaxSize);

    void addFlexLine(View flexItem, int index, int flexLineSize, FlexLine flexLine);

    void onFlexLineAdded(FlexLine flexLine);
}
