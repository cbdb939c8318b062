/*
 * Drives a paged carousel screen. The constructor wires a ViewPager to a fragment adapter and a
 * circle indicator, then applies the theme. The adapter builds one page fragment per item map by
 * rendering the document's title, caption and image templates with that item's values, and it
 * tracks live fragments by position. When a page is selected, selectPage records the position on
 * the owning fragment, hides every tracked page's data and shows the selected page's data. On the
 * last page it also adds a tap action built from the nav fragment and the document.
 */
package o;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.fragments.CarouselNavFragment;
import com.prirero.android.fragments.CarouselPageFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.RenderValues;
import com.prirero.gocab17.R;
import com.viewpagerindicator.CirclePageIndicator;

import app.NavView;
import core.TemplateRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CarouselPagerHandler extends NavView<NavDoc, CarouselNavFragment> {
    private ViewHolder holder;
    public PagerAdapter pagerAdapter;

    public CarouselPagerHandler(CarouselNavFragment component, NavDoc data, View root) {
        super(component, data, root);
        this.holder = new ViewHolder(root);
        this.pagerAdapter = new PagerAdapter(getChildFragmentManager());
        // With saving off, the view hierarchy does not restore the pager's state; clipping is
        // disabled so pages can draw into the padding and outside their own bounds.
        this.holder.pager.setSaveEnabled(false);
        this.holder.pager.setClipToPadding(false);
        this.holder.pager.setAdapter(this.pagerAdapter);
        // applyTheme at the end of the constructor resets the margin to 20 dp, so this 15-pixel
        // value holds only until then.
        this.holder.pager.setPageMargin(15);
        this.holder.pager.setClipChildren(false);
        this.holder.indicator.setViewPager(this.holder.pager);
        this.holder.indicator.setRadius(DeviceUtils.dpToPx(5.0f));
        // Only page selection is acted on; scroll and scroll-state callbacks do nothing.
        this.holder.indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public final void onPageScrollStateChanged(int i) {
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public final void onPageSelected(int i) {
                CarouselPagerHandler.this.selectPage(i);
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public final void onPageScrolled(int i, float f, int i2) {
            }
        });
        // The theme is applied last because applyTheme reads the holder's pager and indicator,
        // which must exist by then.
        applyTheme();
    }

    @Override // o.NavViewController
    public final NavView.Holder holder() {
        return this.holder;
    }

    @Override // o.NavViewController
    public final void applyTheme() {
        super.applyTheme();
        // The theme's nav node for this document styles the root view, the pager's image width
        // (measured against the screen width) and the indicator.
        JsonNode nav = ThemeHelper.getInstance().getTheme().getNav(this.doc);
        applyToolbarTheme();
        Themer.INSTANCE.applyViewStyle("view", getView(), nav, null);
        this.holder.pager.setPageMargin((int) DeviceUtils.dpToPx(20.0f));
        Themer.INSTANCE.applyImageWidth("image_view", this.holder.pager, nav, DeviceUtils.getScreenWidth(getFragment().getActivity()));
        Themer.INSTANCE.applyPageIndicator("page_control", this.holder.indicator, nav);
    }

    public final class ViewHolder extends NavView.Holder {
        protected final CirclePageIndicator indicator;
        protected final ViewPager pager;

        public ViewHolder(View view) {
            super(view);
            this.pager = (ViewPager) view.findViewById(R.id.pager);
            // These lookups discard their results, so the toolbar and button container are not
            // kept in the holder.
            view.findViewById(R.id.toolbar);
            view.findViewById(R.id.button_container);
            this.indicator = (CirclePageIndicator) view.findViewById(R.id.circles_indicator);
        }
    }

    public final class PagerAdapter extends FragmentPagerAdapter {
        CarouselPagerHandler owner;
        /**
         * One map per page; getCount reads this list, so pages exist only for entries added here.
         */
        public List<Map<String, Object>> items = new ArrayList();
        /**
         * Live page fragments keyed by position: entries are added in getItem and instantiateItem
         * and removed in destroyItem, which lets selectPage reach the pages currently built.
         */
        Map<Integer, CarouselPageFragment> pageFragments = new HashMap();

        public PagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.owner = CarouselPagerHandler.this;
        }

        @Override // o.BaseFragmentPagerAdapter, androidx.viewpager.widget.PagerAdapter
        public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            // The entry is dropped before the base class tears the page down, so selectPage stops
            // hiding or showing that fragment.
            this.pageFragments.remove(Integer.valueOf(i));
            super.destroyItem(viewGroup, i, obj);
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public final Object instantiateItem(ViewGroup viewGroup, int i) {
            // A detached page is re-attached without getItem, so it is added back to the map here.
            Object obj = super.instantiateItem(viewGroup, i);
            if (obj instanceof CarouselPageFragment) {
                this.pageFragments.put(Integer.valueOf(i), (CarouselPageFragment) obj);
            }
            return obj;
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public final int getCount() {
            return this.items.size();
        }

        @Override // o.BaseFragmentPagerAdapter
        public final Fragment getItem(int i) {
            Bundle bundle = new Bundle();
            Map<String, Object> map = this.items.get(i);
            RenderValues renderValues = new RenderValues(map);
            // Each of the five templates is rendered against this item's map, and the result is
            // stored under the same key in the new fragment's arguments.
            bundle.putString("title", TemplateRenderer.render(this.owner.doc.getMustacheTemplate("title"), renderValues));
            bundle.putString("caption_top", TemplateRenderer.render(this.owner.doc.getMustacheTemplate("caption_top"), renderValues));
            bundle.putString("caption_golden", TemplateRenderer.render(this.owner.doc.getMustacheTemplate("caption_golden"), renderValues));
            bundle.putString("caption_bottom", TemplateRenderer.render(this.owner.doc.getMustacheTemplate("caption_bottom"), renderValues));
            bundle.putString("img", TemplateRenderer.render(this.owner.doc.getMustacheTemplate("img"), renderValues));
            CarouselPageFragment carouselPageFragment = new CarouselPageFragment();
            carouselPageFragment.setArguments(bundle);
            carouselPageFragment.setDirectives(ThemeHelper.getInstance().getTheme().getNav(this.owner.doc));
            // instantiateItem records this same fragment again once getItem returns.
            this.pageFragments.put(Integer.valueOf(i), carouselPageFragment);
            return carouselPageFragment;
        }
    }

    public final void selectPage(int i) {
        // Records the position on the owning fragment, then moves the pager; when this is called
        // from the selection callback, the pager is already on page i.
        getFragment().setPosition(i);
        this.holder.pager.setCurrentItem(i);
        PagerAdapter adapter = (PagerAdapter) this.holder.pager.getAdapter();
        // Every tracked page hides its data first; a failure on one page is reported and the loop
        // moves on to the rest.
        for (Map.Entry<Integer, CarouselPageFragment> entry : adapter.pageFragments.entrySet()) {
            try {
                entry.getValue().hideData();
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        // If the selected page is not tracked yet, nothing is shown.
        if (adapter.pageFragments != null && adapter.pageFragments.get(Integer.valueOf(i)) != null) {
            adapter.pageFragments.get(Integer.valueOf(i)).showData();
            // Only the last page gets the tap action: with 4 items, selecting index 3 makes i + 1
            // equal getCount().
            if (i + 1 == adapter.owner.pagerAdapter.getCount()) {
                adapter.pageFragments.get(Integer.valueOf(i)).addOnTapAction(adapter.owner.navFragment(), adapter.owner.doc);
            }
        }
    }
}
