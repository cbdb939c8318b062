/*
 * Drives a list navigation screen on a RecyclerView. The constructor chooses a grid or a divided
 * linear layout, and render re-applies the theme, which also hides the empty-state title,
 * description and button. Filtering, header filtering and search go to the public adapter field
 * through onFiltersChanged, onHeaderFilterSelected and FilterHandler messages, and searchResults
 * is cleared after each filter change or search. The header filter paths cast the adapter to
 * GroupedListRecyclerAdapter. showNothingFound and showNothingMatch fill the placeholder views
 * from the doc's placeholders or from translated defaults.
 */
package o;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.prirero.android.adapters.recyclerviews.FilterableListRecyclerAdapter;
import com.prirero.android.adapters.recyclerviews.GroupedListRecyclerAdapter;
import com.prirero.android.fragments.ListNavFragment;
import com.prirero.android.fragments.NavFragment.DecorationType;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.NoDataPlaceholder;
import com.prirero.android.models.navdoc.DecoratedNavDoc;
import com.prirero.gocab17.R;

import app.NavView;

import java.util.LinkedList;
import java.util.Set;

public final class ListNavPresenter extends NavView<DecoratedNavDoc, ListNavFragment> implements RowEventsProvider {
  public ListNavViews views;
  /** The header decoration of a grouped or indexed list, set by ListNavFragment. */
  public RecyclerView.ItemDecoration itemDecoration;
  public View.OnClickListener emptyButtonClickListener;
  public FilterableListRecyclerAdapter adapter;
  public SearchResults searchResults;
  private DecoratedNavDoc doc;
  /**
   * The handler is an inner instance bound to this presenter, and its no-argument constructor ties
   * it to the looper of the thread that builds the presenter.
   */
  public FilterHandler handler = new FilterHandler();

  public ListNavPresenter(ListNavFragment listNavFragment, DecoratedNavDoc doc, View view) {
    super(listNavFragment, doc, view);
    this.doc = doc;
    this.views = new ListNavViews(view);
    Context context = getFragment().requireContext();

    // Grid example: a tablet gets 3 columns and a phone 2; forcing PlainDecoration then fails the
    // grouped and indexed checks in updateHeaderFilters, so grids never get header filters.
    if (doc.useGridLayout()) {
      int spanCount = DeviceUtils.isTablet() ? 3 : 2;
      GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false);
      views.recyclerView.setLayoutManager(gridLayoutManager);
      doc.setDecorationType(DecorationType.PlainDecoration);
    } else {
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
      views.recyclerView.setLayoutManager(linearLayoutManager);
      // The divider follows the layout manager's orientation, which is vertical for this
      // constructor.
      DividerItemDecoration sectionDecoration = new DividerItemDecoration(context, linearLayoutManager.getOrientation());
      views.recyclerView.addItemDecoration(sectionDecoration);
    }
  }

  /** Row taps run their events through the list's fragment. */
  @Override
  public ListNavFragment getEventExecutor() {
    return getFragment();
  }

  @Override
  public void applyTheme() {
    super.applyTheme();
    JsonNode navTheme = ThemeHelper.getInstance().getTheme().getNav(doc);
    Themer.INSTANCE.applyView(views.recyclerView, NullNode.instance, ContrastModeColor.Background4);
    // Theming hides the placeholders, so every render starts with them hidden until
    // showNothingFound or showNothingMatch runs.
    hidePlaceholders();
    // Jackson's path returns a missing node rather than null when empty_view is absent, so the
    // apply calls below always get a node.
    JsonNode emptyViewTheme = navTheme.path("empty_view");
    // Only title is checked; the layout is taken to have description and button whenever it has
    // title.
    if (views.title != null) {
      Themer.INSTANCE.applyText("title", views.title, emptyViewTheme, null);
      Themer.INSTANCE.applyText("subtitle", views.description, emptyViewTheme, null);
      Themer.INSTANCE.applyButton("button", views.button, emptyViewTheme);
    }
  }

  @Override
  public void render() {
    super.render();
    applyTheme();
  }

  public void showRecyclerView() {
    showWithFade(views.recyclerView);
  }

  public void hideRecyclerView() {
    hideWithFade(views.recyclerView);
  }

  /**
   * The bar is shown only for a grouped or indexed, non-grid list with more than one section when
   * the fragment allows it. Example: sections {A, B} show it, a single section hides it. The
   * adapter cast is reached only after the decoration test passes, because the && short-circuits.
   */
  public void updateHeaderFilters() {
    if ((doc.getDecorationType() == DecorationType.IndexedDecoration ||
            doc.getDecorationType() == DecorationType.GroupedDecoration) &&
            ((GroupedListRecyclerAdapter)adapter).getSections().size() > 1 &&
            getFragment().shouldShowHeaderFilters() && !doc.useGridLayout()) {
      getFragment().showHeaderFilters();
    } else {
      getFragment().hideHeaderFilters();
    }

    LinkedList<String> headerItems = new LinkedList<>();

    if (doc.getDecorationType() == DecorationType.IndexedDecoration ||
            doc.getDecorationType() == DecorationType.GroupedDecoration) {
      Set<String> sections = ((GroupedListRecyclerAdapter)adapter).getSections();
      if (sections.size() > 1 && getFragment().shouldShowHeaderFilters() && !doc.useGridLayout()) {
        headerItems.addAll(sections);
      }
    }

    if (!headerItems.isEmpty()) {
      // Example: sections {A, B} give [translated filters.all, A, B] in the set's iteration order;
      // when the bar is hidden the list stays empty and addHeaderFilters is not called.
      headerItems.addFirst(translator.translate("filters.all"));
      getFragment().addHeaderFilters(headerItems);
    }
  }

  @Override
  public void onFiltersChanged(FiltersDocument filtersDocument) {
    // Before an adapter exists, a filter change is dropped entirely, and searchResults is not
    // cleared either.
    if (adapter != null) {
      adapter.filter(filtersDocument);
      if (searchResults != null) {
        searchResults.results.clear();
      }
    }
  }

  public void onHeaderFilterSelected(String headerFilter) {
    // The label is compared without regard to case against the translated "all" entry that
    // updateHeaderFilters puts first; any other label filters to that section. The cast here has
    // no decoration check.
    if (headerFilter.equalsIgnoreCase(translator.translate("filters.all"))) {
      ((GroupedListRecyclerAdapter)adapter).resetFilterByHeader();
    } else {
      ((GroupedListRecyclerAdapter)adapter).filterByHeader(headerFilter);
    }
  }

  public void showNothingFound() {
    // Hides emptyView so that only the placeholder texts show. Each text falls back to its own
    // translated default, so a placeholder with a title but no description shows the custom title
    // with the default subtitle.
    if (views.emptyView != null) {
      views.emptyView.setVisibility(View.GONE);
    }

    String defaultTitle = translator.translate("list_nav.nocontents.title");
    String defaultDesc = translator.translate("list_nav.nocontents.subtitle");
    String defaultButton = translator.translate("list_nav.nocontents.button");

    NoDataPlaceholder nothingFound = doc.getNothingFoundPlaceholder();
    String title = defaultTitle;
    if (nothingFound != null && nothingFound.getTitle() != null) {
      title = nothingFound.getTitle();
    }
    views.title.setText(title);

    String description = defaultDesc;
    if (nothingFound != null && nothingFound.getDescription() != null) {
      description = nothingFound.getDescription();
    }
    views.description.setText(description);

    String button = defaultButton;
    if (nothingFound != null && nothingFound.getButtonCaption() != null) {
      button = nothingFound.getButtonCaption();
    }
    views.button.setText(button);

    // A click listener is attached only when the placeholder carries nav events; the same test
    // below decides whether the button is shown.
    if (nothingFound != null && !nothingFound.getNavEventSpecs().isEmpty()) {
      views.button.setOnClickListener(new PlaceholderClickListener(this, nothingFound));
    }

    showWithFade(views.title);
    showWithFade(views.description);
    NoDataPlaceholder currentNothingFound = doc.getNothingFoundPlaceholder();
    if (currentNothingFound != null && !currentNothingFound.getNavEventSpecs().isEmpty()) {
      showWithFade(views.button);
    } else {
      // INVISIBLE keeps the button's layout space, so the title and description do not shift.
      views.button.setVisibility(View.INVISIBLE);
    }

  }

  /**
   * Unlike showNothingFound, this leaves emptyView as it is and always shows the button, wired to
   * emptyButtonClickListener, which stays null unless it was set from outside.
   */
  public void showNothingMatch() {
    String defaultTitle = translator.translate("list_nav.noresults.title");
    String defaultDesc = translator.translate("list_nav.noresults.subtitle");
    String defaultButton = translator.translate("list_nav.noresults.button");

    NoDataPlaceholder nothingMatch = doc.getNothingMatchPlaceholder();
    String title = defaultTitle;
    if (nothingMatch != null && nothingMatch.getTitle() != null) {
      title = nothingMatch.getTitle();
    }
    views.title.setText(title);

    String description = defaultDesc;
    if (nothingMatch != null && nothingMatch.getDescription() != null) {
      description = nothingMatch.getDescription();
    }
    views.description.setText(description);

    String button = defaultButton;
    if (nothingMatch != null && nothingMatch.getButtonCaption() != null) {
      button = nothingMatch.getButtonCaption();
    }
    views.button.setText(button);
    views.button.setOnClickListener(emptyButtonClickListener);

    showWithFade(views.title);
    showWithFade(views.description);
    showWithFade(views.button);
  }

  public void hidePlaceholders() {
    // Layouts without a title view skip hiding entirely.
    if (views.title == null) {
      return;
    }
    views.title.setVisibility(View.GONE);
    views.description.setVisibility(View.GONE);
    views.button.setVisibility(View.GONE);
  }

  @Override
  public Holder holder() {
    // The base class reaches the views through this holder.
    return views;
  }

  /**
   * Placeholder views are null when the layout lacks their ids; applyTheme and hidePlaceholders
   * check only the title.
   */
  public static final class ListNavViews extends NavView.Holder {
    final View emptyView;
    public final FastScrollerView fastScroller;
    public final RecyclerView recyclerView;
    final TextView title;
    final TextView description;
    final Button button;

    public ListNavViews(View view) {
      super(view);
      // findViewById returns null for any id missing from the layout, so fastScroller and the
      // placeholder views may be null.
      this.recyclerView = view.findViewById(R.id.list);
      this.fastScroller = view.findViewById(R.id.fast_scroller);
      this.title = view.findViewById(R.id.no_data_title);
      this.description = view.findViewById(R.id.no_data_description);
      this.button = view.findViewById(R.id.no_data_button);
      this.emptyView = view.findViewById(R.id.empty_view);
    }
  }

  // Runs the search query carried by a message and drops stale search results.
  public final class FilterHandler extends Handler {
    private ListNavPresenter presenter;

    FilterHandler() {
      presenter = ListNavPresenter.this;
    }

    @Override
    public final void handleMessage(Message message) {
      // message.obj must be the String query and the adapter must already be set. The results are
      // cleared after each search, as after a filter change.
      presenter.adapter.search((String)message.obj);
      if (presenter.searchResults != null) {
        presenter.searchResults.results.clear();
      }
    }
  }
}
