/*
 * Holds process-wide shared services in static fields. Most are created lazily on first use by
 * getters that lock on the class. setContext, setApplicationPolicy, setTokenFilter and
 * setFilterPatterns replace the defaults, and getShapeDetector needs the context to be stored
 * first. resetSingletons tears down part of this state: it detaches event subscribers, invalidates
 * the search manager, clears and drops the page cache, releases the theme manager, and forgets the
 * context, the activity and several services so the next getter builds fresh ones.
 */
package com.pspdfkit.framework;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.configuration.policy.ApplicationPolicy;
import com.pspdfkit.exceptions.PSPDFKitNotInitializedException;
import com.pspdfkit.framework.jni.NativePageCache;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import lombok.SneakyThrows;
import o.DefaultApplicationPolicy;
import o.DefaultTokenFilterContext;
import o.TokenFilterContext;

public class ServiceRegistry {
    private static @Nullable FontCache fontCache;
    private static @Nullable PageEventBus settings;
    private static @Nullable AnnotationTools annotationTools;
    static @Nullable PageCacheManager pageCache;
    private static @Nullable ThemeManager themeManager;
    private static @Nullable ApplicationPolicy applicationPolicy;
    static @Nullable com.pspdfkit.framework.views.utils.ScrollStateCache scrollStateCache;
    static @Nullable WeakReference<Activity> activityRef;
    static @Nullable Context context;
    private static @Nullable ClipboardManager2 clipboardManager;
    static @Nullable LicenseFeatureChecker searchManager;
    private static @Nullable UndoManager undoManager;
    static @Nullable FormManager formManager;
    static @Nullable ImageLoader imageLoader;
    private static @Nullable StringFilterList stringFilter;
    private static @Nullable TokenFilterContext tokenFilter;
    private static @Nullable ShapeDetector shapeDetector;
    private static @Nullable RenderingPolicy renderingPolicy;
    static @Nullable SessionState sessionState;


    public static void setApplicationPolicy(@NonNull ApplicationPolicy applicationPolicy) {
        synchronized (ServiceRegistry.class) {
            // Checked before it is stored, replacing any earlier policy.
            MiscUtils.checkNotNull(applicationPolicy, "applicationPolicy");
            ServiceRegistry.applicationPolicy = applicationPolicy;
        }
    }

    @NonNull
    public static FontCache getFontCache() {
        synchronized (ServiceRegistry.class) {
            // The class lock makes the null check and the creation one step, so concurrent first
            // calls share one instance; the other lazy getters follow the same pattern.
            if (fontCache == null) {
                fontCache = new FontCache();
            }
            return fontCache;
        }
    }

    @NonNull
    public static PageEventBus getSettings() {
        synchronized (ServiceRegistry.class) {
            if (settings == null) {
                settings = new PageEventBus();
            }
            return settings;
        }
    }

    @NonNull
    public static AnnotationTools getAnnotationTools() {
        synchronized (ServiceRegistry.class) {
            if (annotationTools == null) {
                annotationTools = new AnnotationTools();
            }
            return annotationTools;
        }
    }

    @Nullable
    public static Context getContext() {
        return context;
    }

    @NonNull
    public static ApplicationPolicy getApplicationPolicy() {
        synchronized (ServiceRegistry.class) {
            if (applicationPolicy == null) {
                // Without an earlier setApplicationPolicy, a default policy is created and kept.
                applicationPolicy = new DefaultApplicationPolicy();
            }
            return applicationPolicy;
        }
    }

    public static com.pspdfkit.framework.PageCacheManager getPageCache() {
        synchronized (ServiceRegistry.class) {
            if (pageCache == null) {
                // Wraps a natively created cache; resetSingletons empties it before dropping the
                // reference.
                pageCache = new PageCacheManager(NativePageCache.create(15728640));
            }
            return pageCache;
        }
    }

    @NonNull
    public static ThemeManager getThemeManager() {
        synchronized (ServiceRegistry.class) {
            if (themeManager == null) {
                themeManager = new ThemeManager();
            }
            return themeManager;
        }
    }

    @NonNull
    public static ClipboardManager2 getClipboardManager() {
        synchronized (ServiceRegistry.class) {
            if (clipboardManager == null) {
                clipboardManager = new ClipboardManager2();
            }
            return clipboardManager;
        }
    }

    @NonNull
    public static LicenseFeatureChecker getSearchManager() {
        synchronized (ServiceRegistry.class) {
            if (searchManager == null) {
                searchManager = new LicenseFeatureChecker();
            }
            return searchManager;
        }
    }

    @NonNull
    public static TokenFilterContext getTokenFilter() {
        synchronized (ServiceRegistry.class) {
            if (tokenFilter == null) {
                tokenFilter = new DefaultTokenFilterContext();
            }
            return tokenFilter;
        }
    }

    @NonNull
    public static UndoManager getUndoManager() {
        synchronized (ServiceRegistry.class) {
            if (undoManager == null) {
                undoManager = new UndoManager();
            }
            return undoManager;
        }
    }

    @NonNull
    public static com.pspdfkit.framework.views.utils.ScrollStateCache getScrollStateCache() {
        synchronized (ServiceRegistry.class) {
            if (scrollStateCache == null) {
                scrollStateCache = new com.pspdfkit.framework.views.utils.ScrollStateCache();
            }
            return scrollStateCache;
        }
    }

    /**
     * Lombok's SneakyThrows lets the exception below propagate without a throws clause.
     */
    @NonNull
    @SneakyThrows
    public static ShapeDetector getShapeDetector() {
        synchronized (ServiceRegistry.class) {
            // Checked before the cached detector, so after resetSingletons this throws until
            // setContext runs again, even if a detector was already built.
            if (context == null) {
                throw new PSPDFKitNotInitializedException("PSPDFKit must be initialized before working with shape detector!");
            }
            if (shapeDetector == null) {
                shapeDetector = new ShapeDetector(context);
            }
            return shapeDetector;
        }
    }

    @NonNull
    public static RenderingPolicy getRenderingPolicy() {
        synchronized (ServiceRegistry.class) {
            if (renderingPolicy == null) {
                renderingPolicy = new RenderingPolicy();
            }
            return renderingPolicy;
        }
    }

    @NonNull
    public static FormManager getFormManager() {
        synchronized (ServiceRegistry.class) {
            if (formManager == null) {
                formManager = new FormManager();
            }
            return formManager;
        }
    }

    @NonNull
    public static StringFilterList getStringFilter() {
        synchronized (ServiceRegistry.class) {
            if (stringFilter == null) {
                stringFilter = new StringFilterList(Collections.<String>emptyList());
            }
            return stringFilter;
        }
    }

    @NonNull
    public static ImageLoader getImageLoader() {
        synchronized (ServiceRegistry.class) {
            if (imageLoader == null) {
                imageLoader = new ImageLoader();
            }
            return imageLoader;
        }
    }

    @NonNull
    public static SessionState getSessionState() {
        synchronized (ServiceRegistry.class) {
            if (sessionState == null) {
                sessionState = new SessionState();
            }
            return sessionState;
        }
    }

    public static void resetSingletons() {
        synchronized (ServiceRegistry.class) {
            // Subscribers are removed but the event bus itself is kept, as is the search manager
            // after invalidation.
            if (settings != null) {
                settings.unsubscribeAll();
            }
            if (searchManager != null) {
                searchManager.invalidate();
            }

            // Emptied before the reference is dropped, so the next getPageCache creates a new
            // cache.
            if (pageCache != null) {
                pageCache.clearAll();
                pageCache = null;
            }
            if (themeManager != null) {
                themeManager.release();
                themeManager = null;
            }

            // These are nulled without cleanup, so their getters build new instances. fontCache,
            // clipboardManager, undoManager, tokenFilter, shapeDetector, renderingPolicy,
            // imageLoader and sessionState are left untouched by the reset.
            applicationPolicy = null;
            scrollStateCache = null;

            context = null;
            activityRef = null;

            annotationTools = null;
            formManager = null;
            stringFilter = null;
        }

    }

    public static void setFilterPatterns(@Nullable List<String> patterns) {
        synchronized (ServiceRegistry.class) {
            // A null list is passed on as it is; the default built by getStringFilter uses an
            // empty list instead.
            stringFilter = new StringFilterList(patterns);
        }
    }

    public static void setTokenFilter(@NonNull TokenFilterContext tokenFilter) {
        synchronized (ServiceRegistry.class) {
            // Replaces the current filter with no null check.
            ServiceRegistry.tokenFilter = tokenFilter;
        }
    }


    /**
     * Records the activity only when the context resolves to one; otherwise it returns false and
     * keeps any earlier reference.
     */
    public static boolean trackActivity(@NonNull Context context) {
        MiscUtils.checkNotNull(context, "context");
        final Activity activity = ResourceUtils.getActivityForContext(context);
        if (activity != null) {
            // Held weakly, so the registry does not keep the activity alive; getActivity returns
            // null once the activity is collected.
            ServiceRegistry.activityRef = new WeakReference<>(activity);
            return true;
        }
        return false;
    }

    public static void setContext(@NonNull Context context) {
        // Stores the application context rather than the given one, so a passed activity is not
        // retained.
        ServiceRegistry.context = context.getApplicationContext();
    }

    @Nullable
    public static Activity getActivity() {
        // Null when no activity was tracked, after resetSingletons, or once the activity has been
        // collected.
        return activityRef != null ? activityRef.get() : null;
    }
}
