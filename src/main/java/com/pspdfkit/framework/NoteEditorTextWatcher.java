/*
 * On every text change, restyles the search controller's input field with its active or inactive
 * style, depending on isInputActive, and then notifies the controller through onInputChanged.
 */
package com.pspdfkit.framework;

class NoteEditorTextWatcher extends SimpleTextWatcher {
    final SearchController searchController;

    NoteEditorTextWatcher(SearchController searchController) {
        this.searchController = searchController;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        SearchController searchController = this.searchController;
        ResourceUtils.applyStyle(searchController.inputField, searchController.isInputActive() ? searchController.activeStyle : searchController.inactiveStyle);
        SearchController.onInputChanged(this.searchController);
    }
}
