/*
 * Shows an icon over a background view next to a text label, all inflated from a layout resource
 * into this frame. The setters forward to those three child views, and disabling the view dims the
 * icon to about half opacity.
 */
package com.pspdfkit.framework.views.utils.recyclerview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirero.gocab17.R;

public class LabeledIconView extends FrameLayout {

    private ImageView icon;
    private TextView label;
    private View iconBackground;

    public LabeledIconView(Context context) {
        super(context);

        // With attachToRoot set to true, inflate adds the layout's views to this frame and returns
        // the frame itself, so the lookups below search this view.
        View widgetContainer = LayoutInflater.from(getContext()).inflate(2131624261, this, true);
        label = widgetContainer.findViewById(R.id.pspdf__label);
        icon = widgetContainer.findViewById(R.id.pspdf__icon);
        iconBackground = widgetContainer.findViewById(R.id.pspdf_icon_background);

        // The view gives itself full-width LinearLayout params with weight 1, so it expects a
        // LinearLayout parent, where it shares leftover space with equally weighted siblings.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        this.setLayoutParams(lp);
    }

    @Override
    public void setEnabled(boolean value) {
        super.setEnabled(value);
        // The icon must already have a drawable, or getDrawable returns null and this line throws.
        // A drawable set later through setIcon keeps its own alpha, so call setEnabled again after
        // changing the icon.
        int alpha = value ? 255 : 128;
        icon.getDrawable().setAlpha(alpha);
    }

    public void setIcon(Drawable drawable) {
        this.icon.setImageDrawable(drawable);
    }

    public void setIconBackground(Drawable drawable) {
        this.iconBackground.setBackground(drawable);
    }

    public void setIconPadding(int padding) {
        icon.setPadding(padding, padding, padding, padding);
    }

    public void setLabel(String labelText) {
        this.label.setText(labelText);
    }

    public void setLabelTextColor(int textColor) {
        this.label.setTextColor(textColor);
    }
}
