/*
 * Shows a card holding a vertical list of signers, taken from a map keyed by signer identifier and
 * sorted so the selected signer comes first and the rest follow by name. setSigners and
 * setSelectedSignerIdentifier both re-sort the shared entry list and refresh the adapter, whose
 * bound rows read that list by position. The first row, when a selection exists, uses a separate
 * view with a delete button. Tapping a row selects that signer, and tapping delete clears the
 * selection; both then dismiss the dialog that registered as listener. The card's width is widened
 * to a multiple of a dimension step when the parent allows it.
 */
package com.pspdfkit.framework.ui.dialog.signatures;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.framework.ResourceUtils;
import com.prirero.gocab17.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import common.SignerData;

public class SignerListView extends CardView {
    /**
     * Created in the constructor before any call to setSigners, so sortSigners can always notify
     * it.
     */
    private SignerAdapter adapter;
    
    /** The list of all signers. */
    private List<Map.Entry<String, SignerData>> signers;
    
    /** The selected signer identifier. */
    private String selectedSignerIdentifier;
    /**
     * Null until set; while it is null, row and delete clicks do nothing.
     */
    private OnSignerClickedListener onSignerClickedListener;
    
    /**
     * Copies the entries into a new list so sorting never reorders the caller's map, then applies
     * the current selection and name order.
     */
    public void setSigners(Map<String, SignerData> signerData) {
        signers = new ArrayList<>(signerData.entrySet());
        sortSigners();
    }
    
    /**
     * Declares no callbacks; the adapter's click handlers cast the registered instance to
     * SignerSelectionDialog to reach its list and dialog.
     */
    public interface OnSignerClickedListener {
    }
    
    public void setOnSignerClickedListener(OnSignerClickedListener onSignerClickedListener) {
        this.onSignerClickedListener = onSignerClickedListener;
    }
    
    /**
     * Inflates the layout into this card and wires the recycler to the adapter; the list stays
     * empty until setSigners is called.
     */
    public SignerListView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(2131624309, this, true);
        
        RecyclerView rv = findViewById(R.id.pspdf__signerRecyclerList);
        adapter = new SignerAdapter();
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }
    
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Captures the parent's width limit before measuring, since the mode decides how far the
        // rounded width may grow.
        int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int mode = MeasureSpec.getMode(widthMeasureSpec);
        
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int measuredWidth = getMeasuredWidth();
        // EXACTLY caps at the measured width, so rounding only survives when the width is already
        // a multiple of the step; UNSPECIFIED removes the cap.
        switch (mode) {
            case MeasureSpec.EXACTLY:
                maximumWidth = measuredWidth;
                break;
            case MeasureSpec.AT_MOST:
                break;
            default:
                maximumWidth = Integer.MAX_VALUE;
                break;
        }
        int newWidth;
        
        // Round the measured width up to the next multiple of the width step.
        final int measuredWidthSteps = getResources().getDimensionPixelSize(2131165783);
        int newWidthSteps = (int) Math.ceil((float) measuredWidth / measuredWidthSteps);
        newWidth = measuredWidthSteps * newWidthSteps;
        
        // Example: if the step were 64 and the measured width 250, ceil(250 / 64) = 4 gives 256;
        // under an AT_MOST limit of 252 this exceeds the cap and the width falls back to 250.
        if (newWidth > maximumWidth) {
            newWidth = measuredWidth;
        }
        // Measures again at the chosen fixed width so children lay out at that size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
    }
    
    private void sortSigners() {
        // Copied into a final local so the comparator sees the selection as it was when sorting
        // began.
        final String selected = selectedSignerIdentifier;
        Collections.sort(signers, new Comparator() {
            private Collator collator = Collator.getInstance();
            
            @Override
            public int compare(final Object object1, final Object object2) {
                final Map.Entry<String, SignerData> s1 = (Map.Entry<String, SignerData>) object1;
                final Map.Entry<String, SignerData> s2 = (Map.Entry<String, SignerData>) object2;
                // The selected entry sorts before every other; map keys are unique, so at most one
                // entry matches. With no selection, equals(null) is false and all entries compare
                // by name using the default locale's collator.
                if (s1.getKey().equals(selected)) {
                    return -1;
                } else if (s2.getKey().equals(selected)) {
                    return 1;
                } else {
                    return collator.compare(s1.getValue().name, s2.getValue().name);
                }
            }
        });
        // The whole list may have moved, so every row is rebound.
        adapter.notifyDataSetChanged();
    }
    
    public void setSelectedSignerIdentifier(String newSelection) {
        // Returns early when the selection is unchanged, comparing null-safely, to avoid a
        // needless re-sort.
        if ((selectedSignerIdentifier == null && newSelection == null) || (selectedSignerIdentifier != null && selectedSignerIdentifier.equals(newSelection))) {
            return;
        }
        selectedSignerIdentifier = newSelection;
        // Before setSigners there is nothing to sort; the stored selection is applied when signers
        // arrive.
        if (signers != null) {
            sortSigners();
        }
    }
    
    class SignerAdapter extends RecyclerView.Adapter<SignerViewHolder> {
        public void bindItem(final SignerViewHolder holder, final int position) {
            final Map.Entry<String, SignerData> signerEntry = signers.get(position);
            final SignerData signerData = signerEntry.getValue();
            final String signerIdentifier = signerEntry.getKey();
            holder.nameText.setText(signerData.name);
            
            // Captures this row's identifier and data so the click acts on the signer bound here,
            // not on whatever later occupies the position.
            holder.itemView.setOnClickListener(view -> onSignerClicked(signerIdentifier, signerData, view));
            
            final SignerItemView.OnDeleteButtonClickListener deleteButtonListener = SignerAdapter.this::onDeleteClicked;
            // Only the selected-row view type is a SignerItemView, so only the first row gets a
            // delete handler.
            if (holder.itemView instanceof SignerItemView) {
                ((SignerItemView) holder.itemView).setOnDeleteButtonClickedListener(deleteButtonListener);
            }
        }
        
        @Override
        public int getItemCount() {
            // Reports zero rows until signers have been set.
            return signers != null ? signers.size() : 0;
        }
        
        @Override
        public int getItemViewType(int position) {
            // The selected signer is sorted first and gets its own view type.
            if (selectedSignerIdentifier != null && position == 0) {
                return 0;
            } else {
                return 1;
            }
        }
        
        @Override
        public void onBindViewHolder(final SignerViewHolder holder, final int position) {
            bindItem(holder, position);
        }
        
        @Override
        public SignerViewHolder onCreateViewHolder(final ViewGroup viewGroup, int type) {
            View view;
            // Type 0 builds the selected row in code, stretched to the list width; type 1 inflates
            // a plain text row.
            if (type == 0) {
                SignerItemView signerItemView = new SignerItemView(viewGroup.getContext());
                view = signerItemView;
                signerItemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                                                                             RecyclerView.LayoutParams.WRAP_CONTENT));
                
            } else {
                view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(2131624307, viewGroup, false);
                TextView textView = (TextView) view;
                int tintColor = ContextCompat.getColor(getContext(), 2131099934);
                Drawable[] drawables = TextViewCompat.getCompoundDrawablesRelative(textView);
                // Covers the four relative compound drawable slots (start, top, end, bottom),
                // tinting each one present with the same color before setting them back.
                for (int i = 0; i < 4; i++) {
                    if (drawables[i] != null) {
                        drawables[i] = ResourceUtils.tintDrawable(drawables[i], tintColor);
                    }
                }
                TextViewCompat.setCompoundDrawablesRelative(textView, drawables[0], drawables[1], drawables[2], drawables[3]);
            }
            
            return new SignerViewHolder(view);
        }
        
        /**
         * Stores the clicked signer as the selection in the dialog's list, which re-sorts it to
         * the top, then closes the dialog.
         */
        private void onSignerClicked(String signerIdentifier, SignerData signerData, View view) {
            if (onSignerClickedListener != null) {
                // Select clicked signer and close dialog.
                ((SignerSelectionDialog)onSignerClickedListener).signerListView.setSelectedSignerIdentifier(signerIdentifier);
                ((SignerSelectionDialog)onSignerClickedListener).dialog.dismiss();
            }
        }
        
        /**
         * Clears the selection, so the list returns to pure name order, then closes the dialog.
         */
        private void onDeleteClicked() {
            if (onSignerClickedListener != null) {
                // Select null signer and close dialog.
                ((SignerSelectionDialog)onSignerClickedListener).signerListView.setSelectedSignerIdentifier(null);
                ((SignerSelectionDialog)onSignerClickedListener).dialog.dismiss();
            }
            
        }
    }
    
    /**
     * Holds the name label found in the row view so binding needs no repeated lookup.
     */
    static class SignerViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        
        SignerViewHolder(final View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.pspdf__signature_list_signer_item_textview);
        }
    }
}
