/*
 * Builds an Android carousel card element: a container with an optional header row holding a title
 * and a detail label, and an optional horizontally paged set of child card blocks. The constructor
 * creates a presenter that holds this view, and setupView hands it the element config; the
 * contract setters store flags, texts, styles, margins and child infos in fields. getView builds
 * the view tree once from those fields, in a fixed order: the header row must exist before the
 * title and detail are added, and the pager must exist before its adapter is set. Each child info
 * becomes a block creator with its own inflated view group, fed to a pager adapter. When enabled,
 * tapping the detail label runs a script through a runscript URL.
 */
package com.prirero.android.cardblock.elements.carousel;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.VisibleForTesting;
import androidx.viewpager.widget.ViewPager;

import com.prirero.android.cardblock.CardBlockCreator;
import com.prirero.android.cardblock.data.CardBlockInfo;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.gocab17.R;

import java.util.ArrayList;
import java.util.List;

import o.ScriptRunner;
import util.DisplayUtils;
import o.PagerContainer;

public class CarouselElementViewImpl extends CardElementImpl<CarouselElementConfig> implements CarouselElementContract.CarouselElementView {
    /**
     * Created in setAdapterEventually over blockCreators, and only when the pager container is
     * enabled.
     */
    private CarouselElementPagerAdapter carouselElementPagerAdapter;

    private CarouselElementContract.CarouselElementPresenter carouselPresenter;

    /**
     * Outer margins in dp; setContainerMarginEventually dereferences this, so setMargin must be
     * called before the first getView.
     */
    private CardElementMargin cardElementMargin;
    /**
     * Forwarded unchanged to the adapter as its card weight; how it is applied is up to the
     * adapter.
     */
    private double childWeight;

    private int backgroundColor, titleFontColor, titleFontSize, detailLabelFontSize, detailLabelFontColor;
    private TextElementStyleType titleFontStyle, detailLabelFontStyle;

    private CarouselElementContract.CarouselDetailAction detailAction;
    private String title, detailLabel;
    private boolean isDetailActionEnabled, isDetailEnabled;

    /**
     * Pages follow this list's order, since initBlockCreators iterates it front to back; setChilds
     * stores the caller's list reference.
     */
    private List<CardBlockInfo> cardBlockInfos = new ArrayList<>();

    /**
     * Rebuilt from cardBlockInfos by initBlockCreators, which clears it first so repeated builds
     * do not collect duplicate pages.
     */
    private ArrayList<CardBlockCreator> blockCreators = new ArrayList<>();

    /**
     * Root of the built tree; a non-null value is what tells getView the tree was already built.
     */
    private RelativeLayout mainContainer;
    private RelativeLayout titleAndDetailContainer;

    /**
     * Height of the pager in dp when above zero; zero or negative means the pager wraps its
     * content height.
     */
    private int childHeight;
    private boolean isTitleEnabled, isPagerContainerEnabled;

    /**
     * All margin and padding constants are in dp and are converted with dpToPx where they are
     * used.
     */
    private static final int DETAIL_LABEL_TOP_MARGIN_DP = 0;
    private static final int DETAIL_LABEL_RIGHT_MARGIN_DP = 0;
    private static final int DETAIL_LABEL_BOTTOM_MARGIN_DP = 0;
    private static final int DETAIL_LABEL_LEFT_MARGIN_DP = 8;

    private static final int TITLE_RIGHT_MARGIN_DP = 8;
    private static final int TITLE_TOP_MARGIN_DP = 0;
    private static final int TITLE_LEFT_MARGIN_DP = 0;
    private static final int TITLE_BOTTOM_MARGIN_DP = 0;

    private static final int TITLE_DETAIL_CONTAINER_RIGHT_MARGIN_DP = 8;
    private static final int TITLE_DETAIL_CONTAINER_TOP_MARGIN_DP = 0;
    private static final int TITLE_DETAIL_CONTAINER_LEFT_MARGIN_DP = 8;
    private static final int TITLE_DETAIL_CONTAINER_BOTTOM_MARGIN_DP = 8;

    private static final int PAGER_LEFT_PADDING_DP = 8;
    private static final int PAGER_RIGHT_PADDING_DP = 8;
    private static final int PAGER_TOP_PADDING_DP = 0;
    private static final int PAGER_BOTTOM_PADDING_DP = 0;

    private static final int PAGER_LEFT_MARGIN_DP = 0;
    private static final int PAGER_RIGHT_MARGIN_DP = 0;
    private static final int PAGER_TOP_MARGIN_DP = 0;
    private static final int PAGER_BOTTOM_MARGIN_DP = 0;

    private static final int CARD_PAGE_MARGIN_RIGHT_DP = 0;
    private static final int CARD_PAGE_MARGIN_LEFT_DP = 0;
    private static final int CARD_PAGE_MARGIN_TOP_DP = 8;
    private static final int CARD_PAGE_MARGIN_BOTTOM_DP = 8;
    /**
     * Gap between adjacent pages inside the ViewPager.
     */
    private static final int PAGE_MARGIN_DP = 8;


    public CarouselElementViewImpl() {
        carouselPresenter = new CarouselElementPresenterImpl(this);
    }

    @Override
    public void setupView(View view) {
        // The parent must be set before getView, because every build step takes its Context from
        // parent.
        this.setParent(view);
        CarouselElementConfig cardElementConfig = getCardElementConfig();
        carouselPresenter.setup(cardElementConfig);
    }


    @Override
    public View getView() {
        // Later calls reuse the tree and only detach it, so values set through the setters after
        // the first build are not applied to it.
        if (mainContainer != null) {
            removeViewFromParentEventually();
        } else {
            initContainer();
            setContainerMarginEventually();
            addTitleAndDetailContainerEventually();
            addTitleEventually();
            addDetailEventually();
            addPagerContainerEventually();
            setAdapterEventually();
        }

        return mainContainer;
    }

    private void removeViewFromParentEventually() {
        // detach the existing container so it can be attached to a new parent
        if (mainContainer.getParent() != null) {
            ((ViewGroup) mainContainer.getParent()).removeView(mainContainer);
        }
    }

    @VisibleForTesting
    public void initContainer() {
        // The background color is read here, so setBackgroundColor must come before the first
        // getView.
        Context context = parent.getContext();
        mainContainer = new RelativeLayout(context);
        mainContainer.setId(R.id.cb_carousel_container);
        mainContainer.setBackgroundColor(backgroundColor);
    }

    @VisibleForTesting
    public void setContainerMarginEventually() {
        Context context = parent.getContext();
        LinearLayout.LayoutParams laParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each margin is truncated to whole dp by intValue before conversion; for example, a left
        // margin of 4.5 becomes dpToPx(4).
        laParams.setMargins(
                DisplayUtils.dpToPx(cardElementMargin.getLeftMargin().intValue()),
                DisplayUtils.dpToPx(cardElementMargin.getTopMargin().intValue()),
                DisplayUtils.dpToPx(cardElementMargin.getRightMargin().intValue()),
                DisplayUtils.dpToPx(cardElementMargin.getBottomMargin().intValue()));
        mainContainer.setLayoutParams(laParams);
    }

    @VisibleForTesting
    public void addTitleAndDetailContainerEventually() {
        Context context = parent.getContext();
        // The header row is created when either part is enabled, and the title and detail steps
        // add into it, so this step must run before them.
        if (isTitleEnabled || isDetailEnabled) {
            titleAndDetailContainer = new RelativeLayout(context);
            titleAndDetailContainer.setId(R.id.cb_carousel_title_detail_container);
            // Full width lets the detail label sit at the right edge while the title sits at the
            // left.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.setMargins(
                    DisplayUtils.dpToPx(TITLE_DETAIL_CONTAINER_LEFT_MARGIN_DP),
                    DisplayUtils.dpToPx(TITLE_DETAIL_CONTAINER_TOP_MARGIN_DP),
                    DisplayUtils.dpToPx(TITLE_DETAIL_CONTAINER_RIGHT_MARGIN_DP),
                    DisplayUtils.dpToPx(TITLE_DETAIL_CONTAINER_BOTTOM_MARGIN_DP));
            titleAndDetailContainer.setLayoutParams(layoutParams);

            mainContainer.addView(titleAndDetailContainer);
        }
    }


    @VisibleForTesting
    public void addTitleEventually() {
        Context context = parent.getContext();
        if (isTitleEnabled) {
            TextView titleView = new TextView(context);
            titleView.setId(R.id.cb_carousel_title);
            titleView.setTextColor(titleFontColor);
            titleView.setTextSize(titleFontSize);
            // One line with an end ellipsis, so a long title is cut off with an ellipsis instead
            // of wrapping to more lines.
            titleView.setSingleLine(true);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            // Any style without its own case falls back to bold for the title.
            switch (titleFontStyle) {
                case NORMAL:
                    titleView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    break;

                case BOLD:
                    titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    break;

                case ITALIC:
                    titleView.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                    break;

                case BOLD_ITALIC:
                    titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                    break;

                default:
                    titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    break;

            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(
                    DisplayUtils.dpToPx(TITLE_LEFT_MARGIN_DP),
                    DisplayUtils.dpToPx(TITLE_TOP_MARGIN_DP),
                    DisplayUtils.dpToPx(TITLE_RIGHT_MARGIN_DP),
                    DisplayUtils.dpToPx(TITLE_BOTTOM_MARGIN_DP));
            // The title is centered vertically at the left of the header row.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // With a detail label present, the title ends left of it so a long title is cut before
            // overlapping the label; RelativeLayout resolves the id even though the label is added
            // later.
            if (isDetailEnabled) {
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.cb_carousel_detail_lable);
            }
            titleView.setLayoutParams(layoutParams);
            titleView.setText(title);
            // titleAndDetailContainer is non-null here, because the header row is always created
            // when the title is enabled.
            titleAndDetailContainer.addView(titleView);
        }
    }

    @VisibleForTesting
    public void addDetailEventually() {
        Context context = parent.getContext();
        if (isDetailEnabled) {
            TextView detailLable = new TextView(context);
            detailLable.setId(R.id.cb_carousel_detail_lable);
            // setTextSize with a plain number uses sp units, as does the title size above.
            detailLable.setTextSize(detailLabelFontSize);
            detailLable.setSingleLine(true);
            // Unlike the title, the detail label falls back to normal weight for any style without
            // its own case.
            switch (detailLabelFontStyle) {
                case NORMAL:
                    detailLable.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    break;

                case BOLD:
                    detailLable.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    break;

                case ITALIC:
                    detailLable.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                    break;

                case BOLD_ITALIC:
                    detailLable.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                    break;

                default:
                    detailLable.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    break;
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(
                    DisplayUtils.dpToPx(DETAIL_LABEL_LEFT_MARGIN_DP),
                    DisplayUtils.dpToPx(DETAIL_LABEL_TOP_MARGIN_DP),
                    DisplayUtils.dpToPx(DETAIL_LABEL_RIGHT_MARGIN_DP),
                    DisplayUtils.dpToPx(DETAIL_LABEL_BOTTOM_MARGIN_DP));
            // Pinned to the right edge and centered vertically, opposite the title.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            detailLable.setLayoutParams(layoutParams);
            detailLable.setText(detailLabel);
            detailLable.setTextColor(detailLabelFontColor);
            // The listener is attached only when the action is enabled; the action object passed
            // now is used for every later tap.
            if (isDetailActionEnabled) {
                setActionClickListener(detailLable, detailAction);
            }
            titleAndDetailContainer.addView(detailLable);
        }
    }

    private void setActionClickListener(View view, CarouselElementContract.CarouselDetailAction action) {
        view.setOnClickListener(v -> {
            ArrayList<String> urlsList = new ArrayList<>();
            String actionUrl = "prirero://runscript?{\"path\":\"" + action.getActionPath() + "\",\"params\":" + action.getActionParams() + "}";
            urlsList.add(actionUrl);
            // The runner receives a list holding just this one URL.
            ScriptRunner.runScripts(urlsList);
        });
    }

    @VisibleForTesting
    public void addPagerContainerEventually() {
        Context context = parent.getContext();
        if (isPagerContainerEnabled) {
            PagerContainer pagerContainer = new PagerContainer(context);
            pagerContainer.setId(R.id.cb_carousel_pager_container);
            RelativeLayout.LayoutParams pagerContainerLayoutParams;

            // A positive childHeight fixes the container height; for example, 180 gives
            // dpToPx(180) pixels, while 0 makes the container wrap its content.
            if (childHeight > 0) {
                pagerContainerLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(childHeight));
            } else {
                pagerContainerLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            // Places the pager under the header row when that row was added.
            pagerContainerLayoutParams.addRule(RelativeLayout.BELOW, R.id.cb_carousel_title_detail_container);
            pagerContainerLayoutParams.setMargins(
                    DisplayUtils.dpToPx(PAGER_LEFT_MARGIN_DP),
                    DisplayUtils.dpToPx(PAGER_TOP_MARGIN_DP),
                    DisplayUtils.dpToPx(PAGER_RIGHT_MARGIN_DP),
                    DisplayUtils.dpToPx(PAGER_BOTTOM_MARGIN_DP)
            );
            pagerContainer.setLayoutParams(pagerContainerLayoutParams);
            // With clipping off, the 8 dp side padding stays drawable, so pages can render into it
            // rather than being cut at the padding edge.
            pagerContainer.setClipToPadding(false);
            pagerContainer.setPadding(
                    DisplayUtils.dpToPx(PAGER_LEFT_PADDING_DP),
                    DisplayUtils.dpToPx(PAGER_TOP_PADDING_DP),
                    DisplayUtils.dpToPx(PAGER_RIGHT_PADDING_DP),
                    DisplayUtils.dpToPx(PAGER_BOTTOM_PADDING_DP)
            );

            WrapContentHeightViewPager pager = new WrapContentHeightViewPager(context);
            FrameLayout.LayoutParams pagerLayoutParams;
            if (childHeight > 0) {
                // With a fixed height, the pager fills the container and does not measure its
                // pages for height.
                pager.disableHeightWrapContent();
                pagerLayoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            } else {
                // Without a fixed height, the pager is told to wrap its content height, and its
                // params wrap as well.
                pager.enableHeightWrapContent();
                pagerLayoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            pager.setId(R.id.cb_carousel_view_pager);
            // The 8 dp top and bottom margins give each page vertical room inside the container.
            pagerLayoutParams.setMargins(
                    DisplayUtils.dpToPx(CARD_PAGE_MARGIN_LEFT_DP),
                    DisplayUtils.dpToPx(CARD_PAGE_MARGIN_TOP_DP),
                    DisplayUtils.dpToPx(CARD_PAGE_MARGIN_RIGHT_DP),
                    DisplayUtils.dpToPx(CARD_PAGE_MARGIN_BOTTOM_DP)
            );

            pager.setLayoutParams(pagerLayoutParams);
            // The container receives the pager both as its tracked pager and as its child view,
            // and the container is then added to the root so setAdapterEventually can find the
            // pager by id.
            pagerContainer.setViewPager(pager);
            pagerContainer.addView(pager);
            mainContainer.addView(pagerContainer);
        }
    }

    @VisibleForTesting
    public void setAdapterEventually() {
        // The lookup returns null when the pager container was never added, and the enabled flag
        // is also checked before building pages.
        ViewPager viewPager = (ViewPager) mainContainer.findViewById(R.id.cb_carousel_view_pager);
        if (isPagerContainerEnabled && viewPager != null) {
            initBlockCreators();
            carouselElementPagerAdapter = new CarouselElementPagerAdapter(blockCreators);
            // Weight and height are given to the adapter before it is attached to the pager.
            carouselElementPagerAdapter.setCardWeight(childWeight);
            carouselElementPagerAdapter.setCardHeight(childHeight);
            viewPager.setAdapter(carouselElementPagerAdapter);

            // The limit equals the page count, so every page stays created; for example, 5
            // children give a limit of 5, and ViewPager raises values below 1 to 1.
            viewPager.setOffscreenPageLimit(carouselElementPagerAdapter.getCount());
            viewPager.setPageMargin(DisplayUtils.dpToPx(PAGE_MARGIN_DP));
            // Child clipping is turned off so neighbouring pages can be drawn outside the current
            // page's bounds.
            viewPager.setClipChildren(false);
        }
    }


    @VisibleForTesting
    public void initBlockCreators() {
        blockCreators.clear();
        // During the first build getView returns the same, not yet attached root, so only its
        // Context is used here and the detach step does nothing.
        LayoutInflater inflater = LayoutInflater.from(getView().getContext());
        for (CardBlockInfo cardBlockInfo : cardBlockInfos) {
            // Each child gets its own fresh view group, inflated from a layout resource given by
            // its raw id and with no parent, so the root's layout params are not resolved against
            // a parent.
            ViewGroup viewGroup = (ViewGroup) inflater.inflate(2131623976, null);
            // Each child gets a new creator whose block view receives a freshly generated unique
            // id, and the child's info is then applied to it.
            BlockCreator blockCreator = cardBlockInfo.getNewBlockCreator()
                    .createNewBlockView(viewGroup, View.generateViewId())
                    .withUpdatedBlockInfo(cardBlockInfo);
            // The cast requires every creator built from a CardBlockInfo to be a CardBlockCreator.
            blockCreators.add((CardBlockCreator) blockCreator);
        }
    }

    /**
     * These setters only store values; getView reads them during its first build, so they must all
     * be called before that build to take effect.
     */
    @Override
    public void disableTitle() {
        isTitleEnabled = false;
    }

    @Override
    public void enableTitle() {
        isTitleEnabled = true;
    }

    @Override
    public void enablePagerContainer() {
        isPagerContainerEnabled = true;
    }

    @Override
    public void disablePagerContainer() {
        isPagerContainerEnabled = false;
    }

    @Override
    public void setChildWeight(double weight) {
        childWeight = weight;
    }

    @Override
    public void setChildHeight(int height) {
        // Stored in dp; its sign picks between a fixed and a wrapping pager height.
        this.childHeight = height;
    }

    @Override
    public void enableDetail() {
        isDetailEnabled = true;
    }

    @Override
    public void disableDetail() {
        isDetailEnabled = false;
    }

    @Override
    public void setDetailLabel(String detailLabel) {
        this.detailLabel = detailLabel;
    }

    @Override
    public void setDetailLabelColor(int color) {
        detailLabelFontColor = color;
    }

    @Override
    public void setDetailLabelFontSize(int size) {
        detailLabelFontSize = size;
    }

    @Override
    public void setDetailLabelFontStyle(TextElementStyleType style) {
        detailLabelFontStyle = style;
    }

    @Override
    public void enableDetailAction() {
        isDetailActionEnabled = true;
    }

    @Override
    public void disableDetailAction() {
        isDetailActionEnabled = false;
    }

    @Override
    public void setDetailAction(CarouselElementContract.CarouselDetailAction action) {
        detailAction = action;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setTitleColor(int color) {
        titleFontColor = color;
    }

    @Override
    public void setTitleFontSize(int size) {
        titleFontSize = size;
    }

    @Override
    public void setTitleFontStyle(TextElementStyleType style) {
        titleFontStyle = style;
    }

    @Override
    public void setChilds(List<CardBlockInfo> childs) {
        // Stores the given list itself, so changes the caller makes before the first build are
        // seen by initBlockCreators.
        cardBlockInfos = childs;
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    @Override
    public void setMargin(CardElementMargin margin) {
        // The margin values are read only in setContainerMarginEventually, during the first build.
        cardElementMargin = margin;
    }

}
