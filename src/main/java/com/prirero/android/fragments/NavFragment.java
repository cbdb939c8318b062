package com.prirero.android.fragments;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.navdoc.NavDoc;

import o.CoreFragmentView;
import o.Injection;

import com.prirero.android.fragments.utils.NavFrg;

/**
 * A nav fragment that shows its nav doc through a nav view: NavFrg's nav doc, lifecycle, reload
 * triggers, analytics and menu, plus the view that the subclass builds in onCreateView. The view
 * registers itself through setNavView; NavRefreshReceiver refreshes it.
 */
public abstract class NavFragment<ND extends NavDoc, V extends CoreFragmentView> extends NavFrg<ND> {

    /**
     * How a list's rows are grouped: plain, in groups under headers, or grouped with an index.
     */
    public enum DecorationType {
        @JsonProperty("plain") PlainDecoration,
        @JsonProperty("grouped") GroupedDecoration,
        @JsonProperty("indexed") IndexedDecoration
    }

    public V navView;

    public NavFragment() {
        this(0);
    }

    public NavFragment(int layoutId) {
        super(layoutId, null, Injection.INSTANCE.localBroadcasterAccessor(), Injection.INSTANCE.getAppScriptsExecutor());
    }

    /**
     * A theme change themes the nav view again.
     */
    @Override
    public void themeView() {
        if (navView != null) {
            navView.refreshTheme();
        }
    }

    public V getNavView() {
        return navView;
    }

    @SuppressWarnings("unchecked")
    public void setNavView(CoreFragmentView navView) {
        this.navView = (V) navView;
    }
}
