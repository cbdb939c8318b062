/*
 * Shows an icon drawable over certain annotations of a PDF page and rebuilds that set each time
 * getItems is asked for a page. A per-page cache lets drawables for annotations that are still
 * present be reused and refreshed. Drawables whose annotation has left the page are released. The
 * annotation listener callbacks only call notifyDrawablesChanged, so a change never edits the
 * cache directly; the next getItems call reconciles it.
 */
package o;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.framework.gg;

import java.util.ArrayList;
import java.util.List;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationProvider;
import com.pspdfkit.document.PdfDocument;
import shared.ExtensibleAnnotation;

public class AnnotationEscapeProvider extends DrawableProvider
        implements AnnotationProvider.OnAnnotationUpdatedListener {

    /**
     * Drawables handed out on the last getItems call, keyed by page index. Each entry is a
     * separate copy of the returned list.
     */
    private final SparseArray<List<AnnotationIconDrawable>> cache = new SparseArray<>();
    private final AnnotationIconConfig config;
    /**
     * Shared by every drawable this provider creates.
     */
    private final Drawable icon;

    public AnnotationEscapeProvider(final Context context) {
        config = new AnnotationIconConfig(context);
        // ContextCompat.getDrawable may return null, and getItems then returns no items for any
        // page.
        icon = ContextCompat.getDrawable(context, config.iconResId);
    }

    /**
     * Returns the cached drawable for the given annotation, or null when the page has no cache
     * entry yet or none matches.
     */
    private static AnnotationIconDrawable findEscape(final List<AnnotationIconDrawable> escapes,
                                                     final Annotation annot) {
        if (escapes == null) {
            return null;
        }

        for (AnnotationIconDrawable value : escapes) {
            // Matches by reference, so an equal but distinct annotation object gets a new
            // drawable.
            if (value.annotation == annot) {
                return value;
            }
        }
        return null;
    }

    /**
     * Synchronized so that concurrent calls for the same page cannot both read and then overwrite
     * that page's cache entry.
     */
    @Override
    public synchronized List<? extends PageDrawable> getItems(final PdfDocument document,
                                                                                 final int pageIndex) {
        List<AnnotationIconDrawable> result = new ArrayList<>();
        // Returns before touching the cache, so existing entries stay as they are and nothing is
        // released.
        if (icon == null) {
            return result;
        }

        // Null on the first request for a page.
        List<AnnotationIconDrawable> oldEscapes = cache.get(pageIndex);

        for (Annotation annot : document.getAnnotationProvider()
                                             .getAnnotations(pageIndex)) {
            // Annotations that fail the gg.l check get no drawable and, if cached before, are
            // released below.
            if (gg.l(annot)) {
                // First search for the cached escapes
                AnnotationIconDrawable candidate = findEscape(oldEscapes, annot);
                // Type checks run in this order: an ExtensibleAnnotation of ink, polygon or
                // polyline type takes the path branch. Any type not listed leaves the candidate
                // null and is skipped.
                if (candidate == null) {
                    // If it's not cached, we create a new one.
                    if (annot.getType() == AnnotationType.INK ||
                            annot.getType() == AnnotationType.POLYGON ||
                            annot.getType() == AnnotationType.POLYLINE) {
                        candidate = new PathIconDrawable(icon, annot, config);
                    } else if (annot instanceof ExtensibleAnnotation) {
                        candidate = new CustomAnnotationIconDrawable(icon, annot, config);
                    } else if (annot.getType()
                                       == AnnotationType.LINE) {
                        candidate = new LineIconDrawable(icon, annot, config);
                    } else if (annot.getType()
                                       == AnnotationType.SQUARE ||
                            annot.getType()
                                    == AnnotationType.CIRCLE) {
                        candidate = new ShapeIconDrawable(icon, annot, config);
                    } else if (annot.getType()
                                       == AnnotationType.STAMP) {
                        candidate = new StampIconDrawable(icon, annot, config);
                    }
                } else {
                    // A reused drawable is refreshed because its annotation may have changed since
                    // it was cached.
                    candidate.refresh();
                }

                // If we have the candidate, we add it to the result.
                if (candidate != null) {
                    result.add(candidate);
                }
            }
        }

        // Taking out the reused drawables leaves only those whose annotation is gone or no longer
        // passes the check. Example: cached {A, B} and result {A, C} leaves {B}, which is
        // released.
        if (oldEscapes != null) {
            // Remove all the results from the list of old escapes.
            oldEscapes.removeAll(result);
            // Release the escapes that are no longer on this page.
            for (AnnotationIconDrawable value : oldEscapes) {
                value.release();
            }
        }

        // Cache the new escapes of this page.
        cache.put(pageIndex, new ArrayList<>(result));
        // The caller gets its own list, so changing it does not alter the cache.
        return result;
    }

    /**
     * Any z-order change triggers a redraw, whether or not it involves annotations that pass the
     * gg.l check.
     */
    @Override
    public void onAnnotationZOrderChanged(final int pageIndex, final List<Annotation> oldOrder, final List<Annotation> newOrder) {
        notifyDrawablesChanged();
    }

    /**
     * Create and remove only trigger a redraw for annotations that pass the gg.l check.
     */
    @Override
    public void onAnnotationCreated(final Annotation annot) {
        if (gg.l(annot)) {
            notifyDrawablesChanged();
        }
    }

    @Override
    public void onAnnotationRemoved(final Annotation annot) {
        if (gg.l(annot)) {
            notifyDrawablesChanged();
        }
    }

    @Override
    public void onAnnotationUpdated(final Annotation annot) {

    }
}
