/*
 * Draws a fixed-height row showing a signer's name, a tinted icon on a colored circle and a delete
 * button. init inflates the layout and adds a foreground on API 23 and later. It also pins the
 * selected state and reads the SignerItem styleable twice. The first read sets the background and
 * text color, and the second builds the icon as a layered drawable placed at the start of the
 * text. setSigner stores the name and shows it. Clicks on the delete button go to the registered
 * listener, if there is one.
 */
package com.pspdfkit.framework.ui.dialog.signatures;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pspdfkit.framework.ColorStateShapeDrawable;
import com.pspdfkit.framework.ResourceUtils;
import com.prirero.gocab17.R;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.TextViewCompat;
import common.SignerData;
import o.PdfStyleableIndices;

public class SignerItemView extends LinearLayout {

    /**
     * Package-private callback with no arguments, fired when the row's delete button is clicked.
     */
    interface OnDeleteButtonClickListener {
        void onClick();
    }

    private TextView signerTextView;
    private OnDeleteButtonClickListener deleteListener;
    private String signerName;

    public SignerItemView(Context context) {
        super(context);
        // The only constructor passes null attributes, so styled values come only from the theme
        // attribute or the fallback style.
        init(null);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(2131624308, this, true);

        setOrientation(LinearLayout.HORIZONTAL);

        // View.setForeground exists only from API 23, so older devices get no foreground drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, new int[] {android.R.attr.selectableItemBackground});
            setForeground(array.getDrawable(0));
            array.recycle();
        }


        // With setSelected overridden, the selected state stays on, so state-dependent drawables
        // and color lists always resolve their selected variant.
        setSelected(true);

        // Values are looked up in the given attributes, then in the theme attribute, then in the
        // fallback style.
        TypedArray array = getContext().obtainStyledAttributes(attrs, PdfStyleableIndices.Styleable.SignerItem, 2130969605, R.style.PSPDFKit_SignatureLayout);
        setBackground(array.getDrawable(PdfStyleableIndices.Styleable.SignerItem_iconTint));

        findViewById(R.id.pspdf__signature_list_signer_item_deletebutton).setOnClickListener(
                (View v) -> onDeleteButtonClicked(v));

        signerTextView = (TextView) findViewById(R.id.pspdf__signature_list_signer_item_textview);
        // If the attribute at this index is unset, the color falls back to a color resource.
        signerTextView.setTextColor(array.getColor(21, ContextCompat.getColor(getContext(), 2131099951)));
        // The first array is recycled before the second one is obtained. Both read the same
        // styleable with the same defaults.
        array.recycle();

        final TypedArray arr = getContext().obtainStyledAttributes(
                    attrs, PdfStyleableIndices.Styleable.SignerItem, 2130969605, R.style.PSPDFKit_SignatureLayout);

            final int drawableSize = getResources().getDimensionPixelSize(2131165781);
            // This color list fills the oval behind the icon. Its size is set through the
            // intrinsic width and height below, so the circle has a fixed diameter.
            final ColorStateList colorStateList = arr.getColorStateList(PdfStyleableIndices.Styleable.SignerItem_iconBackgroundColor);
            ShapeDrawable colorDrawable = new ColorStateShapeDrawable(new OvalShape(), colorStateList);
            colorDrawable.setIntrinsicWidth(drawableSize);
            colorDrawable.setIntrinsicHeight(drawableSize);
            Drawable signatureDrawable = arr.getDrawable(PdfStyleableIndices.Styleable.SignerItem_icon);
            // Without an icon attribute, no compound drawable is set and the text shows alone.
            if (signatureDrawable != null) {
                final ColorStateList signatureColorStateList = arr.getColorStateList(PdfStyleableIndices.Styleable.SignerItem_iconTint);
                // Wrap the signature icon and tint it with the themed color list.
                Drawable wrappedSignatureDrawable = DrawableCompat.wrap(signatureDrawable);
                DrawableCompat.setTintList(wrappedSignatureDrawable, signatureColorStateList);
                // Inset the icon so it sits inside the color circle.
                final int signatureInset = ResourceUtils.dpToPx(getContext(), 8);
                InsetDrawable scaledSignatureDrawable = new InsetDrawable(wrappedSignatureDrawable, signatureInset);
                // Layers draw in array order, so the circle is drawn first and the inset, tinted
                // icon on top of it.
                LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {colorDrawable, scaledSignatureDrawable});
                // Relative placement puts the drawable on the left in left-to-right layouts and on
                // the right in right-to-left layouts.
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(signerTextView, layerDrawable, null, null, null);
            }
            arr.recycle();
        if (signerTextView != null) {
            // signerName is still null when this runs from the constructor, so the text is set to
            // null here. setSigner supplies the real name.
            signerTextView.setText(signerName);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The height is always fixed to a dimension resource.
        final int params = MeasureSpec.makeMeasureSpec(getResources().getDimensionPixelSize(2131165782), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, params);
    }


    public void setOnDeleteButtonClickedListener(OnDeleteButtonClickListener listener) {
        // Passing null clears the listener, and later delete clicks are then ignored.
        deleteListener = listener;
    }

    @Override
    public void setSelected(boolean selected) {
        // The item always stays selected.
        super.setSelected(true);
    }

    /**
     * A null signer throws. Otherwise the name is stored and shown at once.
     */
    public void setSigner(SignerData signer) {
        signerName = signer.name;
        if (signerTextView != null) {
            signerTextView.setText(signerName);
        }
    }

    private void onDeleteButtonClicked(View v) {
        if (deleteListener != null) {
            deleteListener.onClick();
        }
    }

}
