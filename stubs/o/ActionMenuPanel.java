package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentActivity;

import com.pspdfkit.ui.actionmenu.ActionMenuItem;

import com.prirero.gocab17.R;

import java.util.ArrayList;
import java.util.List;

import shared.ThemeResources;

/**
 * Stand-in for the PDF library's action menu (not served), with the members that the tree calls:
 * the items that a menu of the hosting activity offers. No menu view: the items are kept and
 * nothing is shown.
 */
public abstract class ActionMenuPanel {
    protected FragmentActivity activity;
    private final List<ActionMenuItem> menuItems = new ArrayList<>();

    protected ActionMenuPanel(FragmentActivity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }

    /** The menu's colours from its style (PSPDFKit.ActionMenu; the theme's attribute of it has no id here). */
    public static TypedArray a(Context context) {
        return context.getTheme().obtainStyledAttributes(null, ThemeResources.Styleable.ACTION_MENU, 0, R.style.PSPDFKit_ActionMenu);
    }

    /** A menu item's icon from its drawable resource. */
    public static Drawable getIcon(Context context, int iconRes) {
        return AppCompatResources.getDrawable(context, iconRes);
    }

    protected void clearMenuItems() {
        menuItems.clear();
    }

    protected void addMenuItem(ActionMenuItem item) {
        menuItems.add(item);
    }

    /** Whether the menu has items to offer. */
    public boolean prepareMenu() {
        return !menuItems.isEmpty();
    }

    /** Whether the menu itself handled a click on one of its items. */
    protected boolean onItemClicked(ActionMenuItem item) {
        return false;
    }

    /** Closes the menu; with no menu view shown, there is nothing to close. */
    public void dismiss() {
    }
}
