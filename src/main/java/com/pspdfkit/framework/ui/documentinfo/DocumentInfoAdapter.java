/*
 * Supplies one row per document info section to a list, and each row holds a title, a type-based
 * icon and one child row per item. All sections given to setItems are kept in items, while
 * getCount, getItem and getView read visibleItems. notifyDataSetChanged rebuilds visibleItems and
 * drops the sections that isGroupEmpty reports as empty. An edit-mode flag, switched by a() and
 * b(), decides which sections and items appear and whether values can be edited. Each switch, and
 * each setItems or setStyle call, rebuilds the visible list. Page-binding items get a row with
 * left and right selectors that change the item's binding in place.
 */
package com.pspdfkit.framework.ui.documentinfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pspdfkit.document.PageBinding;
import com.pspdfkit.framework.DocumentInfoStyle;
import com.pspdfkit.framework.p8;
import com.pspdfkit.framework.ViewerUtils;
import com.prirero.gocab17.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import o.DrawableResources;

public class DocumentInfoAdapter extends ArrayAdapter implements p8 {

    /**
     * Every section from the last setItems call, including ones currently hidden.
     */
    private List<DocumentInfoSection> items = new ArrayList();

    /**
     * Sections actually shown. This list changes only inside notifyDataSetChanged, so it is stale
     * until that runs.
     */
    private List<DocumentInfoSection> visibleItems = new ArrayList();

    /**
     * Controls which sections and items appear, whether fields are editable and whether the
     * binding selectors show.
     */
    private boolean editModeEnabled = false;

    private DocumentInfoStyle style;

    public DocumentInfoAdapter(Context context) {
        super(context, 0);
        this.style = new DocumentInfoStyle(context);
    }

    /**
     * Row for a page-binding item. The left and right selectors are visible and clickable only in
     * edit mode, and at most the one matching item.getPageBinding() starts selected.
     */
    private View createItemView(final ViewGroup parent, final PageBindingItem item) {
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        View view = inflater.inflate(2131624256, parent, false);
        final EditText valueView = (EditText)view.findViewById(R.id.pspdf__document_info_item_label);
        valueView.setText(item.getValue(this.getContext()));
        valueView.setTextColor(this.style.G);
        PageBindingView leftBinding = (PageBindingView)view.findViewById(R.id.pspdf__document_info_left_binding);
        leftBinding.setPageBinding(PageBinding.LEFT_EDGE);
        leftBinding.a(this.style.H, this.style.G, this.style.E);
        leftBinding.setSelected(item.getPageBinding() == PageBinding.LEFT_EDGE);
        leftBinding.setVisibility(this.editModeEnabled ? View.VISIBLE : View.GONE);
        final PageBindingView rightBinding = (PageBindingView)view.findViewById(R.id.pspdf__document_info_right_binding);
        rightBinding.setPageBinding(PageBinding.RIGHT_EDGE);
        rightBinding.a(this.style.H, this.style.G, this.style.E);
        rightBinding.setSelected(item.getPageBinding() == PageBinding.RIGHT_EDGE);
        rightBinding.setVisibility(this.editModeEnabled ? View.VISIBLE : View.GONE);
        if(this.editModeEnabled) {
            leftBinding.setOnClickListener((clickedView) -> {
                this.setLeftBinding(item, valueView, leftBinding, rightBinding, clickedView);
            });
            rightBinding.setOnClickListener((clickedView) -> {
                this.setRightBinding(item, valueView, leftBinding, rightBinding, clickedView);
            });
        }

        return view;
    }

    /**
     * Stores the new binding on the item first, then reloads the text from item.getValue so the
     * label matches it, and keeps exactly one of the two selectors selected.
     */
    private void setLeftBinding(PageBindingItem item, EditText valueView, final PageBindingView leftBinding, final PageBindingView rightBinding, View view) {
        item.setPageBinding(PageBinding.LEFT_EDGE);
        valueView.setText(item.getValue(this.getContext()));
        leftBinding.setSelected(true);
        rightBinding.setSelected(false);
    }

    private void setRightBinding(PageBindingItem item, EditText valueView, final PageBindingView leftBinding, final PageBindingView rightBinding, View view) {
        item.setPageBinding(PageBinding.RIGHT_EDGE);
        valueView.setText(item.getValue(this.getContext()));
        leftBinding.setSelected(false);
        rightBinding.setSelected(true);
    }

    @Override
    public int getCount() {
        return this.visibleItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.visibleItems.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, so the child rows added below never pile up from
        // an earlier binding.
        View view = LayoutInflater.from(this.getContext()).inflate(2131624254, parent, false);
        DocumentInfoSection group = this.visibleItems.get(position);
        // With no sections, or with a null section, the bare row is returned without title, icon
        // or items.
        if(!this.items.isEmpty() && group != null) {
            DocumentInfoSection.Type type = group.getType();
            // The icon is picked by type, stored on the section, and read back from it a few lines
            // below.
            if(type == DocumentInfoSection.Type.SIZE) {
                group.setIconResId(this.style.L);
            } else if(type == DocumentInfoSection.Type.CHANGES) {
                group.setIconResId(this.style.K);
            } else {
                group.setIconResId(this.style.J);
            }

            TextView titleView = (TextView)view.findViewById(R.id.pspdf__document_info_group_title);
            if(titleView != null) {
                titleView.setText(group.getTitle());
                titleView.setTextColor(this.style.E);
            }

            ImageView icon = (ImageView)view.findViewById(R.id.pspdf__document_info_group_icon);
            if(icon != null) {
                icon.setImageDrawable(ViewerUtils.a(DrawableResources.getDrawable(this.getContext(), group.getIconResId()), this.style.I));
            }

            LinearLayout contentLayout = (LinearLayout)view.findViewById(R.id.pspdf__document_info_group_content_layout);
            Iterator iterator = group.getItems().iterator();

            while(true) {
                DocumentInfoItem item;
                boolean strippedEdit;
                // Items that are only shown while editing are skipped outside of edit mode.
                do {
                    if(!iterator.hasNext()) {
                        // The only way out of the loop: the row is returned once every item has
                        // been handled.
                        return view;
                    }

                    item = (DocumentInfoItem)iterator.next();
                    strippedEdit = !this.editModeEnabled && item.isEditOnly();
                } while(strippedEdit);

                View itemView;
                if(item instanceof PageBindingItem) {
                    itemView = this.createItemView(parent, (PageBindingItem)item);
                } else {
                    itemView = LayoutInflater.from(this.getContext()).inflate(2131624255, parent, false);
                    EditText valueView = (EditText)itemView.findViewById(R.id.pspdf__document_info_item_label);
                    // The field is editable only in edit mode and when item.isEditable() is true. Outside
                    // edit mode every field is disabled.
                    valueView.setEnabled(this.editModeEnabled && item.isEditable());
                    // The watcher is added before setText, so it also receives the initial value.
                    valueView.addTextChangedListener(new a(this, item));
                    valueView.setText(item.getValue(this.getContext()));
                    valueView.setTextColor(this.style.G);
                    // Editable items get a hint string from resources, and the others get a plain
                    // dash.
                    valueView.setHint(item.isEditable()?this.getContext().getString(2132017543):"-");
                    valueView.setHintTextColor(this.style.H);
                }

                TextView titleView1 = (TextView)itemView.findViewById(R.id.pspdf__document_info_item_title);
                titleView1.setText(item.getLabel());
                titleView1.setTextColor(this.style.F);
                contentLayout.addView(itemView);
            }
        } else {
            return view;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilt from items in their original order, so a hidden section comes back in place once
        // it stops being empty.
        this.visibleItems.clear();
        Iterator iterator = this.items.iterator();

        while(iterator.hasNext()) {
            DocumentInfoSection group = (DocumentInfoSection)iterator.next();
            if(!this.isGroupEmpty(group)) {
                this.visibleItems.add(group);
            }
        }

        // Called last so that the list reads the rebuilt visibleItems.
        super.notifyDataSetChanged();
    }

    // Returns whether edit mode is enabled.
    @Override
    public boolean c() {
        return this.editModeEnabled;
    }

    @Override
    public List<DocumentInfoSection> getItems() {
        // Returns a new list, so callers may change it without affecting the adapter, though the
        // sections inside are shared.
        return new ArrayList(this.items);
    }

    // Enables edit mode.
    @Override
    public void a() {
        this.editModeEnabled = true;
        // The rebuild is needed because isGroupEmpty and every row depend on the flag.
        this.notifyDataSetChanged();
    }

    // Disables edit mode.
    @Override
    public void b() {
        this.editModeEnabled = false;
        this.notifyDataSetChanged();
    }

    @Override
    public void setItems(List<DocumentInfoSection> newItems) {
        this.items.clear();
        // Copied into the adapter's own list, so later changes to newItems are not seen.
        this.items.addAll(newItems);
        this.notifyDataSetChanged();
    }

    public void setStyle(DocumentInfoStyle newStyle) {
        this.style = newStyle;
        this.notifyDataSetChanged();
    }

    /**
     * In edit mode allEmpty starts false and stays false, so every section shows. Outside edit
     * mode a section counts as empty only when every item value is empty. Values "" and "A" give
     * true, then true, then false, so that section shows. A section with no items stays true and
     * is hidden.
     */
    private boolean isGroupEmpty(DocumentInfoSection group) {
        boolean allEmpty = !this.editModeEnabled;
        Iterator iterator = group.getItems().iterator();

        while(iterator.hasNext()) {
            DocumentInfoItem item = (DocumentInfoItem)iterator.next();
            allEmpty &= TextUtils.isEmpty(item.getValue(this.getContext()));
        }

        return allEmpty;
    }
}
