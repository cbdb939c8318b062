package com.pspdfkit.document.editor.page;

import androidx.fragment.app.FragmentManager;
import com.pspdfkit.utils.Size;
import java.util.List;
import o.NewPageConfig;
import o.PageItems;

/**
 * Stand-in for the PDF library's public API (not served): the page editor's dialog for a new page,
 * with the tree's names for its listener (read: a page was made, or the dialog was cancelled), and
 * its list of page kinds (PageTypeList, whose tapped row becomes the chosen one).
 */
public final class NewPageDialog {
    private NewPageDialog() {
    }

    /**
     * Would show the dialog for a page of the given size and kinds; page editing is a licensed
     * feature that the licence doesn't grant, and the stand-in engine makes no page, so the request
     * is cancelled.
     */
    public static void show(FragmentManager fragmentManager, Size pageSize, List<PageItems.Item> pageItems, boolean dismissed, read listener) {
        listener.read();
    }

    public interface read {
        void onPageCreated(NewPageConfig newPage);

        void read();
    }

    public static final class PageTypeList {
        private int selectedPosition;

        public static void selectPosition(PageTypeList list, int position) {
            list.selectedPosition = position;
        }
    }
}
