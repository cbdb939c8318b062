package com.prirero.android.adapters.recyclerviews;

import androidx.annotation.VisibleForTesting;

import com.prirero.android.models.Filter;
import com.prirero.android.models.FilterSettings;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.navdoc.SearchableAndFilterableNavDoc;
import com.prirero.android.patched.ArrayMap;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.RenderValues;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import core.TemplateRenderer;
import o.TextNormalizer;
import o.AbstractRowBinder;

/**
 * Keeps every row in list and the rows shown in filteredList; filter and search rebuild
 * filteredList from list.
 */
public class FilterableListRecyclerAdapter<ND extends SearchableAndFilterableNavDoc> extends ListRecyclerAdapter<ND, AbstractRowBinder.RowViewHolder, BaseRowInfo> {

    @VisibleForTesting
    protected List<BaseRowInfo> filteredList = new ArrayList<>();

    private FiltersDocument currentFilters;

    public FilterableListRecyclerAdapter(ND navDoc) {
        super(navDoc);
    }

    @Override
    public List<BaseRowInfo> getVisibleList() {
        return filteredList;
    }

    /*
     * Search
     */
    public void search(String query) {
        // Search runs on the filter result, so search and filters combine; an empty query shows
        // all filtered rows.
        final List<BaseRowInfo> filteredValues = getFilteredList();

        if (query.isEmpty()) {
            refreshList(filteredValues);
        } else {
            String template = navDoc.getSearchTemplate();
            refreshList(searchValues(filteredValues, query.toLowerCase(), template));
        }

        notifyDataSetChanged();
    }

    public void filter(FiltersDocument filtersDocument) {
        // Kept so later search calls still apply these filters.
        this.currentFilters = filtersDocument;

        final List<BaseRowInfo> filteredValues = getFilteredList();

        refreshList(filteredValues);

        notifyDataSetChanged();
    }

    private List<BaseRowInfo> getFilteredList() {
        return (currentFilters == null) ? list : filterValues(list, currentFilters, navDoc.getFilterSettings());
    }

    @Override
    public void addAll(List<BaseRowInfo> values) {
        super.addAll(values);
        // Added rows show at once, without applying current filters or search.
        filteredList.addAll(values);
    }

    @Override
    public void clear() {
        super.clear();
        filteredList.clear();
    }

    @VisibleForTesting
    protected void refreshList(List<BaseRowInfo> values) {
        // refresh the visible list with new values
        filteredList.clear();
        getVisibleList().addAll(values);
    }

    private String replaceSpecialCharacters(String query) {
        // Escape "&" unless it already starts "&amp;"; e.g. "a & b" becomes "a &amp; b", "&amp;"
        // stays.
        return query.replaceAll("&(?!amp;)", "&amp;");
    }

    /**
     * Searches a list of infos with values for the given @param{query} on all values which are used in the
     * given @param{searchTemplate}.
     *
     * @param infos          all the view information including a reference to the json data and formatted values
     * @param query          the query string to search for
     * @param searchTemplate a template which defines which values should be searched
     * @return a sublist of the given values that match the given query
     */
    private List<BaseRowInfo> searchValues(List<BaseRowInfo> infos, String query, String searchTemplate) {
        final List<BaseRowInfo> matchingValues = new ArrayList<>();
        final String lowerCaseQuery = query.toLowerCase();

        for (int i = 0; i < infos.size(); i++) {
            BaseRowInfo row = infos.get(i);
            if (match(row.renderValues, lowerCaseQuery, searchTemplate)) {
                matchingValues.add(row);
            }
        }

        return matchingValues;
    }

    /**
     * True when the normalized, lowercased rendered template contains the normalized query as a
     * substring.
     */
    protected boolean match(RenderValues values, String effectiveQuery, String searchTemplate) {

        // replace the row content with the searchTemplate
        final String searchValue = TemplateRenderer.render(searchTemplate, values);

        // normalize the values to search with and search for the query inside
        return TextNormalizer.normalize(searchValue.toLowerCase()).contains(
                TextNormalizer.normalize(replaceSpecialCharacters(effectiveQuery)));
    }

    /**
     * Filters combine with AND, choices within one filter with OR: with {A, B} on filter 0 and {X}
     * on filter 1, a row needs A or B, and X.
     */
    private List<BaseRowInfo> filterValues(List<BaseRowInfo> infos, FiltersDocument filters, List<FilterSettings> filterSettings) {
        ArrayList<Filter> allAvailableFilters = filters.getAvailableFilters();
        ArrayMap<Integer, HashSet<Integer>> selectedFilterChoices = filters.getSelectedFilterChoices();

        // With nothing to filter on, the input list itself is returned, not a copy.
        if (allAvailableFilters == null || allAvailableFilters.isEmpty() ||
                selectedFilterChoices == null || selectedFilterChoices.isEmpty() ||
                filterSettings == null || filterSettings.isEmpty()) {
            return infos;
        }

        // Copy so removing through the iterator never touches the caller's list.
        List<BaseRowInfo> filteredInfos = new ArrayList<>(infos);

        for(int filterIndex : selectedFilterChoices.keySet()) {
            HashSet<Integer> selectedChoiceIndices = selectedFilterChoices.get(filterIndex);

            if (selectedChoiceIndices.isEmpty()) {
                continue;
            }

            // Filter indices must be valid in both the available filters and filterSettings, and
            // choice indices in choicesNames.
            List<String> choicesNames = allAvailableFilters.get(filterIndex).getChoicesName();
            List<String> selectedFilterChoicesNames = new ArrayList<>(selectedChoiceIndices.size());

            for(int choiceIndex : selectedChoiceIndices) {
                selectedFilterChoicesNames.add(choicesNames.get(choiceIndex));
            }

            FilterSettings filterSetting = filterSettings.get(filterIndex);

            for (Iterator<BaseRowInfo> iterator = filteredInfos.iterator(); iterator.hasNext(); ) {
                RowInfo currentInfo = iterator.next();
                ArrayList<String> rowValues = filterSetting.getRenderedFilterChoiceValuesForRow(currentInfo.renderValues);

                // keep only the row values that are among the selected choices
                rowValues.retainAll(selectedFilterChoicesNames);

                // if no match among filter choices for this filter remove row from array.
                if (rowValues.isEmpty()) {
                    iterator.remove();
                }
            }
        }

        return filteredInfos;
    }
}
