package com.prirero.android.cardblock.elements.carousel;

import android.graphics.Color;

import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;
import com.prirero.android.helpers.ThemeHelper;

import o.ErrorReporter;

/**
 * Turns a CarouselElementConfig into view calls. Missing or non-positive values are replaced with
 * defaults, and empty sections are disabled.
 */
public class CarouselElementPresenterImpl implements CarouselElementContract.CarouselElementPresenter {

    public static final int CAROUSEL_TITLE_DEFAULT_FONT_SIZE_SP = 18;
    public static final String CAROUSEL_TITLE_COLOR_DEFAULT = "#808080";
    public static final TextElementStyleType CAROUSEL_TITLE_DEFAULT_FONT_STYLE = TextElementStyleType.BOLD;

    public static final double DEFAULT_CHILD_WEIGHT = 0.5;

    public static final String CAROUSEL_DETAIL_LABEL_COLOR_DEFAULT = "#808080";
    public static final int CAROUSEL_DETAIL_LABEL_SIZE_DEFAULT = 14;
    public static final TextElementStyleType CAROUSEL_DETAIL_LABEL_DEFAULT_FONT_STYLE = TextElementStyleType.NORMAL;

    public static final int CONTAINER_DEFAULT_LEFT_MARGIN_DP = 0;
    public static final int CONTAINER_DEFAULT_TOP_MARGIN_DP = 8;
    public static final int CONTAINER_DEFAULT_RIGHT_MARGIN_DP = 0;
    public static final int CONTAINER_DEFAULT_BOTTOM_MARGIN_DP = 8;


    /*
        View element responsible mainly for displaying incoming changes
     */
    private CarouselElementContract.CarouselElementView carouselElementView;

    private ThemeHelper themeHelper = ThemeHelper.getInstance();

    /*
        CardElement view gets injected at this point
     */
    public CarouselElementPresenterImpl(CarouselElementContract.CarouselElementView carouselElementView) {
        this.carouselElementView = carouselElementView;
    }


    /**
     * Main surface method - setup kicks off the main workflow
     */
    @Override
    public void setup(CarouselElementConfig carouselElementConfig) {

        // Only a null config is fatal. Missing fields fall back to defaults or disable their part
        // of the view.
        if (carouselElementConfig == null) {
            throw new RuntimeException("Carousel config is NULL!");
        }

        //Carousel title
        setupTitle(carouselElementConfig);
        setupTitleSize(carouselElementConfig);
        setupTitleColor(carouselElementConfig);
        setupTitleTextStyle(carouselElementConfig);

        //Carousel cards
        setupChildsWeight(carouselElementConfig);
        setupChildsHeight(carouselElementConfig);

        //Carousel detail
        setupDetail(carouselElementConfig);

        //Carousel elements - childs
        setupChilds(carouselElementConfig);

        //Margin
        setupMargin(carouselElementConfig);

    }


    /**
     * Set Carousel Element title
     * [!!!] disable entire title container eventually
     */
    public void setupTitle(CarouselElementConfig carouselElementConfig) {
        String title = carouselElementConfig.getTitle();

        if (title == null || title.isEmpty()) {
            carouselElementView.disableTitle();

            showWarningLog("Block-Card: Carousel title configuration is missing, disable it");

        } else {
            carouselElementView.enableTitle();
            carouselElementView.setTitle(title);
        }
    }


    /**
     * Set Carousel Element title - text size
     */
    public void setupTitleSize(CarouselElementConfig carouselElementConfig) {
        Integer titleTextSizeSp = carouselElementConfig.getTitleSize();

        // Zero and negative sizes count as missing and give 18 sp.
        if (titleTextSizeSp == null || titleTextSizeSp <= 0) {
            //missing
            //set default font size
            carouselElementView.setTitleFontSize(CAROUSEL_TITLE_DEFAULT_FONT_SIZE_SP);

        } else {

            //set configured value
            carouselElementView.setTitleFontSize(titleTextSizeSp);
        }
    }


    /**
     * Set Carousel Element title - color
     */
    public void setupTitleColor(CarouselElementConfig carouselElementConfig) {
        String titleColor = carouselElementConfig.getTitleColor();
        if (titleColor == null || titleColor.isEmpty()) {
            //missing

            //set default color
            carouselElementView.setTitleColor(Color.parseColor(CAROUSEL_TITLE_COLOR_DEFAULT));
        } else {

            //set configured value
            carouselElementView.setTitleColor(themeHelper.colorOrDefault(titleColor, Color.parseColor(CAROUSEL_TITLE_COLOR_DEFAULT)));
        }
    }


    /**
     * Set Carousel Element title - text style
     */
    public void setupTitleTextStyle(CarouselElementConfig carouselElementConfig) {
        String fontStyle = carouselElementConfig.getTitleStyle();
        if (fontStyle == null || fontStyle.isEmpty()) {
            //missing

            //set default font style
            carouselElementView.setTitleFontStyle(CAROUSEL_TITLE_DEFAULT_FONT_STYLE);
        } else {

            //set configured value
            carouselElementView.setTitleFontStyle(TextElementStyleType.fromString(fontStyle));
        }
    }


    /**
     * Set Carousel Element children inner weight - how much space every carousel card occupies
     */
    public void setupChildsWeight(CarouselElementConfig carouselElementConfig) {
        Double childWeight = carouselElementConfig.getCardWeight();

        // Weight is the page width fraction. Zero or negative gives 0.5, meaning two cards per
        // pager width.
        if (childWeight == null || childWeight <= 0.0) {
            //missing

            //set default child weight
            carouselElementView.setChildWeight(DEFAULT_CHILD_WEIGHT);

        } else {

            //set configured value
            carouselElementView.setChildWeight(childWeight);
        }
    }


    /**
     * Set Carousel Element children height in DP - how much space every carousel card occupies in height
     */
    public void setupChildsHeight(CarouselElementConfig carouselElementConfig) {
        Integer childHeight = carouselElementConfig.getCardHeight();

        // For a null or non-positive height, setChildHeight is not called and the view keeps
        // whatever height it already has.
        if (childHeight != null && childHeight > 0) {
            //set configured value
            carouselElementView.setChildHeight(childHeight);
        }
    }


    /**
     * Set Carousel Element detail
     * [!!!] disable entire detail container eventually
     */
    public void setupDetail(CarouselElementConfig carouselElementConfig) {
        CarouselElementDetailImpl carouselDetail = carouselElementConfig.getDetail();
        // A detail object that is present but not set hides the detail just as a null one does.
        if (carouselDetail == null || !carouselDetail.isSet()) {
            //empty
            carouselElementView.disableDetail();

        } else {

            carouselElementView.enableDetail();

            //Carousel detail label
            setupDetailLabel(carouselDetail);
            //Carousel detail label color
            setupDetailLabelColor(carouselDetail);
            //Carousel detail label size
            setupDetailLabelSize(carouselDetail);
            //Carousel detail label style
            setupDetailLabelStyle(carouselDetail);
            //Carousel detail action
            setupDetailAction(carouselDetail);
        }
    }


    /**
     * Set Carousel Element detail label
     */
    public void setupDetailLabel(CarouselElementContract.CarouselDetail carouselDetail) {
        // For a null or empty label, setDetailLabel is skipped and the view keeps its previous
        // label.
        if (carouselDetail.getLabel() != null && !carouselDetail.getLabel().isEmpty()) {

            carouselElementView.setDetailLabel(carouselDetail.getLabel());
        }
    }


    /**
     * Set Carousel Element detail label color
     */
    public void setupDetailLabelColor(CarouselElementContract.CarouselDetail carouselDetail) {
        if (carouselDetail.getLabelColor() == null || carouselDetail.getLabelColor().isEmpty()) {
            //missing

            //set default color
            carouselElementView.setDetailLabelColor(Color.parseColor(CAROUSEL_DETAIL_LABEL_COLOR_DEFAULT));

        } else {

            //set configured value
            carouselElementView.setDetailLabelColor(themeHelper.colorOrDefault(carouselDetail.getLabelColor(), Color.parseColor(CAROUSEL_TITLE_COLOR_DEFAULT)));
        }
    }


    /**
     * Set Carousel Element detail label size
     */
    public void setupDetailLabelSize(CarouselElementContract.CarouselDetail carouselDetail) {
        // Sizes below 1 give 14 sp.
        if (carouselDetail.getLabelSize() < 1) {
            //missing
            //set default font size
            carouselElementView.setDetailLabelFontSize(CAROUSEL_DETAIL_LABEL_SIZE_DEFAULT);
        } else {
            carouselElementView.setDetailLabelFontSize(carouselDetail.getLabelSize());
        }
    }


    /**
     * Set Carousel Element detail label style
     */
    public void setupDetailLabelStyle(CarouselElementContract.CarouselDetail carouselDetail) {
        if (carouselDetail.getLabelStyle() == null) {
            //missing
            //set default font style
            carouselElementView.setDetailLabelFontStyle(CAROUSEL_DETAIL_LABEL_DEFAULT_FONT_STYLE);
        } else {
            carouselElementView.setDetailLabelFontStyle(carouselDetail.getLabelStyle());
        }
    }


    /**
     * Set Carousel Element detail action
     */
    public void setupDetailAction(CarouselElementContract.CarouselDetail carouselDetail) {
        // With no action, detail clicks are disabled while the label can still show.
        if (carouselDetail.getDetailAction() == null) {
            //missing
            carouselElementView.disableDetailAction();
        } else {
            //set click action
            carouselElementView.enableDetailAction();

            //set detail action
            carouselElementView.setDetailAction(carouselDetail.getDetailAction());
        }
    }


    /**
     * Set Carousel Element - cards
     * [!!!] disable entire pager container eventually
     * and warn accordingly about this in logs
     */
    public void setupChilds(CarouselElementConfig carouselElementConfig) {
        // With no cards, the pager is hidden and a warning is logged. Title, detail and margin
        // still follow their own config.
        if (carouselElementConfig.getCardBlockInfos() == null || carouselElementConfig.getCardBlockInfos().isEmpty()) {
            //empty
            carouselElementView.disablePagerContainer();

            showWarningLog("Block-Card: Carousel elements configuration is missing, disable it");
        } else {

            //Show view pager with card elements
            carouselElementView.enablePagerContainer();

            carouselElementView.setChilds(carouselElementConfig.getCardBlockInfos());
        }
    }


    /**
     * Set Carousel Element Margins - left, top, right and bottom
     */
    public void setupMargin(CarouselElementConfig carouselElementConfig) {

        CardElementMargin carouselElementMargin = carouselElementConfig.getCardElementMargin();
        // Missing sides are filled in place on the config's own margin object, so the config holds
        // the defaults afterwards. Defaults are 0 dp left and right, 8 dp top and bottom.
        if (carouselElementMargin != null) {

            //check every margin & assign it with default - 0/8 depends
            if (carouselElementMargin.getLeftMargin() == null) {
                carouselElementMargin.setLeftMargin(CONTAINER_DEFAULT_LEFT_MARGIN_DP);
            }

            if (carouselElementMargin.getTopMargin() == null) {
                carouselElementMargin.setTopMargin(CONTAINER_DEFAULT_TOP_MARGIN_DP);
            }

            if (carouselElementMargin.getRightMargin() == null) {
                carouselElementMargin.setRightMargin(CONTAINER_DEFAULT_RIGHT_MARGIN_DP);
            }

            if (carouselElementMargin.getBottomMargin() == null) {
                carouselElementMargin.setBottomMargin(CONTAINER_DEFAULT_BOTTOM_MARGIN_DP);
            }

        } else {

            //Margin is missing - set all to default
            carouselElementMargin = new CardElementMargin();
            carouselElementMargin.setLeftMargin(CONTAINER_DEFAULT_LEFT_MARGIN_DP);
            carouselElementMargin.setTopMargin(CONTAINER_DEFAULT_TOP_MARGIN_DP);
            carouselElementMargin.setRightMargin(CONTAINER_DEFAULT_RIGHT_MARGIN_DP);
            carouselElementMargin.setBottomMargin(CONTAINER_DEFAULT_BOTTOM_MARGIN_DP);
        }

        carouselElementView.setMargin(carouselElementMargin);
    }


    /**
     * Wrapper method for Logger.logWarning method
     */
    public void showWarningLog(String warningMessage) {
        ErrorReporter.logWarning(warningMessage);
    }


    /**
     * Setter for ThemeHelper
     */
    public void setThemeHelper(ThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
    }

}
