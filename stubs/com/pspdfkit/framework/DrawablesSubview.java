package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.pspdfkit.framework.views.page.PageView;

import java.util.ArrayList;
import java.util.List;

import o.DrawableProvider;
import o.PageDrawable;

/**
 * Stand-in for the PDF library's internals (not served): the part of a page view that draws the
 * drawables that the drawable providers put over its page, placed by the page's PDF-to-view
 * matrix; it loads them again when a provider tells of a change.
 */
public class DrawablesSubview extends PageView.PageViewComponent implements DrawableProvider.OnDrawablesChangedListener {
    private final List<DrawableProvider> providers = new ArrayList<>();
    private final List<PageDrawable> drawables = new ArrayList<>();

    public DrawablesSubview(PageView pageView) {
        super(pageView);
    }

    /** Takes the providers (instead of the earlier ones) and loads their drawables. */
    public void a(List<DrawableProvider> drawableProviders) {
        unregister();
        providers.addAll(drawableProviders);
        for (DrawableProvider provider : providers) {
            synchronized (provider.listeners) {
                provider.listeners.add(this);
            }
        }
        a();
    }

    /** Loads the providers' drawables for the bound page again. */
    public void a() {
        for (PageDrawable drawable : drawables) {
            drawable.setCallback(null);
        }
        drawables.clear();
        if (layoutState != null && layoutState.getDocument() != null) {
            for (DrawableProvider provider : providers) {
                drawables.addAll(provider.getItems(layoutState.getDocument(), layoutState.getPageIndex()));
            }
        }
        for (PageDrawable drawable : drawables) {
            drawable.setCallback(pageView);
        }
        pageView.invalidate();
    }

    /** Draws the drawables over the page. */
    public void a(Canvas canvas) {
        for (PageDrawable drawable : drawables) {
            drawable.updateTransformation(pageView.getPdfToPageViewTransformation());
            drawable.draw(canvas);
        }
    }

    /** Whether the drawable is one of the page's. */
    public boolean a(Drawable drawable) {
        return drawables.contains(drawable);
    }

    @Override
    public void onDrawablesChanged(DrawableProvider provider) {
        a();
    }

    @Override
    public void onDrawablesChanged(DrawableProvider provider, int pageIndex) {
        if (layoutState != null && layoutState.getPageIndex() == pageIndex) {
            a();
        }
    }

    @Override
    public void recycle() {
        super.recycle();
        unregister();
        for (PageDrawable drawable : drawables) {
            drawable.setCallback(null);
        }
        drawables.clear();
    }

    private void unregister() {
        for (DrawableProvider provider : providers) {
            synchronized (provider.listeners) {
                provider.listeners.remove(this);
            }
        }
        providers.clear();
    }
}
