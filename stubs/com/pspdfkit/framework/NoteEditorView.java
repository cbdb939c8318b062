package com.pspdfkit.framework;

import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served): the note editor's view as its presenter
 * (NoteEditorPresenter) drives it: a toolbar with its actions, the style box (colours and icons),
 * the content cards (the annotation and its replies) and the reply box.
 */
public interface NoteEditorView {
    /** The toolbar's actions. */
    enum ToolbarAction {
        DELETE,
        UNDO,
        REDO
    }

    void setPresenter(NotePresenter presenter);

    void setToolbarTitle(int titleRes);

    void setToolbarTitle(String title);

    void setToolbarActionVisible(ToolbarAction action, boolean visible);

    void setToolbarActionEnabled(ToolbarAction action, boolean enabled);

    void setToolbarColor(int color, boolean animate);

    void setToolbarForegroundColor(int color);

    void setEditorBackgroundColor(int color, boolean animate);

    void setStatusBarColor(int color);

    void setStyleBoxDisplayed(boolean displayed);

    void setUpStyleBox();

    boolean isStyleBoxExpanded();

    void setStyleBoxExpanded(boolean expanded);

    void setStyleBoxPickerColors(List<Integer> colors);

    void setStyleBoxPickerIcons(List<String> iconNames);

    void setStyleBoxSelectedColor(int color);

    void setStyleBoxSelectedIcon(String iconName);

    void setStyleBoxText(int textRes);

    void setAddNewReplyBoxDisplayed(boolean displayed);

    /** Shows the cards; empty tells that the annotation has no contents and no replies yet. */
    void showContentCards(List<SelectableItem> cards, boolean empty);

    List<SelectableItem> getNoteEditorContentCards();

    void addContentCard(SelectableItem card, boolean requestFocus);

    void updateContentCard(SelectableItem card);

    void removeContentCard(SelectableItem card);

    void refresh();

    /** Asks the user for an author name; onNameSet runs once one is given. */
    void requestCreatorName(Runnable onNameSet);

    void confirmDelete();

    void shareText(String text);

    void showStatusPicker(SelectableItem card);

    void clearInputFocus();

    void hideKeyboard();

    void finishEditing();
}
