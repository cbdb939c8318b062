/*
 * A rounded, centred text chip for the tag row: each instance takes its own mutated copy of the
 * shape drawable, so fill and outline colours can be changed per tag without affecting other
 * chips. The layout params assume a LinearLayout parent and give each chip an 8dp right margin
 * that spaces the row.
 */
package com.prirero.android.cardblock.elements.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prirero.android.helpers.ThemeHelper;
import com.prirero.gocab17.R;

import androidx.appcompat.widget.AppCompatTextView;
import o.DeviceUtils;

public class TagView extends AppCompatTextView {

    public static final int TAG_LEFT_MARGIN_DP = 0;
    public static final int TAG_RIGHT_MARGIN_DP = 8;
    private static final int TAG_TOP_MARGIN_DP = 0;
    private static final int TAG_BOTTOM_MARGIN_DP = 0;
    private static final int TEXT_SIZE_SP = 14;
    private static final int SHAPE_STROKE_DP = 2;

    private ThemeHelper themeHelper = ThemeHelper.getInstance();

    public TagView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins((int) DeviceUtils.dpToPx(TAG_LEFT_MARGIN_DP), (int) DeviceUtils.dpToPx(TAG_TOP_MARGIN_DP), (int) DeviceUtils.dpToPx(TAG_RIGHT_MARGIN_DP), (int) DeviceUtils.dpToPx(TAG_BOTTOM_MARGIN_DP));

        setLayoutParams(params);
        setGravity(Gravity.CENTER);
        // mutate() gives this chip its own drawable state; without it, recolouring one tag could
        // recolour every view sharing the resource.
        setBackground(getContext().getDrawable(R.drawable.shape_tag_list_item).mutate());
        // Default white text, which the tag row overrides with the element's text colour.
        setTextColor(Color.WHITE);
        setTextSize(TEXT_SIZE_SP);
    }

    /**
     * Assumes the background set in init is a GradientDrawable, as the cast requires.
     */
    public void setTagBackgroundColor(int tagBackgroundColor) {
        ((GradientDrawable) this.getBackground()).setColor(tagBackgroundColor);
    }

    public void setTagStrokeColor(int tagStrokeColor) {
        ((GradientDrawable) this.getBackground()).setStroke((int) DeviceUtils.dpToPx(SHAPE_STROKE_DP), tagStrokeColor);
    }

    public void setTagTextColor(int tagTextColor) {
        setTextColor(tagTextColor);
    }
}
