package com.pspdfkit.framework.views.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pspdfkit.framework.OutlineTab;
import com.pspdfkit.framework.OutlineViewStyle;
import com.pspdfkit.framework.ResourceUtils;
import com.prirero.gocab17.R;

import java.util.ArrayList;
import java.util.List;

import common.OutlineAdapters.OutlinePagerAdapter;

/**
 * This helper class makes sure the {@link com.pspdfkit.framework.OutlineTab} buttons are bounded to this class. Also updates the ViewPager's current
 * page.
 */
public class OutlinePagerTabView extends FrameLayout implements BottomNavigationView.OnNavigationItemSelectedListener, ViewPager.OnPageChangeListener {

    /**
     * The wrapped bar of buttons.
     */
    @NonNull private BottomNavigationView tabBar;

    /**
     * List of {@link MenuItem} entries inflated from the tab buttons menu.
     * We use this list to update the {@link #tabBar} (remove or add specific tabs)
     */
    @NonNull private final List<MenuItem> menuItems = new ArrayList<>();

    /**
     * The View Pager we are bound to.
     */
    @Nullable private ViewPager viewPager;

    /**
     * The pager's adapter, including all tabs.
     */
    @Nullable private OutlinePagerAdapter pagerAdapter;

    public OutlinePagerTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //noinspection ConstantConditions
        this.tabBar = (BottomNavigationView)inflate(getContext(), 2131624329, this).findViewById(R.id.pspdf__view_pager_tab_buttons_bar);
        tabBar.inflateMenu(2131689488);
        tabBar.setOnNavigationItemSelectedListener(this);
        ViewCompat.setOnApplyWindowInsetsListener(this.tabBar, (androidx.core.view.OnApplyWindowInsetsListener)null);
        // Populate the menuItems list from the menu we just inflated...
        for (int i = 0; i < tabBar.getMenu().size(); i++) {
            menuItems.add(tabBar.getMenu().getItem(i));
        }
        // ... and remove them from the real menu, so we can re-add them dynamically when we actually know what tabs we have for the current PDF.
        tabBar.getMenu().clear();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false while unbound leaves the tapped item unselected in the bar.
        if (viewPager == null || pagerAdapter == null) {
            return false;
        }

        // Make sure we don't get the callback below.
        viewPager.removeOnPageChangeListener(this);
        // Find the position of the tab with the selected button id (-1 if there is none).
        final int itemId = item.getItemId();
        int position = -1;
        for (OutlineTab tab : pagerAdapter.tabs) {
            if (tab.getTabButtonId() == itemId) {
                position = pagerAdapter.tabs.indexOf(tab);
                break;
            }
        }
        viewPager.setCurrentItem(position);
        // Re-add the listener.
        viewPager.addOnPageChangeListener(this);
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // no-op
    }

    @Override
    public void onPageSelected(int position) {
        if (pagerAdapter != null) {
            // The bar's listener is detached while selecting in code, because setSelectedItemId
            // reports the selection to it and onNavigationItemSelected would set the pager page
            // again. The position is used directly as an index into tabs.
            tabBar.setOnNavigationItemSelectedListener(null);
            tabBar.setSelectedItemId(pagerAdapter.tabs.get(position).getTabButtonId());
            tabBar.setOnNavigationItemSelectedListener(this);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // no-op
    }

    /**
     * Grab the pager adapter and bind ourselves to the supplied {@link ViewPager}.
     */
    public void bindViewPager(@NonNull ViewPager viewPager) {
        final PagerAdapter pagerAdapter = viewPager.getAdapter();

        // A ViewPager with no adapter also fails this check, so the adapter must be set before
        // binding.
        if (!(pagerAdapter instanceof OutlinePagerAdapter)) {
            throw new IllegalArgumentException("bindViewPager() was called with ViewPager that does not have an OutlinePagerAdapter set.");
        }

        this.pagerAdapter = (OutlinePagerAdapter)pagerAdapter;
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);
        // Register an observer to clear the menu if the data has changed, so we can re-add the tabs.
        pagerAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                tabBar.getMenu().clear();
            }
        });
    }

    /**
     * Update the tab bar so that the tabs a) reflect the pager's adapter state and b) reflect the ViewPager's current item.
     */
    public void updateTabs() {
        // The menu is rebuilt only when it is empty. That happens right after construction, or
        // after the adapter's data changed and the observer cleared it. A non-empty menu is left
        // alone, so repeated calls add no duplicates.
        if (this.tabBar.getMenu().size() == 0 && pagerAdapter != null) {
            // For each of the tabButtons loaded by the pager adapter, add the corresponding menuItem to the real BottomNavigationView menu.
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                final int tabId = pagerAdapter.tabs.get(i).getTabButtonId();
                // Grab the matching MenuItem entry originally inflated from our menu resource.
                for (MenuItem menuItem : menuItems) {
                    if (menuItem.getItemId() == tabId) {
                        // Add the grabbed MenuItem to our tabBar.
                        // Determine title for menu item.
                        String menuName = "";
                        final int itemId = menuItem.getItemId();
                        if (itemId == R.id.pspdf__menu_pdf_outline_view_outline) {
                            menuName = ResourceUtils.getString(getContext(), 2132017408);
                        } else if (itemId == R.id.pspdf__menu_pdf_outline_view_bookmarks) {
                            menuName = ResourceUtils.getString(getContext(), 2132017460);
                        } else if (itemId == R.id.pspdf__menu_pdf_outline_view_document_info) {
                            menuName = ResourceUtils.getString(getContext(), 2132017534);
                        } else if (itemId == R.id.pspdf__menu_pdf_outline_view_annotations) {
                            menuName = ResourceUtils.getString(getContext(), 2132017452);
                        }
                        // The copy keeps the inflated group, id and order. The menu therefore
                        // sorts by that order rather than by tab position, and the ids still match
                        // getTabButtonId for the selection lookups.
                        MenuItem menu_item = tabBar.getMenu().add(menuItem.getGroupId(), menuItem.getItemId(), menuItem.getOrder(), menuName);
                        menu_item.setIcon(menuItem.getIcon());
                    }
                }
            }
        }

        if (pagerAdapter != null && pagerAdapter.getCount() > 0 && viewPager != null) {
            // Update the active tab item (the corresponding menu item will be highlighted in the tab bar)
            tabBar.setOnNavigationItemSelectedListener(null);
            tabBar.setSelectedItemId(pagerAdapter.tabs.get(viewPager.getCurrentItem()).getTabButtonId());
            tabBar.setOnNavigationItemSelectedListener(this);
        }
    }

    /**
     * This sets the style of the tab bar.
     *
     * @param theme The theme which may contain style information for this View.
     */
    public void applyTheme(@NonNull OutlineViewStyle theme) {
        tabBar.setBackgroundColor(theme.menuTextColor);

        // ColorStateList picks the first matching state set, and the empty set matches everything,
        // so checked must stay first. The colors pair up by index: checked items use tintModeColor
        // and all others use tintColor.
        int[][] states = new int[][] {new int[] {android.R.attr.state_checked}, // checked
                                      new int[] {} // default
        };

        int[] tintColor = new int[] {theme.tintModeColor, theme.tintColor};

        // Set the new icon and text colors
        final ColorStateList colorStateList = new ColorStateList(states, tintColor);
        this.tabBar.setItemIconTintList(colorStateList);
        this.tabBar.setItemTextColor(colorStateList);

        // Set the themed icons to the menu items.
        for (MenuItem menuItem : menuItems) {
            if (menuItem.getItemId() == R.id.pspdf__menu_pdf_outline_view_outline) {
                menuItem.setIcon(theme.emptyIconResId);
            } else if (menuItem.getItemId() == R.id.pspdf__menu_pdf_outline_view_bookmarks) {
                menuItem.setIcon(theme.editIconResId);
            } else if (menuItem.getItemId() == R.id.pspdf__menu_pdf_outline_view_annotations) {
                menuItem.setIcon(theme.deleteIconResId);
            } else if (menuItem.getItemId() == R.id.pspdf__menu_pdf_outline_view_document_info) {
                menuItem.setIcon(theme.moveIconResId);
            }
        }
    }
}
