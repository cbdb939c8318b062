/*
 * Content provider used only for its startup hook, since every data method is a no-op that returns
 * 0 or null. When the provider is created, onCreate builds a Completable from the context, moves
 * its subscription onto a scheduler taken from b.q().b(), and subscribes without waiting. The call
 * returns at once, and the work runs on that scheduler. The provider always reports a successful
 * load, even when no context is present.
 */
package o;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.pspdfkit.framework.b;
import com.pspdfkit.framework.ViewerUtils;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.completable.CompletableSubscribeOn;
import io.reactivex.plugins.RxJavaPlugins;

public class AppInitProvider extends ContentProvider {
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        if (context != null) {
            Completable task = ViewerUtils.b(context);
            // The scheduler must be non-null, because requireNonNull throws a NullPointerException
            // before any work is subscribed.
            Scheduler scheduler = b.q().b();
            ObjectHelper.requireNonNull(scheduler, "scheduler is null");
            // These steps repeat what Completable.subscribeOn does: wrap the source and pass it
            // through the global assembly hook.
            Completable completableSubscribeOn = new CompletableSubscribeOn(task, scheduler);
            Function<? super Completable, ? extends Completable> hookFunction = RxJavaPlugins.getOnCompletableAssembly();
            // The hook is applied only when one is installed; without a hook, onAssembly would
            // return the same object anyway.
            if (hookFunction != null) {
                completableSubscribeOn = RxJavaPlugins.onAssembly(completableSubscribeOn);
            }
            // Subscribing with no callbacks starts the work in the background. RxJava passes any
            // error to RxJavaPlugins' global error handler rather than to this method.
            completableSubscribeOn.subscribe();
        }
        // Returns true even when there is no context, so the provider always counts as loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
