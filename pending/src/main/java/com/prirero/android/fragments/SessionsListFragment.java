package com.prirero.android.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.adapters.listviews.FilteringFinishedListener;
import com.prirero.android.adapters.listviews.SessionsModelAdapter;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.NoDataPlaceholder;
import com.prirero.android.models.navdoc.SessionsNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.utils.RenderValues;
import com.prirero.gocab17.R;

import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.MainApplication;
import common.NavEventDispatcher;
import o.AppLog;
import o.Translator;

public class SessionsListFragment extends CoreFragment implements FilteringFinishedListener {

    /**
     * Broadcast action for search. The sender puts the query in the "search" String extra.
     */
    public static String FILTER_RECEIVER = "filter-receiver";
    /**
     * Broadcast action for filters. The sender puts a FiltersDocument in the "filter" extra.
     */
    public static String SEARCH_RECEIVER = "search-receiver";

    private SessionsListViewHolder sessionsListViewHolder;
    protected SessionsModelAdapter sessionsModelAdapter;
    protected SearchHandler searchHandler;

    protected String searchTemplate;
    protected String searchText;
    protected FiltersDocument filtersDocument;
    protected List<BaseRowInfo> sessionsData;

    public List<BaseRowInfo> getSessionsData() {
        return sessionsData;
    }

    public SessionsNavDoc getNavDoc() {
        return (SessionsNavDoc) getArguments().getSerializable("nav_doc");
    }

    public SessionsListFragment() {}

    public static SessionsListFragment newInstance(SessionsNavDoc navDoc,
                                                   List<BaseRowInfo> sessionsData,
                                                   String searchText,
                                                   FiltersDocument filtersDocument) {
        // Only the nav doc goes into the arguments Bundle. The other values are plain fields, so a
        // fragment built through the empty constructor starts with them null and onCreateView
        // returns no view.
        SessionsListFragment fragment = new SessionsListFragment();
        Bundle args = new Bundle();
        args.putSerializable("nav_doc", navDoc);
        fragment.setArguments(args);
        fragment.searchTemplate = navDoc.getSearchTemplate();
        fragment.searchText = searchText;
        fragment.filtersDocument = filtersDocument;
        fragment.sessionsData = sessionsData;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already false when the base class runs its own
        // onCreate.
        hasToolbar = false;
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so the receivers outlive any single
        // view. A broadcast that arrives before the adapter exists is dropped by search() and
        // filter().
        LocalBroadcastManager.getInstance(MainApplication.instance).registerReceiver(mSearchReceiver, new IntentFilter(SEARCH_RECEIVER));
        LocalBroadcastManager.getInstance(MainApplication.instance).registerReceiver(mFilterReceiver, new IntentFilter(FILTER_RECEIVER));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mSearchReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mFilterReceiver);
    }

    private BroadcastReceiver mSearchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("search");
            search(msg);
        }
    };

    private BroadcastReceiver mFilterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FiltersDocument msg = (FiltersDocument) intent.getSerializableExtra("filter");
            filter(msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The holder is kept across view recreation, so this returns the same root and everything
        // below runs once per fragment instance.
        if (sessionsListViewHolder != null) {
            return sessionsListViewHolder.itemView;
        }

        if (getSessionsData() == null) {
            return null;
        }

        // The fragment's layout resource
        FrameLayout v = (FrameLayout) inflater.inflate(2131624138, container, false);
        sessionsListViewHolder = new SessionsListViewHolder(v);

        searchHandler = new SearchHandler();

        sessionsModelAdapter = new SessionsModelAdapter(SessionsListFragment.this, getActivity(), getNavDoc(), getSessionsData());
        sessionsListViewHolder.list.setAdapter(sessionsModelAdapter);

        // These run only after the adapter exists, because each setter returns early without it.
        // The template is set before the search text is applied.
        if (searchTemplate != null) {
            setSearchTemplate(searchTemplate);
        }
        if (searchText != null) {
            search(searchText);
        }
        // This cancels the delayed search message posted just above and filters at once with a
        // null argument. The search text is already stored on the filter by setSearchText.
        if (filtersDocument != null) {
            filter(filtersDocument);
        }

        final Context context = sessionsListViewHolder.list.getContext();
        sessionsListViewHolder.list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                RenderValues renderValues = sessionsModelAdapter.getGroup(groupPosition).renderValues;
                // Returning true consumes the click. Returning false lets the list expand or
                // collapse the group itself.
                return SessionsListFragment.this.runClickEvents(renderValues, context);
            }
        });

        sessionsListViewHolder.list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                RenderValues renderValues = sessionsModelAdapter.getChild(groupPosition, childPosition).renderValues;
                return SessionsListFragment.this.runClickEvents(renderValues, context);
            }
        });

        // Expand sessions if necessary
        RenderValues groupRenderValues = new RenderValues();
        // Copies each group's expanded flag onto the list so the initial open or closed state
        // matches the data.
        for (int i = 0, count = sessionsModelAdapter.getGroupCount(); i < count; i++) {
            BaseRowInfo group = sessionsModelAdapter.getGroup(i);

            if (group.expanded) {
                sessionsListViewHolder.list.expandGroup(i);
            } else {
                sessionsListViewHolder.list.collapseGroup(i);
            }
        }

        sessionsModelAdapter.notifyDataSetChanged();
        themeViews();
        return sessionsListViewHolder.itemView;
    }

    protected void themeViews() {
        JsonNode themeDirectives = getNavThemeDirectives();
        Themer.INSTANCE.applyListView("list", sessionsListViewHolder.list, themeDirectives);
        Themer.INSTANCE.applyProgress("navigation_bar", sessionsListViewHolder.loadingProgressBar, themeDirectives);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Master sessions return false so the list toggles them. Any other row runs the nav doc's
     * event specs. Any exception is logged and the click is reported as unhandled.
     */
    protected boolean runClickEvents(RenderValues renderValues, Context context) {
        try {
            SessionsNavFragment.SessionType sessionType = SessionsNavFragment.SessionType.fromValues(renderValues);

            if (sessionType == SessionsNavFragment.SessionType.Master) {
                return false;    // Let the list handle the click itself
            }

            NavEventDispatcher.dispatch(getNavDoc().getNavEventSpecs(), null, renderValues, context);
            return true;
        } catch (Exception e) {
            AppLog.error(TAG, "Unable to process event specs", e);
            return false;
        }
    }

    @Override
    public void onFilteringFinished(FilterResult filterResult) {
        // The progress bar is hidden first because that also makes the placeholder layout visible
        // again. Its children are then shown or hidden below.
        hideProgressBar();
        switch (filterResult) {
            case NOTHING_MATCH_FILTERS:
                showNothingMatchPlaceholder(FilterResult.NOTHING_MATCH_FILTERS);
                break;
            case NOTHING_MATCH_SEARCH:
                showNothingMatchPlaceholder(FilterResult.NOTHING_MATCH_SEARCH);
                break;
            default:
                hideNothingMatchPlaceholder();
        }
    }

    public void showNothingMatchPlaceholder(FilterResult filterResult) {
        setNothingMatchData(filterResult);
        sessionsListViewHolder.noDataTitle.setVisibility(View.VISIBLE);
        sessionsListViewHolder.noDataDescription.setVisibility(View.VISIBLE);
        sessionsListViewHolder.noDataButton.setVisibility(View.VISIBLE);

    }

    public void hideNothingMatchPlaceholder() {
        sessionsListViewHolder.noDataTitle.setVisibility(View.GONE);
        sessionsListViewHolder.noDataDescription.setVisibility(View.GONE);
        sessionsListViewHolder.noDataButton.setVisibility(View.GONE);
    }

    /**
     * Translated defaults are used unless the nav doc supplies a placeholder, and each field is
     * overridden only when its value is non-null. Any other result leaves all three texts empty.
     */
    protected void setNothingMatchData(FilterResult filterResult) {
        String title = "";
        String description = "";
        String buttonCaption = "";

        switch (filterResult) {
            case NOTHING_MATCH_FILTERS:
                title = Translator.translate(getTrHelper(), "list_nav.noresults.title", null, 2, null);
                description = Translator.translate(getTrHelper(), "list_nav.noresults.subtitle", null, 2, null);
                buttonCaption = Translator.translate(getTrHelper(), "list_nav.noresults.button", null, 2, null);
                break;
            case NOTHING_MATCH_SEARCH:
                title = Translator.translate(getTrHelper(), "list_nav.nosearchresults.title", null, 2, null);
                description = Translator.translate(getTrHelper(), "list_nav.nosearchresults.subtitle", null, 2, null);
                buttonCaption = Translator.translate(getTrHelper(), "list_nav.nosearchresults.button", null, 2, null);
                break;
        }

        NoDataPlaceholder noDataPlaceholder = getNavDoc().getNothingMatchPlaceholder();

        String newTitle = (noDataPlaceholder != null && noDataPlaceholder.getTitle() != null) ? noDataPlaceholder.getTitle() : title;
        sessionsListViewHolder.noDataTitle.setText(newTitle);

        String newDescription = (noDataPlaceholder != null && noDataPlaceholder.getDescription() != null) ? noDataPlaceholder.getDescription() : description;
        sessionsListViewHolder.noDataDescription.setText(newDescription);

        String newButtonCaption = (noDataPlaceholder != null && noDataPlaceholder.getButtonCaption() != null) ? noDataPlaceholder.getButtonCaption() : buttonCaption;
        sessionsListViewHolder.noDataButton.setText(newButtonCaption);
        // Each tap hides the placeholder again. The broadcast action is prefixed with the nav doc
        // id, so it reaches only listeners of this nav, for example "<id>clear_search_broadcast".
        sessionsListViewHolder.noDataButton.setOnClickListener(view -> {
            Context context = MainApplication.instance;
            hideNothingMatchPlaceholder();
            if (filterResult == FilterResult.NOTHING_MATCH_FILTERS) {
                Intent intent = new Intent(getNavDoc().getId() + "doc_of_filters_with_choices");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
            if (filterResult == FilterResult.NOTHING_MATCH_SEARCH) {
                Intent intent = new Intent(getNavDoc().getId() + "clear_search_broadcast");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        });
    }

    /**
     * Sets the search template used by the adapter's filter
     *
     * @param template
     */
    public void setSearchTemplate(String template) {
        if (null == sessionsModelAdapter) {
            return;
        }
        sessionsModelAdapter.getFilter().setSearchTemplate(template);
    }

    /**
     * Apply search criteria and execute the model filter on a delay. After each key press, we
     * reset the filter timer so that we only filter after the user has stopped typing.
     */
    public void search(String search) {
        if (null == sessionsModelAdapter) {
            return;
        }
        searchText = search;
        showProgressBar();
        sessionsModelAdapter.getFilter().setSearchText(search);
        // Debounce: every keystroke drops the pending message and restarts the 500 ms wait, so
        // only the last query is filtered. Search and filter share message code 0, so each one
        // cancels the other's pending run.
        searchHandler.removeMessages(0);
        searchHandler.sendMessageDelayed(searchHandler.obtainMessage(0, search), 500);
    }

    public void filter(FiltersDocument filtersDocument) {
        if (null == sessionsModelAdapter) {
            return;
        }
        this.filtersDocument = filtersDocument;
        sessionsModelAdapter.getFilter().setSelectedFilters(filtersDocument);
        searchHandler.removeMessages(0);
        // Even with a zero delay the message is queued, so filtering runs after the current call
        // returns rather than inline.
        searchHandler.sendMessageDelayed(searchHandler.obtainMessage(0, null), 0);
    }

    @SuppressWarnings("HandlerLeak")
    class SearchHandler extends Handler {

        private final SessionsListFragment fragment;

        SearchHandler() {
            fragment = SessionsListFragment.this;
        }

        @Override
        public void handleMessage(Message msg) {
            // The adapter is checked again because the message can be delivered some time after it
            // was posted.
            if (fragment.sessionsModelAdapter != null) {
                fragment.sessionsModelAdapter.getFilter().filter((CharSequence) msg.obj);
            }
        }
    }

    public static class SessionsListViewHolder extends RecyclerView.ViewHolder {

        protected final ExpandableListView list;
        private final TextView noDataTitle;
        private final TextView noDataDescription;
        private final Button noDataButton;
        private final LinearLayout noDataPlaceholderLayout;
        private final ProgressBar loadingProgressBar;

        public SessionsListViewHolder(View view) {
            super(view);

            list = (ExpandableListView) view.findViewById(R.id.list);
            noDataTitle = (TextView) view.findViewById(R.id.no_data_title);
            noDataDescription = (TextView) view.findViewById(R.id.no_data_description);
            noDataButton = (Button) view.findViewById(R.id.no_data_button);
            noDataPlaceholderLayout = (LinearLayout) view.findViewById(R.id.no_data_placeholder_layout);
            loadingProgressBar = (ProgressBar) view.findViewById(R.id.loading_progressBar);

        }
    }

    private void showProgressBar() {
        // This acts only when the bar is currently GONE, so repeated searches do not reset it. The
        // list and placeholder are hidden while filtering runs.
        if (sessionsListViewHolder.loadingProgressBar != null &&
                sessionsListViewHolder.loadingProgressBar.getVisibility() == View.GONE) {
            sessionsListViewHolder.list.setVisibility(View.GONE);
            sessionsListViewHolder.noDataPlaceholderLayout.setVisibility(View.GONE);
            sessionsListViewHolder.loadingProgressBar.setIndeterminate(true);
            sessionsListViewHolder.loadingProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBar() {
        // This is the mirror of showProgressBar and acts only when the bar is VISIBLE. It restores
        // the list and placeholder layout together.
        if (sessionsListViewHolder.loadingProgressBar != null &&
                sessionsListViewHolder.loadingProgressBar.getVisibility() == View.VISIBLE) {
            sessionsListViewHolder.loadingProgressBar.setIndeterminate(false);
            sessionsListViewHolder.loadingProgressBar.setVisibility(View.GONE);
            sessionsListViewHolder.list.setVisibility(View.VISIBLE);
            sessionsListViewHolder.noDataPlaceholderLayout.setVisibility(View.VISIBLE);
        }
    }

}
