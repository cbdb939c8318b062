package com.pspdfkit.document.editor.page;

import o.NewPageConfig;

/**
 * Stand-in for the PDF library's public API (not served): the page editor's dialog for a new page,
 * with the tree's names for its listener (read: a page was made, or the dialog was cancelled) and
 * for its list of page kinds (AudioAttributesCompatParcelizer, whose tapped row becomes the chosen
 * one).
 */
public final class NewPageDialog {
    private NewPageDialog() {
    }

    public interface read {
        void RemoteActionCompatParcelizer(NewPageConfig newPage);

        void read();
    }

    public static final class AudioAttributesCompatParcelizer {
        private int selectedPosition;

        public static void RemoteActionCompatParcelizer(AudioAttributesCompatParcelizer list, int position) {
            list.selectedPosition = position;
        }
    }
}
