/*
 * Draws one row of a signature list: a signature preview on the left and a signer chip on the
 * right, each half the row's width. The row implements Checkable by swapping its background, using
 * a resolved color when checked and the theme's selectable-item background otherwise. setSignature
 * passes the signature to the preview and looks up its signer by identifier. When no signer is
 * found, the chip is hidden.
 */
package com.pspdfkit.framework.ui.dialog.signatures;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.pspdfkit.signatures.Signature;
import com.prirero.gocab17.R;

import common.SignerData;

public class SignatureListItem extends LinearLayout implements Checkable {

    private SignatureView signatureView;
    private SignerChip signerChip;

    private int selectedBackgroundRes;
    private int checkedBackgroundColor;
    private boolean checked = false;

    public SignatureListItem(Context context) {
        super(context);

        LayoutInflater.from(getContext()).inflate(2131624306, this, true);

        setGravity(Gravity.CENTER_VERTICAL);
        setWeightSum(2f);
        setOrientation(LinearLayout.HORIZONTAL);

        signatureView = (SignatureView)findViewById(R.id.pspdf__signature_view);
        // A zero width with weight 1 out of a weight sum of 2 gives this view exactly half the
        // row. The chip container below gets the other half the same way.
        signatureView.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));

        signerChip = (SignerChip)findViewById(R.id.pspdf__signer_chip);
        findViewById(R.id.pspdf__signer_chip_container).setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));

        final TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        // Keeps only the resource id of the theme's selectable-item background so
        // setChecked(false) can restore it.
        selectedBackgroundRes = typedValue.resourceId;

        checkedBackgroundColor = com.pspdfkit.framework.MiscUtils.resolveColorAttr(getContext(), 2130969606, 2131099950);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(final boolean checked) {
        // The background changes only here, so a new row keeps the inflated layout's background
        // until setChecked is first called.
        this.checked = checked;

        if (isChecked()) {
            setBackgroundColor(checkedBackgroundColor);
        } else {
            setBackgroundResource(selectedBackgroundRes);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void setSignature(Signature signature) {
        signatureView.setSignature(signature);

        // A null signature or a missing identifier skips the lookup, and the chip is hidden.
        final String signerUid = signature != null ? signature.getSignerIdentifier() : null;
        final SignerData signer = signerUid != null ? com.pspdfkit.framework.b.o().d().get(signerUid) : null;

        // A lookup that returns null hides the chip. GONE frees its space, but the container keeps
        // its half of the row.
        if (signer != null) {
            signerChip.setSigner(signer);
            signerChip.setVisibility(VISIBLE);
        } else {
            signerChip.setVisibility(GONE);
        }
    }
}
