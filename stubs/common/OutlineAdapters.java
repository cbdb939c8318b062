package common;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.pspdfkit.framework.OutlineTab;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: the outline view's
 * pager adapter (OutlinePagerTabView binds its tab bar to it): one page a tab, each tab its view.
 */
public final class OutlineAdapters {
    private OutlineAdapters() {
    }

    public static class OutlinePagerAdapter extends PagerAdapter {
        public final List<OutlineTab> tabs = new ArrayList<>();

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = (View) tabs.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
