/*
 * Supplies carousel pages to a ViewPager, one per CardBlockCreator: each page is set up, themed,
 * added to the pager and returned as its own key, then removed on destroy. cardWeight sets each
 * page's share of the pager width, and cardHeight fixes the pager height in dp, with 0 meaning
 * wrap content.
 */
package com.prirero.android.cardblock.elements.carousel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.prirero.android.cardblock.CardBlockCreator;

import java.util.ArrayList;

import util.DisplayUtils;

public class CarouselElementPagerAdapter extends PagerAdapter {

    private ArrayList<CardBlockCreator> cardBlockCreators;

    private double cardWeight;
    private int cardHeight;

    public CarouselElementPagerAdapter(ArrayList<CardBlockCreator> creators) {
        // Copies the creators into a new list, so later changes to the caller's list do not change
        // getCount.
        cardBlockCreators = new ArrayList<>();
        cardBlockCreators.clear();
        cardBlockCreators.addAll(creators);
    }

    public void setCardWeight(double cardWeight) {
        this.cardWeight = cardWeight;
    }

    public void setCardHeight(int cardHeight) {
        this.cardHeight = cardHeight;
    }

    @Override
    public int getCount() {
        return cardBlockCreators.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final CardBlockCreator creator = cardBlockCreators.get(position);
        creator.setupBlockView();
        final ViewGroup childBlockView = creator.viewHolder.getBlockView();

        creator.themeBlockView();
        container.addView(childBlockView);

        // Sets the pager's own layout params on every instantiate; FrameLayout params are used, so
        // the pager sits inside a FrameLayout. For example, 200 becomes dpToPx(200) pixels of
        // fixed height.
        if (cardHeight != 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(cardHeight));
            container.setLayoutParams(params);
        } else {
            container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }


        return childBlockView;
    }

    @Override
    public float getPageWidth(int position) {
        // A fraction of the pager width, e.g. 0.5 shows two cards side by side.
        return (float) cardWeight;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }


}
