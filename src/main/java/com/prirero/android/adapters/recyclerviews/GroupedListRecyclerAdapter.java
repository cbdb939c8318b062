/*
 * Groups the filtered rows of a decorated list under headers and serves those headers to a
 * sticky-header view and a section title provider. Whenever rows are added or the visible list is
 * refreshed, buildGroupHeaders renders the nav doc's index key template for each row. It collects
 * the rows into groups kept in first-seen order and records where each group starts in sections.
 * Header ids and header text are looked up from the section that starts at or before a position.
 * filterByHeader and resetFilterByHeader switch the visible rows between one group and all groups,
 * and sticky headers are disabled while a single group is shown.
 */
package com.prirero.android.adapters.recyclerviews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.prirero.android.fragments.NavFragment;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.DecoratedNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import o.SectionTitleProvider;
import core.TemplateRenderer;
import o.StickyHeaderAdapter;

public class GroupedListRecyclerAdapter extends FilterableListRecyclerAdapter<DecoratedNavDoc> implements
        StickyHeaderAdapter<GroupedListRecyclerAdapter.HeaderHolder>, SectionTitleProvider {

    /**
     * Maps the adapter position of each group's first row to its header text, so floorKey finds
     * the group containing any position.
     */
    private TreeMap<Integer, String> sections = new TreeMap<>();
    /**
     * Rows per rendered header, in the order each header was first met. Because buildGroupHeaders
     * only appends to it, it is cleared before each rebuild; it also feeds the single-group view.
     */
    private LinkedHashMap<String, ArrayList<BaseRowInfo>> groups = new LinkedHashMap<>();
    private boolean disableHeaderSections;

    public GroupedListRecyclerAdapter(DecoratedNavDoc navDoc) {
        super(navDoc);
    }

    @Override
    public long getHeaderId(int position) {
        if (disableHeaderSections) {
            return -1L;
        }

        // The header id is the start position of the containing section, so every row of one group
        // shares an id. Example: groups of sizes 3 and 2 give sections {0, 3}, and position 4 maps
        // to id 3.
        return sections.floorKey(position);
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131624116, viewGroup, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder headerHolder, final int position) {
        String header = getHeaderString(position);
        headerHolder.header.setText(header);
        themeHeaderView(headerHolder);
    }

    private String getHeaderString(int position) {
        Integer key = sections.floorKey(position);
        // Returns an empty string when no section starts at or before the position.
        return (key != null && sections.get(key) != null) ? sections.get(key) : "";
    }

    private void themeHeaderView(HeaderHolder headerHolder) {

        // The title text is themed from list.header_view, while the background style is looked up
        // under the header_view key of the list node.
        JsonNode listTheme = getNavThemeDirectives().path("list");
        JsonNode headerTheme = listTheme.path("header_view");

        // Title text color
        final TextView headerTextView = headerHolder.header;
        Themer.INSTANCE.applyText("title", headerTextView, headerTheme, ContrastModeColor.Foreground1);

        // Text border not used for text views
        if (headerTheme instanceof ObjectNode) {
            ((ObjectNode) (headerTheme)).remove("border_color");
        }

        // Background
        Themer.INSTANCE.applyViewStyle("header_view", headerHolder.itemView, listTheme, ContrastModeColor.Background2);

    }

    @Override
    public void addAll(List<BaseRowInfo> values) {
        super.addAll(values);
        // The parent appends the rows to list and filteredList; the visible list is then rebuilt
        // from scratch in grouped order.
        groups.clear();
        filteredList =  buildGroupHeaders(getVisibleList());
    }

    @Override
    protected void refreshList(List<BaseRowInfo> values) {
        // Search and filter pass their matching rows here, and regrouping replaces the flat order
        // set by the parent.
        super.refreshList(values);

        groups.clear();
        filteredList = buildGroupHeaders(values);
    }

    private List<BaseRowInfo> buildGroupHeaders(List<BaseRowInfo> values) {
        final NavFragment.DecorationType decType = navDoc.getDecorationType();
        // Any decoration other than PlainDecoration groups the rows. Plain decoration returns them
        // unchanged and leaves groups empty and sections as they were.
        final boolean useDec = decType != NavFragment.DecorationType.PlainDecoration;
        final String indexKey = navDoc.getIndexKey();

        List<BaseRowInfo> newValues = new ArrayList<>();

        if (useDec) {

            for (BaseRowInfo value : values) {
                String rawHeaderValue = TemplateRenderer.render(indexKey, value.renderValues);
                if (groups.containsKey(rawHeaderValue)) {
                    groups.get(rawHeaderValue).add(value);
                } else {
                    ArrayList<BaseRowInfo> rowList = new ArrayList<>();
                    rowList.add(value);
                    groups.put(rawHeaderValue, rowList);
                }
            }

            sections.clear();
            // sectionIndex sums the group sizes so each key is the group's first position in
            // newValues. Example: rows r1, r2, r3 with headers B, A, B give groups B=[r1,r3] and
            // A=[r2], order r1, r3, r2, and sections {0:B, 2:A}.
            int sectionIndex = 0;
            for (String section: groups.keySet()) {
                sections.put(sectionIndex, section);
                sectionIndex += groups.get(section).size();
                newValues.addAll(groups.get(section));
            }
        } else {
            newValues.addAll(values);
        }

        return newValues;
    }

    @Override
    public String getSectionTitle(int position) {
        return getHeaderString(position);
    }

    public Set<String> getSections() {
        return groups.keySet();
    }

    public void filterByHeader(String header) {

        // Only a known header has any effect. clear also empties filteredList, which then holds
        // just this group's rows while sticky headers are off. groups itself is kept, so the other
        // groups remain available for reset.
        if (groups.get(header) != null) {
            disableHeaderSections = true;
            clear();
            filteredList.addAll(groups.get(header));
            notifyDataSetChanged();
        }

    }

    public void resetFilterByHeader() {
        disableHeaderSections = false;

        clear();

        // Refills from groups in their stored order, which matches the positions still held in
        // sections, so headers line up again once they are re-enabled.
        for (String section : groups.keySet()) {
            filteredList.addAll(groups.get(section));
        }

        notifyDataSetChanged();
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {

        public TextView header;

        public HeaderHolder(View header) {
            super(header);
            // The inflated header layout's root view is itself the TextView.
            this.header = (TextView) header;
        }
    }
}
