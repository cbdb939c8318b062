package shared;

import com.prirero.gocab17.R;

/**
 * Stand-in for the PDF library's styled attributes (not served), under the tree's name: the action
 * menu's colours (com.pspdfkit.framework.ActionMenuPanelView reads the divider at 1 and the fixed items' background
 * at 3). The attributes are in res/values/attrs_pdfB.xml; the menu's style sets them.
 */
public final class ThemeResources {
    private ThemeResources() {
    }

    public static final class Styleable {
        public static final int[] ACTION_MENU = {
                R.attr.pspdf__actionMenuBackgroundColor,
                R.attr.pspdf__actionMenuDividerColor,
                R.attr.pspdf__actionMenuTextColor,
                R.attr.pspdf__actionMenuFixedBackgroundColor,
        };
        public static final int ACTION_MENU_BACKGROUND_COLOR = 0;
        public static final int ACTION_MENU_DIVIDER_COLOR = 1;
        public static final int ACTION_MENU_TEXT_COLOR = 2;
        public static final int ACTION_MENU_FIXED_BACKGROUND_COLOR = 3;

        private Styleable() {
        }
    }
}
