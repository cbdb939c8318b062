/*
 * A themed bottom panel that shows an optional title above two item grids: one for fixed action
 * menu items and one for standard ones. The constructor resolves the theme and colors, inflates
 * the layout, puts the title view at the top, rounds the top corners, and wires one adapter into
 * each grid. After that, a(List) fills both grids, a(String) shows or hides the title, and a()
 * reports how much height the title takes.
 */
package com.pspdfkit.framework;

import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.framework.views.utils.recyclerview.AutoSpanGridLayoutManager;
import com.pspdfkit.ui.actionmenu.ActionMenuItem;
import com.prirero.gocab17.R;

import java.util.ArrayList;
import java.util.List;

import o.ActionMenuPanel;
import shared.ThemeResources;

class ActionMenuPanelView extends FrameLayout {

    final ActionMenuPanel a;
    private DialogTitleView f;

    private ActionMenuGridAdapter h;
    private RecyclerView g;

    private ActionMenuGridAdapter j;
    private RecyclerView i;

    public int b;
    public int c_2;

    public int d;

    public int e;

    public final static int[] k = ThemeResources.Styleable.ACTION_MENU;
    public static final int l = 2130969382;
    public static final int m = R.style.PSPDFKit_ActionMenu;

    public ActionMenuPanelView(ActionMenuPanel owner) {
        // The theme id comes from attribute l, falling back to style m, and must wrap the owner's
        // context here because every later getContext() color lookup resolves against it.
        super( new ContextThemeWrapper(owner.getContext(), MiscUtils.getThemeResourceId(owner.getContext(), l, m)));
        this.a = owner;
        // Inflated without attaching so it can be added with explicit match-parent params on the
        // next line.
        ViewGroup v = (ViewGroup) LayoutInflater.from(getContext()).inflate(2131624244, this, false);
        addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // The TypedArray is read for four colors and must be recycled afterwards, as done below.
        TypedArray a = ActionMenuPanel.a(getContext());

        b = a.getColor(ThemeResources.Styleable.ACTION_MENU_BACKGROUND_COLOR, -1);
        c_2 = a.getColor(ThemeResources.Styleable.ACTION_MENU_TEXT_COLOR, ContextCompat.getColor(getContext(), 2131099916));

        int fixedBackgroundIndex = ThemeResources.Styleable.ACTION_MENU_FIXED_BACKGROUND_COLOR;
        d = a.getColor(fixedBackgroundIndex, ContextCompat.getColor(getContext(), 2131099915));

        int dividerColorIndex = ThemeResources.Styleable.ACTION_MENU_DIVIDER_COLOR;
        e = a.getColor(dividerColorIndex, MiscUtils.resolveColorAttr(getContext(), 2130968793, 2131099923));

        a.recycle();
        DialogTitleStyle style = new DialogTitleStyle(getContext());
        f = new DialogTitleView(getContext(), style);
        // Index 0 places the title before the grids inside the inflated container.
        v.addView(f, 0);
        f.setTitle(2132017709);
        // Add a couple pixels to the corner radius so that there is no gap at the top.
        int topRadius = style.getCornerRadius() + 2;
        // The array holds x/y radius pairs for top-left, top-right, bottom-right and bottom-left,
        // so only the top corners are rounded; e.g. a style radius of 8 gives 10 on each top
        // corner.
        ResourceUtils.setRoundedBackground(v, b, new float[] {topRadius, topRadius, topRadius, topRadius, 0, 0, 0, 0});

        // The fixed grid gets the divider color e, while the standard grid below gets 0 in its
        // place.
        h = new ActionMenuGridAdapter(b(), e, c_2);
        g = a(v,R.id.pspdf__fixed_menu_recycler_view, h);
        g.setBackgroundColor(d);
        j = new ActionMenuGridAdapter(b(), 0, c_2);
        i = a(v,R.id.pspdf__standard_menu_recycler_view, j);

        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setFitsSystemWindows(true);
    }

    private ActionMenuGridAdapter.a b() {
        return new ActionMenuGridAdapter.a() {
        };
    }

    private
    RecyclerView a(View parent, int fixedMenuRecyclerViewId, ActionMenuGridAdapter adapter) {
        RecyclerView r = (RecyclerView) (parent.findViewById(fixedMenuRecyclerViewId));
        r.setNestedScrollingEnabled(false);
        r.setLayoutManager(new AutoSpanGridLayoutManager(getContext(), 3, ResourceUtils.dpToPx(getContext(), 120)));
        r.setAdapter(adapter);
        return r;
    }

    /**
     * Item order is kept within each group, and any type other than FIXED counts as standard. A
     * grid that receives no items is hidden, so an empty list hides both.
     */
    public void a(List<ActionMenuItem> menuItems) {
        List<ActionMenuItem> fixedItems = new ArrayList<>();
        List<ActionMenuItem> standardItems = new ArrayList<>();
        for (ActionMenuItem item : menuItems) {
            if (item.write == ActionMenuItem.MenuItemType.FIXED) {
                fixedItems.add(item);
            } else {
                standardItems.add(item);
            }
        }

        h.a(fixedItems);
        g.setVisibility(fixedItems.isEmpty() ? GONE : VISIBLE);

        j.a(standardItems);
        i.setVisibility(standardItems.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * A null title hides the title view; any other value shows it with that text.
     */
    public void a(String title) {
        if (title == null) {
            f.setVisibility(GONE);
        } else {
            f.setVisibility(VISIBLE);
            f.setTitle(title);
        }
    }

    /**
     * Returns 0 while the title is hidden, so callers can offset content by the visible title
     * only.
     */
    public int a() {
        return f.getVisibility() == VISIBLE ? f.getTitleHeight() : 0;
    }
}
