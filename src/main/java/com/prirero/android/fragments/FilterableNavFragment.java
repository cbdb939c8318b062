/*
 * Adds a filters menu item to scrollable nav fragments whose nav doc has filter settings and an
 * id. On first use, renderedFilters turns the settings into Filter sections, taking choices from
 * predefined values or from the rendered rows, and stores them in a FiltersDocument.
 * loadAndBuildFiltersChoices then updates the menu icon and sends that document to navView.
 * Tapping the item opens the filter screen with the document, and the edited document comes back
 * through the back stack entry's saved state under FILTERS_KEY. filtersDocument is the state
 * shared by the menu, navView and the filter screen.
 */
package com.prirero.android.fragments;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.Filter;
import com.prirero.android.models.FilterSettings;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.navdoc.SearchableAndFilterableNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.utils.RenderValues;
import com.prirero.gocab17.R;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import app.NavView;
import core.TemplateRenderer;
import o.Translator;

public abstract class FilterableNavFragment<ND extends SearchableAndFilterableNavDoc, V extends NavView<?, ?>> extends ScrollableNavFragment<ND, V> {

    /**
     * The fully qualified class name; the filter screen's result must be stored under this same
     * key to be picked up in onViewCreated.
     */
    public static final String FILTERS_KEY = FilterableNavFragment.class.getName();

    protected FiltersDocument filtersDocument;
    protected MenuItem filtersMenuItem;
    protected boolean filterMenuClicked;

    @Override
    public boolean providesOptionsMenu() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NavController navController = NavHostFragment.findNavController(this);
        // The last back stack entry is this fragment's destination; with an empty back stack, no
        // result is observed.
        NavBackStackEntry currentBackStackEntry = navController.getBackStack().isEmpty() ? null : navController.getBackStack().getLast();
        if (currentBackStackEntry != null) {
            // Observing with the view's lifecycle owner stops updates once the view is destroyed;
            // the observer only stores the document and does not send it to navView.
            currentBackStackEntry.getSavedStateHandle().getLiveData(FILTERS_KEY).observe(getViewLifecycleOwner(), filtersDoc -> {
                filtersDocument = (FiltersDocument) filtersDoc;
            });
        }
    }

    protected boolean shouldAddFilterMenu() {
        return getNavDoc() != null && getNavDoc().getFilterSettings() != null && getNavDoc().getFilterSettings().size() > 0 && getNavDoc().getId() != null;
    }

    protected boolean shouldDisplaySearch() {
        return getNavDoc() != null && getNavDoc().isSearchable();
    }

    protected final void addFiltersMenu(MenuItem menuItem) {
        if (menuItem == null) {
            return;
        }

        // The item is stored even when it ends up hidden, so loadAndBuildFiltersChoices can still
        // update its icon later.
        filtersMenuItem = menuItem;
        if (!shouldAddFilterMenu()) {
            menuItem.setVisible(false);
            return;
        }

        // The icon shows one of two drawables depending on whether any filter is selected; before
        // the document exists, the item keeps its icon from the menu layout.
        if (filtersDocument != null) {
            menuItem.setIcon(filtersDocument.hashSelectedFilters() ? 2131231048 : 2131231049);
            Themer.INSTANCE.tintMenuItem(menuItem, ContrastModeColor.Primary);
        }

        menuItem.setOnMenuItemClickListener(item -> {
            // mark that the user interacted with the menu
            filterMenuClicked = true;
            showFilterFragmentEventually();
            return true;
        });
    }

    private void showFilterFragmentEventually() {
        String navItemId = ((SearchableAndFilterableNavDoc) getNavDoc()).getId();
        // The current filtersDocument is passed along, so the filter screen starts from the
        // current selections, or from none if the document is still null.
        Bundle filtersArgs = FilterFragment.filterArgs(navItemId, filtersDocument);
        filtersArgs.putBoolean("fullscreen", false);
        NavHostFragment.findNavController(this).navigate(R.id.to_fragment_filter, filtersArgs, null, null);
    }

    /**
     * Builds the current set of filters and sends them to the NavView instance.
     *
     * @param loadInitialChoicesOnly when true, the filters are only sent to the NavView if some of them are selected.
     */
    protected void loadAndBuildFiltersChoices(boolean loadInitialChoicesOnly, List<? extends BaseRowInfo> infoItems) {
        // Both the id and the settings are needed: the id feeds generateFilterId, and the settings
        // feed renderedFilters.
        if (getNavDoc().getId() == null || getNavDoc().getFilterSettings() == null) {
            return;
        }

        // Build the filters document on first use.
        if (filtersDocument == null) {
            // Built only once; later calls reuse it, so dynamic choices reflect the rows passed on
            // the first call.
            ArrayList<Filter> filters = renderedFilters(getNavDoc().getFilterSettings(), infoItems);
            filtersDocument = new FiltersDocument();
            filtersDocument.setId(FiltersDocument.generateFilterId(getNavDoc()));
            filtersDocument.setAvailableFilters(filters);
        }

        if (filtersMenuItem != null) {
            filtersMenuItem.setIcon(filtersDocument.hashSelectedFilters() ? 2131231048 : 2131231049);
            Themer.INSTANCE.tintMenuItem(filtersMenuItem, ContrastModeColor.Primary);
        }

        // For example, with loadInitialChoicesOnly true and nothing selected, only the icon is
        // updated. With it false, navView is told even with no selections, so cleared filters also
        // take effect.
        if (loadInitialChoicesOnly && !filtersDocument.hashSelectedFilters()) {
            // Initial choices are loaded and nothing is selected, so there is nothing to apply.
            return;
        }

        if (navView != null) {
            if (filtersDocument.hashSelectedFilters()) {
                navView.showSnackbar(Translator.translate(getTrHelper(), "filters.applying_filters", null, 2, null), 0);
            }
            navView.onFiltersChanged(filtersDocument);
        }
    }

    /**
     * Generates the filters to display inside the menu.
     *
     * @param filterSettings The list of filters settings included in the NavDoc.
     * @param renderedRows   The current rendered rows, used to collect the choices of filters
     *                       without predefined values.
     * @return an array containing the rendered filters settings.
     */
    protected ArrayList<Filter> renderedFilters(List<FilterSettings> filterSettings, List<? extends BaseRowInfo> renderedRows) {
        // Empty render values, so title templates are rendered without any row data.
        RenderValues renderValues = new RenderValues();
        ArrayList<Filter> renderedFilters = new ArrayList<>(filterSettings.size());
        for (FilterSettings setting : filterSettings) {
            // Because reset settings are skipped, the returned list can be shorter than
            // filterSettings.
            if (setting.isReset()) {
                // Don't add a filter section for the "Reset" button.
                continue;
            }
            Filter filter = new Filter();
            filter.setTitle(TemplateRenderer.render(setting.getTitleTemplate(), renderValues));
            filter.setCollapsed(setting.isCollapsed());
            ArrayList<String> possibleValues = new ArrayList<>();
            // Dynamic choices are merged row by row. For example, rows giving [Red, blue] and
            // [blue, Green] add Red and blue, then only Green, since blue is already there.
            // Duplicates within one row's list are not removed, and removeAll needs the returned
            // list to be modifiable.
            if (setting.getPredefinedValues().isEmpty()) {
                // Dynamic values calculated at runtime
                if (renderedRows != null) {
                    for (BaseRowInfo infoItem : renderedRows) {
                        List<String> valuesByRow = setting.getRenderedFilterChoiceValuesForRow(infoItem.renderValues);

                        // remove all values that are already there.
                        valuesByRow.removeAll(possibleValues);

                        possibleValues.addAll(valuesByRow);
                    }
                }
            } else {
                // filter choices are predetermined
                possibleValues.addAll(setting.getPredefinedValues());
            }
            // Predefined values are sorted too, so their configured order is not kept; the example
            // above ends as [blue, Green, Red].
            Collections.sort(possibleValues, String.CASE_INSENSITIVE_ORDER);
            filter.setChoicesName(possibleValues);
            renderedFilters.add(filter);
        }
        return renderedFilters;
    }
}
