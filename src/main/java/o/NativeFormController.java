/*
 * Gives access to a document's form fields and widget elements, backed by a `NativeFormManager`.
 * Every query for fields or elements first checks `hasAcroForms` and throws
 * `InvalidPSPDFKitLicenseException` when it is false, and that check also decides whether the
 * change observer is registered. Field data comes from one `FormFieldIndex`, which
 * `getFieldsCache` creates lazily under the instance lock and fills with the fields queued in
 * `pendingFields`. The async methods wrap the same synchronous calls in RxJava sources that run on
 * the document's scheduler. Listeners added or removed through the `read` and `write` overloads
 * live in the `FormChangeObserver`'s list.
 */
package o;

import android.util.Pair;

import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.framework.DocumentJavaScriptManager;
import com.pspdfkit.framework.FormProvider;
import com.pspdfkit.framework.ServiceRegistry;
import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.framework.ha;
import com.pspdfkit.framework.jni.NativeFormField;
import com.pspdfkit.framework.jni.NativeFormManager;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.completable.CompletableSubscribeOn;
import io.reactivex.internal.operators.maybe.MaybeSubscribeOn;
import io.reactivex.internal.operators.single.SingleSubscribeOn;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class NativeFormController implements FormProvider {
    private final ha document;
    private final NativeFormManager nativeFormManager;
    /**
     * Set false by `markFormAsSavedToDisk` under the lock, but `hasUnsavedChanges()` reads it
     * without locking.
     */
    boolean hasUnsavedChanges;
    /**
     * Holds (index, native field) pairs gathered before the cache exists. They are replayed into
     * the cache when it is first built, and `getFieldsCache` does not clear the list afterwards.
     */
    List<Pair<Integer, NativeFormField>> pendingFields = new ArrayList<>();
    private final FormChangeObserver formChangeObserver;
    /**
     * Stays null until `getFieldsCache` first runs, and `hasFieldsCache` reports exactly that.
     */
    private FormFieldIndex fieldsCache;

    public NativeFormController(ha document) {
        this.document = document;
        this.document.getDocumentSources().size();
        this.nativeFormManager = NativeFormManager.create(document.d());
        this.formChangeObserver = new FormChangeObserver(this, document);
        // Without forms support the native manager never receives the observer, so listeners added
        // through `read` get nothing from it.
        if (ServiceRegistry.getSearchManager().hasAcroForms()) {
            this.nativeFormManager.registerFormObserver(this.formChangeObserver);
        }

    }

    @Override
    public final boolean hasUnsavedChanges() {
        return this.hasUnsavedChanges;
    }

    @Override
    public final boolean hasFieldsCache() {
        return this.fieldsCache != null;
    }

    @Override
    public final void markFormAsSavedToDisk() {
        synchronized(this) {
            this.hasUnsavedChanges = false;
        }
    }

    /**
     * Adds the listener to the observer's list. A null listener is rejected by `checkNotNull`.
     */
    @Override
    public final void read(FormListeners.OnFormFieldUpdatedListener listener) {
        MiscUtils.checkNotNull(listener, "listener");
        this.formChangeObserver.listeners.add(listener);
    }

    /**
     * Removes a listener that `read` added. A listener that was never added leaves the list
     * unchanged.
     */
    @Override
    public final void write(FormListeners.OnFormFieldUpdatedListener listener) {
        MiscUtils.checkNotNull(listener, "listener");
        this.formChangeObserver.listeners.remove(listener);
    }

    /**
     * Returns an unmodifiable view of the cache's live widget list, not a copy. The lock only
     * covers building the cache and the view.
     */
    public final List<FormElement> getFormElements() {
        if (!ServiceRegistry.getSearchManager().hasAcroForms()) {
            throw new InvalidPSPDFKitLicenseException("Your license does not allow forms display and editing.");
        } else {
            synchronized(this) {
                return Collections.unmodifiableList(this.getFieldsCache().allWidgets);
            }
        }
    }

    @Override
    public final FormElement getFormElementWithName(String fieldName) {
        if (!ServiceRegistry.getSearchManager().hasAcroForms()) {
            throw new InvalidPSPDFKitLicenseException("Your license does not allow forms display and editing.");
        } else {
            MiscUtils.checkNotNull(fieldName, "fieldName");
            // Scans the widgets in order and returns the first one whose name equals `fieldName`.
            // For example, with two elements named "a", the first one is returned. If none match,
            // the result is null.
            Iterator<FormElement> iterator = this.getFormElements().iterator();

            FormElement element;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                element = iterator.next();
            } while(!fieldName.equals(element.getName()));

            return element;
        }
    }

    @Override
    public final FormElement getFormElementForAnnotation(WidgetAnnotation annotation) {
        if (!ServiceRegistry.getSearchManager().hasAcroForms()) {
            throw new InvalidPSPDFKitLicenseException("Your license does not allow forms display and editing.");
        } else {
            MiscUtils.checkNotNull(annotation, "annotation");
            synchronized(this) {
                FormFieldIndex cache = this.getFieldsCache();
                // The field index comes from property key 1, mapped through `documentContext.c`,
                // and the widget index comes from key 0. Both default to `Integer.MIN_VALUE` when
                // the property is absent.
                int fieldIndex = cache.documentContext.c(annotation.properties.a(1, Integer.MIN_VALUE));
                int widgetIndex = annotation.properties.a(0, Integer.MIN_VALUE);
                return cache.widgetsById.get(fieldIndex).get(widgetIndex);
            }
        }
    }

    @Override
    public final Maybe<FormElement> getFormElementForAnnotationAsync(WidgetAnnotation annotation) {
        if (!ServiceRegistry.getSearchManager().hasAcroForms()) {
            throw new InvalidPSPDFKitLicenseException("Your license does not allow forms display and editing.");
        } else {
            MiscUtils.checkNotNull(annotation, "annotation");
            // The lookup is deferred until subscription. If it returns null, `Maybe.fromCallable`
            // completes empty instead of emitting.
            Maybe maybe = Maybe.fromCallable(() -> this.getFormElementForAnnotation(annotation));
            // The license check above throws at call time, not through the returned source. The
            // scheduler is `document.b(5)`, and a null scheduler fails immediately.
            Scheduler scheduler = this.document.b(5);
            ObjectHelper.requireNonNull(scheduler, "scheduler is null");
            // These lines repeat what `subscribeOn` does: wrap the source so it subscribes on the
            // scheduler, and pass it through the RxJava assembly hook only if one is installed.
            Maybe subscribed = new MaybeSubscribeOn<>(maybe, scheduler);
            Function assemblyHook = RxJavaPlugins.getOnMaybeAssembly();
            return assemblyHook != null ? RxJavaPlugins.onAssembly(subscribed) : subscribed;
        }
    }

    @Override
    public final Single<List<FormElement>> getFormElementsAsync() {
        if (!ServiceRegistry.getSearchManager().hasAcroForms()) {
            throw new InvalidPSPDFKitLicenseException("Your license does not allow forms display and editing.");
        } else {
            Single single = Single.fromCallable(this::getFormElements);
            Scheduler scheduler = this.document.b(5);
            ObjectHelper.requireNonNull(scheduler, "scheduler is null");
            Single subscribed = new SingleSubscribeOn<>(single, scheduler);
            Function assemblyHook = RxJavaPlugins.getOnSingleAssembly();
            return assemblyHook != null ? RxJavaPlugins.onAssembly(subscribed) : subscribed;
        }
    }

    @Override
    public final Completable prepareFieldsCache() {
        if (!ServiceRegistry.getSearchManager().hasAcroForms()) {
            throw new InvalidPSPDFKitLicenseException("Your license does not allow forms display and editing.");
        } else {
            Completable completable = Completable.fromCallable(this::getFieldsCache);
            Scheduler scheduler = this.document.b(5);
            ObjectHelper.requireNonNull(scheduler, "scheduler is null");
            Completable subscribed = new CompletableSubscribeOn(completable, scheduler);
            Function assemblyHook = RxJavaPlugins.getOnCompletableAssembly();
            return assemblyHook != null ? RxJavaPlugins.onAssembly(subscribed) : subscribed;
        }
    }

    @Override
    public final List<FormField> read() {
        if (!ServiceRegistry.getSearchManager().hasAcroForms()) {
            throw new InvalidPSPDFKitLicenseException("Your license does not allow forms display and editing.");
        } else {
            synchronized(this) {
                return Collections.unmodifiableList(this.getFieldsCache().allFields);
            }
        }
    }

    // Builds the fields cache on first use and adds the fields collected before it existed.
    final FormFieldIndex getFieldsCache() {
        // The lock makes sure only one index is ever created; other threads wait and then get the
        // same instance.
        synchronized(this) {
            if (this.fieldsCache == null) {
                this.fieldsCache = new FormFieldIndex(this.document, this.nativeFormManager);
                ((DocumentJavaScriptManager) this.document.getJavaScriptProvider()).ensureInitialized();
                // Runs after `ensureInitialized`, and each queued pair is passed to
                // `getOrCreateField` as its index and native field.
                Iterator<Pair<Integer, NativeFormField>> iterator = this.pendingFields.iterator();

                while(iterator.hasNext()) {
                    Pair<Integer, NativeFormField> pair = iterator.next();
                    this.fieldsCache.getOrCreateField(pair.first, pair.second);
                }
            }

            return this.fieldsCache;
        }
    }
}
