/*
 * Builds the divider's Android View lazily from values that the presenter pushes in. setupView
 * stores the parent and runs the presenter, which calls back setThickness, setBackgroundColor and
 * setMargin. getView creates a full-width View from those values on its first call and reuses it
 * afterwards. getView therefore depends on setupView having run first; without it
 * cardElementMargin is null and building fails.
 */
package com.prirero.android.cardblock.elements.divider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.gocab17.R;

import util.DisplayUtils;

public class DividerElementViewImpl extends CardElementImpl<DividerElementConfig> implements DividerElementContract.DividerElementView {
    private View dividerView;
    private int thickness;
    private CardElementMargin cardElementMargin;
    private int backgroundColor;
    private LinearLayout.LayoutParams dividerLayoutParams;

    /**
     * Created together with this view during field initialization. setDividerPresenter can swap
     * it, but that only matters if done before setupView.
     */
    private DividerElementContract.DividerPresenter dividerPresenter = new DividerElementPresenterImpl(this);

    @Override
    public void setupView(View parent) {
        setParent(parent);

        dividerPresenter.setup(getCardElementConfig());
    }

    @Override
    public View getView() {
        // Later calls return the same instance, detached from any previous parent so it can be
        // added to a new one. Values set after the first build are not reapplied to it.
        if (dividerView != null) {
            removeViewFromParentEventually();

        } else {
            // The order matters because the layout params must exist before margins are written
            // into them.
            initContainer();
            initDividerLayoutAndSetTickness();
            useDefaultMarginEventually();
            setDividerColor();
        }

        return dividerView;
    }

    private void removeViewFromParentEventually() {
        if (dividerView.getParent() != null) {
            ((ViewGroup) dividerView.getParent()).removeView(dividerView);
        }
    }

    public void initContainer() {
        Context context = parent.getContext();

        dividerView = new View(context);
        dividerView.setId(R.id.cb_divider_view);
    }

    public void initDividerLayoutAndSetTickness() {
        parent.getContext();
        // Width fills the parent, and height is the stored thickness passed through
        // DisplayUtils.dpToPx.
        dividerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, DisplayUtils.dpToPx(thickness));
        dividerView.setLayoutParams(dividerLayoutParams);
    }

    public void useDefaultMarginEventually() {
        parent.getContext();

        // Each side of the margin the presenter supplied goes through dpToPx; the presenter always
        // fills all four sides, so none of them is null here.
        dividerLayoutParams.setMargins(DisplayUtils.dpToPx(cardElementMargin.getLeftMargin()),
                DisplayUtils.dpToPx(cardElementMargin.getTopMargin()),
                DisplayUtils.dpToPx(cardElementMargin.getRightMargin()),
                DisplayUtils.dpToPx(cardElementMargin.getBottomMargin()));
        // Assigning the params again after changing them makes the view request a new layout.
        dividerView.setLayoutParams(dividerLayoutParams);
    }

    public void setDividerColor() {
        dividerView.setBackgroundColor(backgroundColor);
    }

    public void setDividerPresenter(DividerElementContract.DividerPresenter dividerPresenter) {
        this.dividerPresenter = dividerPresenter;
    }

    @Override
    public void setThickness(int thickness) {
        this.thickness = thickness;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void setMargin(CardElementMargin margin) {
        this.cardElementMargin = margin;
    }
}
