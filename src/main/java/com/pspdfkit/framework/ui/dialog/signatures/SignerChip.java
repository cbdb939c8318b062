/*
 * A single-line chip that shows the signer's name, or a fallback string when there is no signer,
 * ending with an ellipsis if the text is too long. It draws a leading icon made of a tinted circle
 * with the theme's user icon inset inside it. The chip's height is fixed to the same dimension as
 * the circle, and the background resource follows the clickable state. The selected state starts
 * from the XML checked attribute and then tracks whether setSigner received a signer.
 */
package com.pspdfkit.framework.ui.dialog.signatures;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import com.pspdfkit.framework.ColorStateShapeDrawable;
import com.pspdfkit.framework.ResourceUtils;
import com.pspdfkit.framework.ViewerUtils;
import com.prirero.gocab17.R;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import common.SignerData;

public final class SignerChip extends AppCompatTextView {

    public SignerChip(Context context) {
        super(context);
        applyAttributes(null);
    }

    public SignerChip(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public SignerChip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    /**
     * Runs from every constructor; the background is set here for the initial clickable state, and
     * setClickable refreshes it later.
     */
    private void applyAttributes(@Nullable AttributeSet attrs) {
        // Set background.
        updateBackground();
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);

        int padding = getResources().getDimensionPixelOffset(2131165779);
        setCompoundDrawablePadding(padding);
        // Only the end side gets padding; the start stays at 0 so the circle icon sits flush with
        // the chip's start edge, and the compound padding separates it from the text.
        ViewCompat.setPaddingRelative(this, 0, 0, padding, 0);
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        // Decorations.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.pspdf__SignatureLayout,
                                                           2130969605, R.style.PSPDFKit_SignatureLayout);

        // Same dimension that onMeasure forces as the height, so the circle spans the full chip
        // height.
        final int size = getResources().getDimensionPixelSize(2131165780);
        ColorStateList tintList = a.getColorStateList(R.styleable.pspdf__SignatureLayout_pspdf__signerChipIconBackgroundColor);

        // We allow the signature chip drawable to determine its own tint color.
        ColorStateShapeDrawable circleDrawable = new ColorStateShapeDrawable(new OvalShape(), tintList);
        circleDrawable.setIntrinsicWidth(size);
        circleDrawable.setIntrinsicHeight(size);
        // We add an inset drawable to get a padding for our user icon.
        Drawable userIcon = a.getDrawable(R.styleable.pspdf__SignatureLayout_pspdf__signerChipIcon);
        // Without a theme icon, no compound drawable is set at all and the tinted circle goes
        // unused.
        if (userIcon != null) {
            // We change the user icon color to the one set on the overwritten or themes tintColor
            userIcon = ViewerUtils.a(userIcon, a.getColor(R.styleable.pspdf__SignatureLayout_pspdf__signerChipIconTint, Color.WHITE));
            // Insets the icon by 4dp on every side, so it sits inside the circle instead of
            // covering it.
            int iconPadding = ResourceUtils.dpToPx(getContext(), 4);
            InsetDrawable insetDrawable = new InsetDrawable(userIcon, iconPadding);
            // We have enough information now to build our final icon.
            LayerDrawable finalDrawable = new LayerDrawable(new Drawable[] {circleDrawable, insetDrawable});
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(this, finalDrawable, null, null, null);
        }
        a.recycle();

        // We need the checked state. We try to parse it from any xml attributes specified inside the xml.
        // If it fails we just assume unchecked.
        a = getContext().obtainStyledAttributes(attrs, new int[] {android.R.attr.checked});
        // Index 0 refers to the single requested attribute; if it is missing, the chip starts
        // unselected.
        setSelected(a.getBoolean(0, false));
        a.recycle();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly this size whatever the parent allows, while the width spec
        // passes through unchanged.
        int size = getResources().getDimensionPixelSize(2131165780);
        int sizeSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, sizeSpec);
    }

    @Override
    public final void setClickable(boolean clickable) {
        super.setClickable(clickable);
        updateBackground();
    }

    public final void setSigner(@Nullable SignerData user) {
        // A null signer clears the selected state and shows a text resolved from a string resource
        // instead of a name.
        if (user == null) {
            setSelected(false);
            setText(ViewerUtils.a(getContext(), 2132017462, this));
        } else {
            setSelected(true);
            setText(user.name);
        }
    }

    private void updateBackground() {
        // Picks between two background drawables by clickability.
        if (isClickable()) {
            setBackgroundResource(2131231316);
        } else {
            setBackgroundResource(2131231315);
        }
    }
}
