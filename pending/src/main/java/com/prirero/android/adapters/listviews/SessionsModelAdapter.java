package com.prirero.android.adapters.listviews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.FilterSettings;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.navdoc.RowRenderType;
import com.prirero.android.models.navdoc.SessionsNavDoc;
import com.prirero.android.patched.ArrayMap;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import core.TemplateRenderer;
import o.AbstractRowBinder;
import o.TextNormalizer;

/**
 * The sessions of one page of a sessions list: a master session is a group with the sessions that
 * follow it in the list as its children, any other session is a group of its own. Each row is drawn
 * by the row binder of its session type's row type. Searching and filtering narrow the rows and
 * tell the listener what is left.
 */
public class SessionsModelAdapter extends BaseExpandableListAdapter implements Filterable {

    private final FilteringFinishedListener listener;
    private final SessionsNavDoc navDoc;
    private final List<BaseRowInfo> allRows;
    private final List<BaseRowInfo> groups = new ArrayList<>();
    private final List<List<BaseRowInfo>> children = new ArrayList<>();
    private final SessionsFilter filter = new SessionsFilter();

    public SessionsModelAdapter(FilteringFinishedListener listener, Context context, SessionsNavDoc navDoc, List<BaseRowInfo> rows) {
        this.listener = listener;
        this.navDoc = navDoc;
        this.allRows = rows;
        group(rows);
    }

    private void group(List<BaseRowInfo> rows) {
        groups.clear();
        children.clear();
        List<BaseRowInfo> masterChildren = null;
        for (BaseRowInfo row : rows) {
            boolean master = sessionType(row) == SessionsNavFragment.SessionType.Master;
            if (!master && masterChildren != null) {
                masterChildren.add(row);
                continue;
            }
            List<BaseRowInfo> rowChildren = new ArrayList<>();
            groups.add(row);
            children.add(rowChildren);
            masterChildren = master ? rowChildren : null;
        }
    }

    private static SessionsNavFragment.SessionType sessionType(BaseRowInfo row) {
        return row.renderValues == null ? SessionsNavFragment.SessionType.Regular
                : SessionsNavFragment.SessionType.fromValues(row.renderValues);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public BaseRowInfo getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public BaseRowInfo getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return rowView(getGroup(groupPosition), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return rowView(getChild(groupPosition, childPosition), convertView, parent);
    }

    @SuppressWarnings("unchecked")
    private View rowView(BaseRowInfo row, View convertView, ViewGroup parent) {
        RowRenderType rowType = navDoc.getRowRenderType(CouchTyper.asString(row.renderValues == null ? null : row.renderValues.get("agenda_type")));
        AbstractRowBinder<AbstractRowBinder.RowViewHolder, BaseRowInfo> binder = rowType.getInflater(navDoc);
        binder.setNavThemeDirectives(ThemeHelper.getInstance().getTheme().getNav(navDoc));
        View view = convertView != null && convertView.getTag() == rowType ? convertView : binder.inflateRow(parent);
        view.setTag(rowType);
        AbstractRowBinder.RowViewHolder holder = binder.createViewHolder(view);
        binder.applyTheme(holder, row);
        binder.bindViewHolder(holder, row);
        return view;
    }

    @Override
    public SessionsFilter getFilter() {
        return filter;
    }

    /**
     * Keeps the rows whose search template, rendered with their values, holds the search text and
     * whose filter values are among the chosen ones (filters combine with AND, a filter's choices
     * with OR).
     */
    public final class SessionsFilter extends Filter {
        private String searchTemplate;
        private String searchText;
        private FiltersDocument selectedFilters;

        public void setSearchTemplate(String searchTemplate) {
            this.searchTemplate = searchTemplate;
        }

        public void setSearchText(String searchText) {
            this.searchText = searchText;
        }

        public void setSelectedFilters(FiltersDocument selectedFilters) {
            this.selectedFilters = selectedFilters;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<BaseRowInfo> matching = new ArrayList<>();
            for (BaseRowInfo row : allRows) {
                if (matchesSearch(row) && matchesFilters(row)) {
                    matching.add(row);
                }
            }
            FilterResults results = new FilterResults();
            results.values = matching;
            results.count = matching.size();
            return results;
        }

        private boolean matchesSearch(BaseRowInfo row) {
            if (searchText == null || searchText.isEmpty() || searchTemplate == null) {
                return true;
            }
            String value = TemplateRenderer.render(searchTemplate, row.renderValues);
            return TextNormalizer.normalize(value.toLowerCase()).contains(TextNormalizer.normalize(searchText.toLowerCase()));
        }

        private boolean matchesFilters(BaseRowInfo row) {
            if (selectedFilters == null || selectedFilters.getAvailableFilters() == null
                    || selectedFilters.getSelectedFilterChoices() == null) {
                return true;
            }
            List<FilterSettings> settings = navDoc.getFilterSettings();
            ArrayMap<Integer, HashSet<Integer>> chosen = selectedFilters.getSelectedFilterChoices();
            for (int filterIndex : chosen.keySet()) {
                HashSet<Integer> choiceIndices = chosen.get(filterIndex);
                if (choiceIndices.isEmpty() || settings == null || filterIndex >= settings.size()) {
                    continue;
                }
                List<String> choiceNames = selectedFilters.getAvailableFilters().get(filterIndex).getChoicesName();
                List<String> chosenNames = new ArrayList<>();
                for (int choiceIndex : choiceIndices) {
                    chosenNames.add(choiceNames.get(choiceIndex));
                }
                List<String> rowValues = settings.get(filterIndex).getRenderedFilterChoiceValuesForRow(row.renderValues);
                rowValues.retainAll(chosenNames);
                if (rowValues.isEmpty()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<BaseRowInfo> matching = (List<BaseRowInfo>) results.values;
            group(matching);
            notifyDataSetChanged();
            FilteringFinishedListener.FilterResult result = FilteringFinishedListener.FilterResult.SOME_MATCH;
            if (matching.isEmpty()) {
                result = searchText != null && !searchText.isEmpty()
                        ? FilteringFinishedListener.FilterResult.NOTHING_MATCH_SEARCH
                        : FilteringFinishedListener.FilterResult.NOTHING_MATCH_FILTERS;
            }
            listener.onFilteringFinished(result);
        }
    }
}
