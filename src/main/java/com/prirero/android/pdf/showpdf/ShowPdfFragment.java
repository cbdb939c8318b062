/*
 * Shows a PDF, read from a content Uri, inside a PdfFragment. Around it the code adds a thumbnail
 * bar, a thumbnail grid, a modular search view, contextual annotation toolbars and a themed action
 * bar, and the fragment serves as the view for an AnnotationPresenter.
 * newBundleWithPdfFileUriAndNavDoc builds the arguments, onCreate reads them to create the
 * presenter and set the document source, and onViewCreated adds the overlay views in a fixed
 * order. The presenter then drives the UI through the ShowPdfContract.View methods, while
 * lifecycle events, back presses and toolbar clicks are forwarded to it. The no-argument
 * addToolbar must succeed before any enable or disable button method, because those dereference
 * pdfToolbar.
 */
package com.prirero.android.pdf.showpdf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.fragment.NavHostFragment;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.configuration.page.PageFitMode;
import com.pspdfkit.configuration.page.PageLayoutMode;
import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.document.providers.ContentResolverDataProvider;
import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.framework.yb;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;
import com.pspdfkit.utils.PdfUtils;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.navdoc.DocumentNavDoc;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.gocab17.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.AnnotateButtonClickListener;
import common.GridButtonClickListener;
import common.IntentHelper;
import common.PdfToolbar;
import common.PdfToolbarContract;
import common.QaButtonClickListener;
import common.SearchButtonClickListener;
import common.ShareButtonClickListener;
import common.ShowPdfContract;
import o.AnnotationPresenter;
import common.ServiceLocator;
import common.ViewUtils;
import androidx.appcompat.app.ActionBar;
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;
import o.AnnotationEditingToolbar;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import o.TextSelectionListeners;
import o.SearchResultHighlighter;
import o.SearchResultListeners;
import o.SearchResult;
import o.PdfThumbnailBar;
import o.AnnotationInspectorBinding;
import o.AnnotationInspectorPresenter;
import o.CreationInspectorBinding;
import o.PdfThumbnailGrid;
import o.CreationInspectorController;
import o.InspectorSheetLayout;
import com.pspdfkit.ui.special_mode.controller.TextSelectionController;
import o.PdfSearchViewModular;
import o.TextSelectionToolbar;
import o.AnnotationListeners;
import o.PdfThumbnailBarController;
import o.AnnotationCreationBar;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.document.DocumentSource;
import androidx.activity.OnBackPressedCallback;
import com.pspdfkit.document.PdfDocument;

public class ShowPdfFragment extends PdfFragment implements ShowPdfContract.View,
                                                            PdfToolbarContract.Listener {
    /**
     * Argument keys. The three PSPDFKit-prefixed keys are filled by
     * newBundleWithPdfFileUriAndNavDoc next to the fragment's own nav-document and Uri keys, which
     * onCreate reads back.
     */
    static final String PSPDFKIT_P_ARG = "PSPDFKit.P";
    static final String PSPDFKIT_CONTENT_SIGNATURES_ARG = "PSPDFKit.ContentSignatures";
    static final String PSPDFKIT_CONFIGURATION_ARG = "PSPDFKit.Configuration";
    static final String NAV_DOCUMENT_ARG = "nav_document_arg";
    static final String PDF_FILE_URI_ARG = "pdf_file_uri_arg";

    /**
     * These overlay views are created by the add helpers called from onViewCreated and stay null
     * until then, so the presenter's show, hide and setDocument calls need the view to exist
     * first.
     */
    private PdfThumbnailBar pspdfThumbnailBar;
    private PdfThumbnailGrid pspdfThumbnailGrid;
    private PdfSearchViewModular pspdfSearchViewModular;
    private SearchResultHighlighter highlighter;
    private ToolbarCoordinatorLayout toolbarCoordinatorLayout;
    private AnnotationCreationBar annotationCreationToolbar;
    private AnnotationEditingToolbar annotationEditingToolbar;
    private TextSelectionToolbar textSelectionToolbar;
    private AnnotationInspectorBinding annotationEditingInspectorController;
    private CreationInspectorBinding annotationCreationInspectorController;
    private Toolbar toolbar;
    /**
     * Remembered so that onCreateOptionsMenu can reapply the last title after it clears the menu,
     * even when setToolbarTitle ran while the fragment was detached.
     */
    private String toolbarTitle;
    /**
     * The inflated button row placed as the action bar's custom view; removeToolbar detaches it
     * again.
     */
    private View actionBarButtonView;
    /**
     * Holds the action-bar buttons. Only the no-argument addToolbar assigns it, and every enable
     * and disable button method dereferences it.
     */
    private PdfToolbar pdfToolbar;
    private Uri pdfFileUri;
    /**
     * Static and reassigned on every call to newBundleWithPdfFileUriAndNavDoc, so all instances
     * share the configuration built by the latest call. The setDocument methods below read it, and
     * onCreate also sets it from the fragment's arguments, so it is set after recreation too.
     */
    private static PdfConfiguration pspdfConfiguration;
    /**
     * Created in onCreate as an AnnotationPresenter; it receives lifecycle events, back presses
     * and button clicks.
     */
    private ShowPdfContract.UserActionsListener userActionsListener;
    /**
     * Read only in enableOrDisableTextHighlight, which runs when the creation controller is bound.
     */
    private boolean isTextHighlightEnabled;

    /**
     * Builds the fragment arguments and, as a side effect, replaces the shared static
     * configuration. navDoc must not be null, since isFullscreen is called on it, and it must be a
     * DocumentNavDoc, because onCreate casts it to that type.
     */
    public static Bundle newBundleWithPdfFileUriAndNavDoc(Uri pdfFileUri, NavDoc navDoc) {
        PdfConfiguration.Builder pspdfConfigurationBuilder = new PdfConfiguration.Builder();

        // Each enum setting passes MiscUtils.checkNotNull before it is assigned. The result is
        // horizontal scrolling, one page at a time, and pages fitted to the screen.
        PageScrollDirection scrollDirection = PageScrollDirection.HORIZONTAL;
        MiscUtils.checkNotNull(scrollDirection, "orientation");
        pspdfConfigurationBuilder.scrollDirection = scrollDirection;
        pspdfConfigurationBuilder.AudioAttributesCompatParcelizer = false;
        pspdfConfigurationBuilder.MediaBrowserCompat$SearchResultReceiver = true;
        PageLayoutMode layoutMode = PageLayoutMode.SINGLE;
        MiscUtils.checkNotNull(layoutMode, "mode");
        pspdfConfigurationBuilder.layoutMode = layoutMode;
        PageFitMode fitMode = PageFitMode.FIT_TO_SCREEN;
        MiscUtils.checkNotNull(fitMode, "mode");
        pspdfConfigurationBuilder.fitMode = fitMode;
        pspdfConfigurationBuilder.write = false;
        // Only highlight and note annotations are made editable.
        List<AnnotationType> editableAnnotationTypes = Arrays.asList(AnnotationType.HIGHLIGHT, AnnotationType.NOTE);
        if (editableAnnotationTypes == null) {
            pspdfConfigurationBuilder.editableAnnotationTypes = new ArrayList<>();
        } else {
            pspdfConfigurationBuilder.editableAnnotationTypes = editableAnnotationTypes;
        }
        pspdfConfiguration = pspdfConfigurationBuilder.build();

        Bundle args = new Bundle();
        // Both list keys are stored with null values.
        args.putStringArrayList(PSPDFKIT_P_ARG, null);
        args.putStringArrayList(PSPDFKIT_CONTENT_SIGNATURES_ARG, null);
        args.putParcelable(PSPDFKIT_CONFIGURATION_ARG, pspdfConfiguration);
        args.putSerializable(NAV_DOCUMENT_ARG, navDoc);
        args.putParcelable(PDF_FILE_URI_ARG, pdfFileUri);
        // The fullscreen flag is copied from the nav document.
        args.putBoolean("fullscreen", navDoc.isFullscreen());
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the argument to be a DocumentNavDoc; any other NavDoc subtype throws a
        // ClassCastException here.
        DocumentNavDoc navDoc = (DocumentNavDoc) getArguments().getSerializable(NAV_DOCUMENT_ARG);
        userActionsListener = new AnnotationPresenter(this, navDoc);
        pdfFileUri = getArguments().getParcelable(PDF_FILE_URI_ARG);
        pspdfConfiguration = getArguments().getParcelable(PSPDFKIT_CONFIGURATION_ARG);
        // The document is read through the content resolver from the argument Uri. The source is
        // set here in onCreate, before any view exists.
        ContentResolverDataProvider contentResolverDataProvider = new ContentResolverDataProvider(pdfFileUri);
        DocumentSource customDocumentSource = new DocumentSource(contentResolverDataProvider);
        setCustomPdfSource(customDocumentSource);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                // Let the presenter handle the back event first; if it doesn't, navigate back.
                if (!userActionsListener.onBackPressed()) {
                    NavHostFragment.findNavController(ShowPdfFragment.this)
                            .popBackStack();
                }
            }
        };

        // Tying the callback to the view lifecycle owner removes it when the view is destroyed, so
        // a recreated view does not stack a second callback. If the presenter returns true the
        // press is consumed; if it returns false the navigation back stack is popped.
        requireActivity().getOnBackPressedDispatcher()
                .addCallback(getViewLifecycleOwner(), onBackPressedCallback);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters here. addToolbar must run before addSearchView, because the search view
        // reads the toolbar's measured height. Views are added to the FrameLayout in call order,
        // so at equal elevation the toolbar and search view draw above the thumbnail bar, grid and
        // coordinator.
        super.onViewCreated(view, savedInstanceState);
        addBottomThumbnailBar(view);
        addThumbnailGrid(view);
        addToolbarCoordinator(view);
        addToolbar(view);
        addSearchView(view);
        view.setBackgroundColor(getResources().getColor(android.R.color.background_light));
        // Without this, onCreateOptionsMenu would not run, and the stored title would not be
        // reapplied.
        setHasOptionsMenu(true);
    }

    private void addToolbar(View parentView) {
        // Inflated with a null root, so its layout comes from lParams when it is added below.
        toolbar = (Toolbar) getLayoutInflater().inflate(R.layout.view_toolbar, null);
        toolbar.setId(R.id.fragment_toolbar_id);
        // The colour comes from the default theme's navigation_bar background_color. If parseColor
        // returns null, the toolbar keeps the background from its layout.
        String navBarBackgroundColor = ThemeHelper.getInstance()
                .getTheme()
                .getDefault()
                .path("navigation_bar")
                .path("background_color")
                .asText();

        Number colorResource = ThemeHelper.getInstance()
                .parseColor(navBarBackgroundColor);

        if (colorResource != null) {
            toolbar.setBackgroundColor(colorResource.intValue());
        }

        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lParams.gravity = Gravity.TOP;
        ((ViewGroup) parentView).addView(toolbar, lParams);
        // The host must be a PrireRoActivity. Making this toolbar the support action bar is what
        // the show, hide and title methods act on.
        PrireRoActivity activity = (PrireRoActivity) requireActivity();
        activity.setSupportActionBar(toolbar);
    }

    private void addBottomThumbnailBar(View parentView) {
        // Add thumbnailbar to view hierarchy.
        pspdfThumbnailBar = new PdfThumbnailBar(requireContext());
        // Pinned to the bottom across the full width. Choosing a page in the bar calls
        // setPageIndex, so a selected pageIndex of 4 moves the document to page index 4.
        pspdfThumbnailBar.setId(R.id.pspdf_thumbnailbar_id);
        FrameLayout.LayoutParams lParamsForThumbnails = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lParamsForThumbnails.gravity = Gravity.BOTTOM;
        pspdfThumbnailBar.setOnPageChangedListener((thumbnailBar, pageIndex) -> {
            setPageIndex(pageIndex);
        });
        getResources();
        pspdfThumbnailBar.setBackgroundColor(0x60000000);
        ((ViewGroup) parentView).addView(pspdfThumbnailBar, lParamsForThumbnails);
        // Register the thumbnail bar's document listener.
        PdfThumbnailBarController controller = pspdfThumbnailBar.thumbnailBarController;
        // Without a controller the bar cannot supply its document listener, so setup fails fast
        // with an AssertionError during onViewCreated.
        if (controller == null) {
            throw new AssertionError("Thumbnail bar mode not set");
        }
        DocumentListener documentListener = controller.getDocumentListener();
        // Registered so that the bar receives this fragment's document events.
        registerDocumentListener(documentListener);
    }

    private void addSearchView(View parentView) {
        // Adding the highlighter as a drawable provider is what lets search results be drawn over
        // the pages.
        highlighter = new SearchResultHighlighter(requireContext());
        addDrawableProvider(highlighter);
        pspdfSearchViewModular = new PdfSearchViewModular(requireContext());
        pspdfSearchViewModular.setId(R.id.pspdf_searchview_modular_id);
        // Starts hidden; showSearchView reveals it.
        pspdfSearchViewModular.setVisibility(View.GONE);
        ViewGroup.LayoutParams lParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        pspdfSearchViewModular.setLayoutParams(lParams);
        // The toolbar has no measured height until it is laid out, so the padding is deferred
        // until then. A toolbar measured at 168 px gives the search view a top padding of 168 px,
        // keeping its contents below the toolbar.
        ViewUtils.runOnLayout(toolbar, () -> {
            pspdfSearchViewModular.setPadding(0, toolbar.getMeasuredHeight(), 0, 0);
        });
        ((ViewGroup) parentView).addView(pspdfSearchViewModular);
        // The search view also needs the document events to search the loaded document.
        registerDocumentListener(pspdfSearchViewModular);
        pspdfSearchViewModular.setSearchViewListener(new SearchResultListeners.OnSearchResultsListener() {
            @Override
            public void onSearchCleared() {
                highlighter.clearSearchResults();
            }

            @Override
            public void onSearchResultSelected(SearchResult result) {
                // The selection is passed on even when it is null, but scrolling is done only for
                // a real result.
                highlighter.setSelectedSearchResult(result);
                // Scroll to the highlighted text
                if (result != null) {
                    // A match can cover several rectangles, for example a phrase wrapped over two
                    // lines. Their union gives a single box to scroll to on the result's page,
                    // passed with 250L as the duration argument.
                    RectF pdfBox = PdfUtils.createPdfRectUnion(result.textBlock.pageRects);
                    scrollTo(pdfBox, result.pageIndex, 250L, false);
                }
            }

            @Override
            public void onSearchResults(List<SearchResult> results) {
               highlighter.setSearchResults(results);
            }
        });
    }

    private void addThumbnailGrid(View parentView) {
        pspdfThumbnailGrid = new PdfThumbnailGrid(requireContext());
        pspdfThumbnailGrid.setId(R.id.pspdf_thumbnail_grid_id);
        // The grid is forced to left-to-right layout and does not clip its children to its
        // padding.
        pspdfThumbnailGrid.setClipToPadding(false);
        pspdfThumbnailGrid.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        ViewGroup.LayoutParams lParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // INVISIBLE rather than GONE, so the grid is still laid out while hidden, until
        // showGridView calls show.
        pspdfThumbnailGrid.setVisibility(View.INVISIBLE);
        ((ViewGroup) parentView).addView(pspdfThumbnailGrid, lParams);
        registerDocumentListener(pspdfThumbnailGrid);
        // Tapping a thumbnail jumps to that page and then closes the grid; pageIndex 2 calls
        // setPageIndex(2) followed by hide.
        pspdfThumbnailGrid.setOnPageClickListener((pageThumbnailGrid, pageIndex) -> {
            setPageIndex(pageIndex); // Navigating to the pageIndex page
            pageThumbnailGrid.hide();
        });
    }

    /**
     * Creates a container holding the ToolbarCoordinatorLayout. The three contextual toolbars
     * built here are not added to the hierarchy in this method; they appear only when a bind
     * method passes them to the coordinator's showToolbar.
     */
    private void addToolbarCoordinator(View parentView) {
        FrameLayout coordinatorLayoutContainerView = new FrameLayout(requireContext());
        coordinatorLayoutContainerView.setId(R.id.pspdf_toolbar_coordinator_container_id);

        ViewGroup.LayoutParams lParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        toolbarCoordinatorLayout = new ToolbarCoordinatorLayout(requireContext());
        coordinatorLayoutContainerView.addView(toolbarCoordinatorLayout);

        ((ViewGroup) parentView).addView(coordinatorLayoutContainerView, lParams);
        annotationCreationToolbar = new AnnotationCreationBar(requireContext());
        textSelectionToolbar = new TextSelectionToolbar(requireContext());
        annotationEditingToolbar = new AnnotationEditingToolbar(requireContext());

        // A single sheet layout is shared by both inspector controllers. An elevation of 16 raises
        // it above sibling views that have a lower elevation.
        InspectorSheetLayout containerFloatingOverlayView = new InspectorSheetLayout(requireContext());
        containerFloatingOverlayView.setElevation(16);
        ((ViewGroup) parentView).addView(containerFloatingOverlayView);

        annotationEditingInspectorController = new AnnotationInspectorPresenter(requireContext(), containerFloatingOverlayView);
        annotationCreationInspectorController = new CreationInspectorController(requireContext(), containerFloatingOverlayView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle hook calls super first and then notifies the presenter.
        userActionsListener.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        userActionsListener.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        userActionsListener.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // On stop the presenter is told to release its document, not given a separate stop event.
        userActionsListener.releaseDocument();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Drops any menu items, so the action bar shows only the title and the custom button view.
        menu.clear();
        setToolbarTitle(toolbarTitle);
    }

    @Override
    public boolean isToolbarVisible() {
        // This method and the next two assume the host is a PrireRoActivity whose support action
        // bar was set in addToolbar(View). When detached, this one returns false and the other two
        // do nothing.
        if (getActivity() != null) {
            PrireRoActivity activity = (PrireRoActivity) getActivity();
            ActionBar actionBar = activity.getSupportActionBar();
            return actionBar.isShowing();
        }
        return false;
    }

    @Override
    public void showToolbar() {
        if (getActivity() != null) {
            PrireRoActivity activity = (PrireRoActivity) getActivity();
            ActionBar actionBar = activity.getSupportActionBar();
            actionBar.show();
        }
    }

    @Override
    public void hideToolbar() {
        if (getActivity() != null) {
            PrireRoActivity activity = (PrireRoActivity) getActivity();
            ActionBar actionBar = activity.getSupportActionBar();
            actionBar.hide();
        }
    }

    @Override
    public boolean isThumbnailBarVisible() {
        return pspdfThumbnailBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showThumbnailBar() {
        pspdfThumbnailBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideThumbnailBar() {
        pspdfThumbnailBar.setVisibility(View.GONE);
    }

    @Override
    public void addToolbar() {
        // Returns early without an activity or action bar, which leaves pdfToolbar unset; callers
        // must make sure this ran before using the enable and disable button methods.
        if (getActivity() == null) {
            return;
        }
        PrireRoActivity activity = (PrireRoActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // PdfToolbar receives this fragment as its PdfToolbarContract.Listener. Each button
        // listener is built around that PdfToolbar, so the on…Clicked methods below are the route
        // by which clicks reach the presenter.
        pdfToolbar = new PdfToolbar(this);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View buttonView = inflater.inflate(R.layout.view_prirero_pdf_action_bar, null);
        pdfToolbar.searchButton = buttonView.findViewById(R.id.searchButton);
        pdfToolbar.gridButton = buttonView.findViewById(R.id.gridButton);
        pdfToolbar.annotateButton = buttonView.findViewById(R.id.annotateButton);
        pdfToolbar.qaButton = buttonView.findViewById(R.id.qaButton);
        pdfToolbar.shareButton = buttonView.findViewById(R.id.shareButton);

        pdfToolbar.searchButton.setOnClickListener(new SearchButtonClickListener(pdfToolbar));
        pdfToolbar.gridButton.setOnClickListener(new GridButtonClickListener(pdfToolbar));
        pdfToolbar.annotateButton.setOnClickListener(new AnnotateButtonClickListener(pdfToolbar));
        pdfToolbar.qaButton.setOnClickListener(new QaButtonClickListener(pdfToolbar));
        pdfToolbar.shareButton.setOnClickListener(new ShareButtonClickListener(pdfToolbar));

        actionBarButtonView = buttonView;
        // The row wraps its width, fills the bar's height and is aligned to the end side of the
        // action bar.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.END);
        actionBar.setCustomView(actionBarButtonView, layoutParams);
    }

    @Override
    public void removeToolbar() {
        // The row is removed only when it is attached, so a second call finds no parent and does
        // nothing. pdfToolbar stays set afterwards.
        if (actionBarButtonView != null && actionBarButtonView.getParent() != null) {
            ((ViewGroup) actionBarButtonView.getParent()).removeView(actionBarButtonView);
        }
    }

    @Override
    public void setToolbarTitle(String title) {
        // The title is stored even when detached, and applied to the action bar only when an
        // activity is present.
        toolbarTitle = title;
        if (getActivity() != null) {
            PrireRoActivity activity = (PrireRoActivity) getActivity();
            ActionBar actionBar = activity.getSupportActionBar();
            actionBar.setTitle(title);
        }
    }

    @Override
    public void enableGrid() {
        // Each enable and disable pair switches one button between VISIBLE and GONE. GONE gives up
        // the button's space, so the remaining buttons close up.
        pdfToolbar.gridButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableGrid() {
        pdfToolbar.gridButton.setVisibility(View.GONE);
    }

    @Override
    public void enableSearch() {
        pdfToolbar.searchButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableSearch() {
        pdfToolbar.searchButton.setVisibility(View.GONE);
    }

    @Override
    public void enableSharing() {
        pdfToolbar.shareButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableSharing() {
        pdfToolbar.shareButton.setVisibility(View.GONE);
    }

    @Override
    public void enableEdit() {
        pdfToolbar.annotateButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableEdit() {
        pdfToolbar.annotateButton.setVisibility(View.GONE);
    }

    @Override
    public void enableTextHighlight() {
        // Only sets the flag, which takes effect at the next bindAnnotationCreationController. To
        // hide highlighting, call disableTextHighlight before binding the creation controller.
        isTextHighlightEnabled = true;
    }

    @Override
    public void disableTextHighlight() {
        isTextHighlightEnabled = false;
    }

    public void enableQnA() {
        pdfToolbar.qaButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableQnA() {
        pdfToolbar.qaButton.setVisibility(View.GONE);
    }

    @Override
    public boolean isGridViewVisible() {
        // Reads the grid's own displayed state rather than its View visibility, which starts as
        // INVISIBLE.
        return pspdfThumbnailGrid.isDisplayed();
    }

    @Override
    public void showGridView() {
        pspdfThumbnailGrid.show();
    }

    @Override
    public void hideGridView() {
        pspdfThumbnailGrid.hide();
    }

    @Override
    public boolean isSearchViewVisible() {
        // Uses the search view's displayed state, not the GONE visibility set at creation.
        return pspdfSearchViewModular.isDisplayed();
    }

    @Override
    public void showSearchView() {
        pspdfSearchViewModular.show();
    }

    @Override
    public void hideSearchView() {
        pspdfSearchViewModular.hide();
    }

    @Override
    public boolean isCreationViewVisible() {
        // True whenever the coordinator holds any shown toolbar. The editing and text-selection
        // bind methods also show toolbars there, so this is not limited to creation mode.
        return toolbarCoordinatorLayout.shownToolbar != null;
    }

    @Override
    public void showCreationView() {
        // Uses PdfFragment's own annotation creation mode; hideCreationView leaves whichever mode
        // is currently active.
        enterAnnotationCreationMode();
    }

    @Override
    public void hideCreationView() {
        exitCurrentlyActiveMode();
    }

    @Override
    public void showShareView(String pdfTitle) {
        // Shares the PDF itself as the stream extra, with the title as subject and text. The flags
        // come from IntentHelper and the chooser title from the translator key
        // general.share_using.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, pdfTitle);
        shareIntent.putExtra(Intent.EXTRA_TEXT, pdfTitle);
        shareIntent.putExtra(Intent.EXTRA_STREAM, pdfFileUri);
        shareIntent.setType("application/pdf");
        shareIntent.setFlags(IntentHelper.getShareIntentFlags());
        if (getActivity() != null) {
            // Started from the activity, so any result goes to the activity under request code
            // 27083. Nothing happens when the fragment is detached.
            getActivity().startActivityForResult(
                    Intent.createChooser(shareIntent, ServiceLocator.getTranslator().translate("general.share_using")),
                    27083);
        }
    }

    @Override
    public void showToastMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void lockScreenInPortraitMode() {
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void clearScreenOrientationMode() {
        if (getActivity() != null) {
            // UNSPECIFIED hands orientation back to the system, undoing lockScreenInPortraitMode.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @Override
    public void bindAnnotationCreationController(AnnotationCreationController controller) {
        // Null checks let a bind before onViewCreated skip the view work without failing.
        if (annotationCreationInspectorController != null) {
            annotationCreationInspectorController.bindCreationController(controller);
        }
        if (annotationCreationToolbar != null && toolbarCoordinatorLayout != null) {
            annotationCreationToolbar.bind(controller);
            toolbarCoordinatorLayout.showToolbar(annotationCreationToolbar);
        }

        // Runs after every bind, so the flag applies to the newly bound toolbar. After
        // disableTextHighlight, binding hides the highlight item; after enableTextHighlight, it
        // shows it.
        enableOrDisableTextHighlight();
    }

    private void enableOrDisableTextHighlight() {
        // Looks up the highlight item inside the creation toolbar. If the toolbar has no such
        // item, nothing changes.
        View item = annotationCreationToolbar.findViewById(
                R.id.pspdf__annotation_creation_toolbar_item_highlight);
        if (item != null) {
            if (isTextHighlightEnabled) {
                item.setVisibility(View.VISIBLE);
            } else {
                item.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void unbindAnnotationCreationController() {
        // Unlike the bind methods, the unbind methods do no null checks, so they need the
        // coordinator, toolbars and inspectors created in onViewCreated.
        toolbarCoordinatorLayout.removeShownToolbar(true);
        annotationCreationToolbar.unbind();
        annotationCreationInspectorController.unbindCreationController();
    }

    @Override
    public void bindAnnotationEditingController(AnnotationEditingController controller) {
        // Binding sends the controller both to the inspector sheet and to the editing toolbar,
        // then shows that toolbar.
        if (annotationEditingInspectorController != null) {
            annotationEditingInspectorController.bind(controller);
        }
        if (annotationEditingToolbar != null && toolbarCoordinatorLayout != null) {
            annotationEditingToolbar.setMode(controller);
            toolbarCoordinatorLayout.showToolbar(annotationEditingToolbar);
        }
    }
    @Override
    public void unbindAnnotationEditingController() {
        toolbarCoordinatorLayout.removeShownToolbar(true);
        annotationEditingToolbar.unbind();
        annotationEditingInspectorController.unbind();
    }

    @Override
    public void bindTextSelectionController(TextSelectionController controller) {
        if (textSelectionToolbar != null && toolbarCoordinatorLayout != null) {
            // Clears any controller already held before assigning the new one, so a rebind
            // replaces the previous controller instead of keeping it.
            if (textSelectionToolbar.textSelectionController != null) {
                textSelectionToolbar.textSelectionController = null;
                yb.a();
            }
            textSelectionToolbar.AudioAttributesImplBaseParcelizer = false;
            textSelectionToolbar.textSelectionController = controller;
            textSelectionToolbar.write();
            toolbarCoordinatorLayout.showToolbar(textSelectionToolbar);
        }
    }

    @Override
    public void unbindTextSelectionController() {
        toolbarCoordinatorLayout.removeShownToolbar(true);
        // Clears the controller only if one is held, then resets the flag just as binding does.
        if (textSelectionToolbar.textSelectionController != null) {
            textSelectionToolbar.textSelectionController = null;
            yb.a();
        }
        textSelectionToolbar.AudioAttributesImplBaseParcelizer = false;
    }

    @Override
    public void setThumbnailBarDocument(PdfDocument document) {
        // All three setDocument methods pass the shared static configuration, so the thumbnail
        // bar, search view and grid use the same settings as the last bundle built or restored.
        pspdfThumbnailBar.setDocument(document, pspdfConfiguration);
    }

    @Override
    public void setModularSearchViewDocument(PdfDocument document) {
        pspdfSearchViewModular.setDocument(document, pspdfConfiguration);
    }

    @Override
    public void setThumbnailGridDocument(PdfDocument document) {
        pspdfThumbnailGrid.setDocument(document, pspdfConfiguration);
    }

    @Override
    public void registerDocumentListener(DocumentListener documentListener) {
        // These register and unregister methods forward to PdfFragment, letting the presenter
        // subscribe to document and mode changes through the view contract.
        addDocumentListener(documentListener);
    }

    @Override
    public void unregisterDocumentListener(DocumentListener documentListener) {
        removeDocumentListener(documentListener);
    }

    @Override
    public void registerAnnotationCreationModeChangeListener(AnnotationListeners.CreationModeListener listener) {
        addOnAnnotationCreationModeChangeListener(listener);
    }

    @Override
    public void unregisterAnnotationCreationModeChangeListener(AnnotationListeners.CreationModeListener listener) {
        removeOnAnnotationCreationModeChangeListener(listener);
    }

    @Override
    public void registerAnnotationEditingModeChangeListener(AnnotationListeners.EditingModeListener listener) {
        addOnAnnotationEditingModeChangeListener(listener);
    }

    @Override
    public void unregisterAnnotationEditingModeChangeListener(AnnotationListeners.EditingModeListener listener) {
        removeOnAnnotationEditingModeChangeListener(listener);
    }

    @Override
    public void registerTextSelectionModeChangeListener(TextSelectionListeners.TextSelectionModeListener listener) {
        addOnTextSelectionModeChangeListener(listener);
    }

    @Override
    public void unregisterTextSelectionModeChangeListener(TextSelectionListeners.TextSelectionModeListener listener) {
        removeOnTextSelectionModeChangeListener(listener);
    }

    @Override
    public void onSearchClicked() {
        // Button callbacks forward to the presenter, which decides whether to show or hide the
        // matching view.
        userActionsListener.toggleSearch();
    }

    @Override
    public void onGridClicked() {
        userActionsListener.toggleGrid();
    }

    @Override
    public void onEditClicked() {
        // The annotate button asks the presenter to start annotation creation.
        userActionsListener.onCreateAnnotationClicked();
    }

    @Override
    public void onQnAClicked() {
    }

    @Override
    public void onShareClicked() {
        userActionsListener.onShareClicked();
    }

}
