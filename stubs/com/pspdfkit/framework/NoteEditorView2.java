/*
 * Builds the note editor's screen in code: a vertical layout holding a toolbar (a title and undo,
 * redo and delete buttons), a style box whose text toggles a picker of colour swatches and icon
 * names, and a RecyclerView of content cards. The presenter drives it through the NoteEditorView
 * methods, and clicks on toolbar buttons, swatches, icons and dialog choices go back to the
 * presenter only once one is set. The picker's colours, icons and current selection are kept in
 * fields, and every setter for them rebuilds all of the picker's views from those fields. The
 * cards adapter lists the cards, then one hidden new-reply item while the reply box is displayed.
 * A focus request is stored as a position and cleared the first time that position is bound, so
 * only one bind gets it. Finishing, or confirming a delete, calls the dismiss listener if one has
 * been set.
 */
package com.pspdfkit.framework;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirero.gocab17.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import o.AnnotationStyle;

/**
 * Stand-in for the PDF library's internals (not served): the note editor's view, which the note
 * editor fragment shows and its presenter drives. A toolbar (title, delete), the style box (the
 * selected icon's name; expanded, the colours and icons to pick), the content cards (the
 * annotation and its replies, bound by NoteEditorViewHolder) and, at their end, the box for a new
 * reply. Finishing or deleting dismisses the fragment through its DismissListener.
 */
public class NoteEditorView2 extends FrameLayout implements NoteEditorView {

    /** Dismisses the editor (the note editor fragment's own dismiss()). */
    public interface DismissListener {
        void dismiss();
    }

    /**
     * The owner of the window the editor is shown in. The fragment's dialog keeps its window's
     * status bar as it is, so the view only keeps the colour (getStatusBarColor()).
     */
    public interface StatusBarColorListener {
    }

    private final LinearLayout toolbar;
    private final TextView toolbarTitle;
    private final Map<ToolbarAction, TextView> toolbarActions = new EnumMap<>(ToolbarAction.class);
    private final LinearLayout styleBox;
    private final TextView styleBoxText;
    private final LinearLayout styleBoxPicker;
    private final CardsAdapter adapter = new CardsAdapter();

    private NotePresenter presenter;
    private DismissListener dismissListener;
    private StatusBarColorListener statusBarColorListener;
    private FragmentManager fragmentManager;
    private List<Integer> pickerColors = new ArrayList<>();
    private List<String> pickerIcons = new ArrayList<>();
    private int selectedColor;
    private String selectedIcon;
    private boolean styleBoxExpanded;
    private boolean replyBoxDisplayed;
    private int statusBarColor;

    public NoteEditorView2(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int padding = ResourceUtils.dpToPx(context, 12f);
        toolbar = new LinearLayout(context);
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        toolbar.setPadding(padding, padding, padding, padding);
        toolbarTitle = new TextView(context);
        toolbar.addView(toolbarTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addToolbarAction(ToolbarAction.UNDO, R.string.pspdf__undo, padding);
        addToolbarAction(ToolbarAction.REDO, R.string.pspdf__redo, padding);
        addToolbarAction(ToolbarAction.DELETE, R.string.pspdf__delete, padding);
        content.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        styleBox = new LinearLayout(context);
        styleBox.setOrientation(LinearLayout.VERTICAL);
        styleBox.setPadding(padding, padding / 2, padding, padding / 2);
        styleBoxText = new TextView(context);
        styleBoxText.setOnClickListener(view -> setStyleBoxExpanded(!styleBoxExpanded));
        styleBox.addView(styleBoxText);
        styleBoxPicker = new LinearLayout(context);
        styleBoxPicker.setOrientation(LinearLayout.VERTICAL);
        styleBoxPicker.setVisibility(GONE);
        styleBox.addView(styleBoxPicker);
        styleBox.setVisibility(GONE);
        content.addView(styleBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RecyclerView cards = new RecyclerView(context);
        cards.setLayoutManager(new LinearLayoutManager(context));
        cards.setAdapter(adapter);
        content.addView(cards, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    private void addToolbarAction(ToolbarAction action, int labelRes, int padding) {
        TextView button = new TextView(getContext());
        button.setText(labelRes);
        button.setPadding(padding, 0, 0, 0);
        button.setOnClickListener(view -> {
            if (presenter != null) {
                presenter.onToolbarAction(action);
            }
        });
        toolbarActions.put(action, button);
        toolbar.addView(button);
    }

    public void setOnDismissViewListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setStatusBarColorCallback(StatusBarColorListener statusBarColorListener) {
        this.statusBarColorListener = statusBarColorListener;
    }

    /** The fragment manager of the fragment that shows the editor. */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The colour the presenter gave the status bar last (0 before it gave one). */
    public int getStatusBarColor() {
        return statusBarColor;
    }

    @Override
    public void setPresenter(NotePresenter presenter) {
        this.presenter = presenter;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setToolbarTitle(int titleRes) {
        toolbarTitle.setText(titleRes);
    }

    @Override
    public void setToolbarTitle(String title) {
        toolbarTitle.setText(title);
    }

    @Override
    public void setToolbarActionVisible(ToolbarAction action, boolean visible) {
        toolbarActions.get(action).setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setToolbarActionEnabled(ToolbarAction action, boolean enabled) {
        toolbarActions.get(action).setEnabled(enabled);
    }

    @Override
    public void setToolbarColor(int color, boolean animate) {
        toolbar.setBackground(new ColorDrawable(color));
    }

    @Override
    public void setToolbarForegroundColor(int color) {
        toolbarTitle.setTextColor(color);
        for (TextView action : toolbarActions.values()) {
            action.setTextColor(color);
        }
    }

    @Override
    public void setEditorBackgroundColor(int color, boolean animate) {
        setBackground(new ColorDrawable(color));
    }

    @Override
    public void setStatusBarColor(int color) {
        statusBarColor = color;
    }

    @Override
    public void setStyleBoxDisplayed(boolean displayed) {
        styleBox.setVisibility(displayed ? VISIBLE : GONE);
    }

    @Override
    public void setUpStyleBox() {
        styleBoxPicker.removeAllViews();
        Context context = getContext();
        int size = ResourceUtils.dpToPx(context, 32f);
        int margin = ResourceUtils.dpToPx(context, 4f);
        LinearLayout colors = new LinearLayout(context);
        for (Integer color : pickerColors) {
            View swatch = new View(context);
            swatch.setBackground(new ColorDrawable(color));
            swatch.setSelected(color == selectedColor);
            swatch.setOnClickListener(view -> {
                if (presenter != null) {
                    presenter.onStyleBoxColorSelected(color);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            colors.addView(swatch, params);
        }
        styleBoxPicker.addView(colors);
        for (String iconName : pickerIcons) {
            TextView icon = new TextView(context);
            int labelRes = AnnotationUtils.getIconNameResId(iconName);
            icon.setText(labelRes != 0 ? context.getString(labelRes) : iconName);
            icon.setSelected(iconName.equals(selectedIcon));
            icon.setPadding(margin, margin, margin, margin);
            icon.setOnClickListener(view -> {
                if (presenter != null) {
                    presenter.onStyleBoxIconSelected(iconName);
                }
            });
            styleBoxPicker.addView(icon);
        }
    }

    @Override
    public boolean isStyleBoxExpanded() {
        return styleBoxExpanded;
    }

    @Override
    public void setStyleBoxExpanded(boolean expanded) {
        styleBoxExpanded = expanded;
        styleBoxPicker.setVisibility(expanded ? VISIBLE : GONE);
    }

    @Override
    public void setStyleBoxPickerColors(List<Integer> colors) {
        pickerColors = new ArrayList<>(colors);
        setUpStyleBox();
    }

    @Override
    public void setStyleBoxPickerIcons(List<String> iconNames) {
        pickerIcons = new ArrayList<>(iconNames);
        setUpStyleBox();
    }

    @Override
    public void setStyleBoxSelectedColor(int color) {
        selectedColor = color;
        setUpStyleBox();
    }

    @Override
    public void setStyleBoxSelectedIcon(String iconName) {
        selectedIcon = iconName;
        setUpStyleBox();
    }

    @Override
    public void setStyleBoxText(int textRes) {
        if (textRes != 0) {
            styleBoxText.setText(textRes);
        } else {
            styleBoxText.setText(null);
        }
    }

    @Override
    public void setAddNewReplyBoxDisplayed(boolean displayed) {
        replyBoxDisplayed = displayed;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showContentCards(List<SelectableItem> cards, boolean empty) {
        adapter.setCards(cards, empty ? 0 : RecyclerView.NO_POSITION);
    }

    @Override
    public List<SelectableItem> getNoteEditorContentCards() {
        return Collections.unmodifiableList(adapter.cards);
    }

    @Override
    public void addContentCard(SelectableItem card, boolean requestFocus) {
        adapter.cards.add(card);
        adapter.focusPosition = requestFocus ? adapter.cards.size() - 1 : RecyclerView.NO_POSITION;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateContentCard(SelectableItem card) {
        int position = adapter.cards.indexOf(card);
        if (position >= 0) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void removeContentCard(SelectableItem card) {
        int position = adapter.cards.indexOf(card);
        if (position >= 0) {
            adapter.cards.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * The author name is the annotation preferences' (set by the editor's host), which this view
     * can't reach: it tells the user that replies need an author name, and onNameSet doesn't run.
     */
    @Override
    public void requestCreatorName(Runnable onNameSet) {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.pspdf__note_editor_author_name_missing)
                .setPositiveButton(R.string.pspdf__ok, null)
                .show();
    }

    /** Asks before deleting; confirmed, the presenter commits the deletion and the editor closes. */
    @Override
    public void confirmDelete() {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.pspdf__note_editor_delete_confirmation)
                .setNegativeButton(R.string.pspdf__cancel, null)
                .setPositiveButton(R.string.pspdf__delete, (dialog, which) -> {
                    if (presenter != null) {
                        presenter.commitNote();
                    }
                    finishEditing();
                })
                .show();
    }

    @Override
    public void shareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        getContext().startActivity(Intent.createChooser(intent, null));
    }

    /** Offers the review states; the one picked goes to the presenter for the card. */
    @Override
    public void showStatusPicker(SelectableItem card) {
        AnnotationFlags2.AuthorStateAction[] actions = AnnotationFlags2.AuthorStateAction.values();
        int[] labels = {R.string.pspdf__reply_status_accepted, R.string.pspdf__reply_status_rejected,
                R.string.pspdf__reply_status_cancelled, R.string.pspdf__reply_status_completed,
                R.string.pspdf__reply_status_none};
        CharSequence[] items = new CharSequence[actions.length];
        for (int i = 0; i < actions.length; i++) {
            items[i] = getContext().getString(labels[i]);
        }
        new AlertDialog.Builder(getContext())
                .setItems(items, (dialog, which) -> {
                    if (presenter != null) {
                        presenter.onAuthorStateChanged(card, actions[which]);
                    }
                })
                .show();
    }

    @Override
    public void clearInputFocus() {
        View focused = findFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }

    @Override
    public void hideKeyboard() {
        ResourceUtils.hideKeyboard(this);
    }

    @Override
    public void finishEditing() {
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
    }

    /** The item of the box for a new reply, shown after the cards (a hidden item: no author, no date). */
    private static final class NewReplyItem implements SelectableItem {
        @Override
        public void setSelected(boolean selected) {
        }

        @Override
        public boolean isVisible() {
            return false;
        }

        @Override
        public boolean isLocked() {
            return true;
        }

        @Override
        public String getName() {
            return null;
        }

        @Override
        public AnnotationStyle getStyle() {
            return null;
        }

        @Override
        public boolean isHidden() {
            return true;
        }

        @Override
        public Set<AnnotationFlags2.AnnotationTag> getTags() {
            return EnumSet.noneOf(AnnotationFlags2.AnnotationTag.class);
        }

        @Override
        public String getLabel() {
            return null;
        }

        @Override
        public String getDescription() {
            return null;
        }

        @Override
        public int getId() {
            return -1;
        }
    }

    /** The cards, then the new reply's box while it is displayed. */
    private final class CardsAdapter extends RecyclerView.Adapter<NoteEditorViewHolder> {
        final List<SelectableItem> cards = new ArrayList<>();
        final SelectableItem newReply = new NewReplyItem();
        int focusPosition = RecyclerView.NO_POSITION;

        void setCards(List<SelectableItem> newCards, int focusPosition) {
            cards.clear();
            cards.addAll(newCards);
            this.focusPosition = focusPosition;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public NoteEditorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new NoteEditorViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pspdf__note_editor_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull NoteEditorViewHolder holder, int position) {
            SelectableItem item = position < cards.size() ? cards.get(position) : newReply;
            boolean requestFocus = position == focusPosition;
            if (requestFocus) {
                focusPosition = RecyclerView.NO_POSITION;
            }
            holder.bindNote(item, presenter, requestFocus);
        }

        @Override
        public int getItemCount() {
            return cards.size() + (replyBoxDisplayed ? 1 : 0);
        }
    }
}
