/*
 * Builds playback settings for a media annotation and resolves where its media lives.
 * fromAnnotation reads flags from a rich media annotation's properties, or parses an options
 * string from an action annotation's media URI. The Single returned by a(Context, PdfDocument)
 * resolves the media URI on the io scheduler and stores it in c. b() deletes the temporary file at
 * that URI. If b() runs before the URI is known, it sets d, and the Single's after-terminate step
 * retries the deletion. a(Context) resolves the optional cover image path separately.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.net.Uri;

import com.pspdfkit.annotations.actions.MediaOptions;
import com.pspdfkit.media.MediaUri;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.single.SingleSubscribeOn;

import java.io.File;
import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import o.ActionAnnotation;
import o.RichMediaAnnotation;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import o.AssetsUri;
import o.UriAction;
import io.reactivex.internal.operators.single.SingleDoAfterTerminate;
import com.pspdfkit.annotations.Annotation;
import o.MediaLinkOptions;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.internal.operators.single.SingleMap;
import com.pspdfkit.document.PdfDocument;

public class MediaContent {
    private final Annotation a_3;
    private final b b_3;
    private final boolean e;
    private final boolean f;
    private final DisplayMode g;
    private final String h;
    private final int j;
    /**
     * Written by the Single's success step on an io thread and read by b() on any thread, so it is
     * atomic. It stays null until resolution succeeds.
     */
    private final AtomicReference<Uri> c = new AtomicReference<>(null);
    /**
     * Pending deletion flag: set when b() cannot yet find a URI, or when the file delete fails,
     * and checked by i() after resolution ends.
     */
    private final AtomicBoolean d = new AtomicBoolean(false);
    /**
     * Set only through a(boolean) and read back by isHidden().
     */
    private boolean i = false;

    private MediaContent(final Annotation source, final b videoType, final boolean autoPlay, final boolean controlsEnabled, final int n, final String s, final String filePath) {
        this.a_3 = source;
        this.b_3 = videoType;
        this.e = autoPlay;
        this.f = controlsEnabled;
        DisplayMode mode;
        // Matching ignores case, so "Preview" and "PREVIEW" both give PREVIEW. A null or unknown
        // string gives NONE, because equalsIgnoreCase(null) is false.
        if ("preview".equalsIgnoreCase(s)) {
            mode = DisplayMode.PREVIEW;
        }
        else if ("image".equalsIgnoreCase(s)) {
            mode = DisplayMode.IMAGE;
        }
        else if ("clear".equalsIgnoreCase(s)) {
            mode = DisplayMode.CLEAR;
        }
        else {
            mode = DisplayMode.NONE;
        }
        this.g = mode;
        this.h = filePath;
        this.j = n;
    }

    public static MediaContent fromAnnotation(final Annotation source) {
        if (source instanceof RichMediaAnnotation) {
            // Property 7001 holds the option set. It is copied, so later reads do not depend on
            // the stored instance, and a missing value becomes an empty set.
            Object options = ((RichMediaAnnotation)source).properties.a(7001, EnumSet.class);
            if (options == null) {
                options = EnumSet.noneOf(MediaOptions.class);
            }
            else {
                options = EnumSet.copyOf((EnumSet)options);
            }
            // Rich media content starts at offset 0 and has no cover mode or cover image, so its
            // display mode is NONE and h stays null.
            return new MediaContent(source, b.EMBEDDED_VIDEO, ((EnumSet)options).contains(MediaOptions.AUTO_PLAY), ((EnumSet<MediaOptions>)options).contains(MediaOptions.CONTROLS_ENABLED), 0, null, null);
        }
        if (source instanceof ActionAnnotation) {
            final MediaUri mediaUri = a((ActionAnnotation)source);
            if (mediaUri != null) {
                final String options = mediaUri.options;
                // A media URI without options is treated as an empty string, which yields one
                // empty entry and leaves every option at its default.
                String s = options;
                if (options == null) {
                    s = "";
                }
                final MediaLinkOptions.Options parsed = new MediaLinkOptions.Options();
                // Options come as a bracketed, comma separated list of "key:value" entries.
                String trimmed = s;
                if (s.contains("[")) {
                    trimmed = s.replace("[", "");
                }
                String cleaned = trimmed;
                if (trimmed.contains("]")) {
                    cleaned = trimmed.replace("]", "");
                }
                // Entries are matched by prefix with no trimming, so " offset:5" after a comma and
                // space is ignored. Example:
                // "[autoplay:true,offset:5,coverMode:image,coverImage:cover.png]" gives autoplay
                // true, offset 5, mode IMAGE and cover "cover.png".
                for (final String str : cleaned.split(",")) {
                    if (str.startsWith("autoplay:")) {
                        parsed.autoplay = str.endsWith("true");
                    }
                    else if (str.startsWith("offset:")) {
                        // A non-numeric offset such as "offset:abc" throws NumberFormatException
                        // out of fromAnnotation.
                        parsed.read = Integer.parseInt(str.replace("offset:", ""));
                    }
                    else if (str.startsWith("coverMode:")) {
                        // The substring skips the 10 characters of "coverMode:", and for
                        // coverImage below the 11 characters of "coverImage:".
                        parsed.coverMode = str.substring(10);
                    }
                    else if (str.startsWith("coverImage:")) {
                        parsed.coverImage = str.substring(11);
                    }
                }
                // The offset is converted to milliseconds, so offset 5 is stored as 5000. Controls
                // are always enabled for media URI content.
                return new MediaContent(source, b.LOCAL_VIDEO, parsed.autoplay, true, parsed.read * 1000, parsed.coverMode, parsed.coverImage);
            }
        }
        return null;
    }

    /**
     * Returns a URI only for an action of type UriAction that has a non-null string parsing
     * to MEDIA. Everything else gives null.
     */
    private static MediaUri a(final ActionAnnotation actionAnnotation) {
        final com.pspdfkit.annotations.actions.Action action = actionAnnotation.getAction();
        if (action instanceof UriAction) {
            final String uriString = ((UriAction)action).write;
            if (uriString != null) {
                final MediaUri mediaUri = MediaUri.parse(uriString);
                if (mediaUri.type == MediaUri.UriType.MEDIA) {
                    return mediaUri;
                }
            }
        }
        return null;
    }

    /**
     * Sources that are not rich media annotations and carry no media URI resolve to Uri.EMPTY, not
     * null.
     */
    private static Uri a(final Context context, final PdfDocument features, final ActionAnnotation actionAnnotation) throws Exception {
        if (actionAnnotation instanceof RichMediaAnnotation) {
            return ((RichMediaAnnotation)actionAnnotation).getFileUri(context, features);
        }
        final MediaUri mediaUri = a(actionAnnotation);
        if (mediaUri != null) {
            Uri uri;
            // "localhost/clip.mp4" becomes the AssetsUri base URI with "clip.mp4"
            // appended.
            if (mediaUri.type == MediaUri.UriType.MEDIA && mediaUri.write.startsWith("localhost/")) {
                uri = AssetsUri.getAssetsUri(context).buildUpon().appendPath(mediaUri.write.replace("localhost/", "")).build();
            }
            else {
                uri = Uri.parse(mediaUri.write);
            }
            return uri;
        }
        return Uri.EMPTY;
    }

    // Runs a deletion that was requested before the media URI was known.
    private void i() throws Exception {
        if (this.d.get()) {
            b();
        }
    }

    /**
     * Only embedded video, whose media is extracted to a file, is deleted. Media URI content is
     * left alone.
     */
    public void b() {
        if (this.b_3 == b.LOCAL_VIDEO) {
            return;
        }
        Uri uri = this.c.get();
        if (uri == null) {
            // The flag is set before c is read again. If the Single stores the URI between the two
            // reads, this call still sees it. Otherwise the after-terminate step sees the flag and
            // calls back here.
            this.d.set(true);
            uri = this.c.get();
            if (uri == null) {
                return;
            }
        }
        // A path that is not an existing regular file leaves d unchanged.
        final File file = new File(uri.getPath());
        if (file.isFile()) {
            PdfLog.d("PSPDFKit.MediaContent", com.pspdfkit.framework.a.a("Deleting temporary media file for annotation: ").append(this.a_3).toString());
            // The flag ends up true only if the delete failed, so the next i() or b() call retries
            // it.
            this.d.set(file.delete() ^ true);
        }
    }

    public DisplayMode getDisplayMode() {
        return this.g;
    }

    public Annotation getAnnotation() {
        return this.a_3;
    }

    public Annotation getSourceAnnotation() {
        return this.a_3;
    }

    public String f() {
        final Annotation source = this.a_3;
        String fileName = "";
        if (source instanceof RichMediaAnnotation) {
            // Rich media takes its file name from property 7002. Action annotations use the last
            // path segment of their media URI, for example "clip.mp4" from
            // "localhost/media/clip.mp4". Any other source gives "".
            fileName = ((RichMediaAnnotation)source).properties.e(7002);
        }
        else if (source instanceof ActionAnnotation) {
            final MediaUri mediaUri = a((ActionAnnotation)source);
            if (mediaUri != null) {
                fileName = Uri.parse(mediaUri.write).getLastPathSegment();
            }
        }
        return fileName;
    }

    public boolean isHidden() {
        return this.i;
    }

    public boolean h() {
        return this.f;
    }

    private Uri b(final Context context) throws Exception {
        final File file = new File(this.h);
        Uri uri;
        if (file.exists()) {
            uri = Uri.fromFile(file);
        }
        else if (this.h.startsWith("file:///android_asset/") || this.h.startsWith("localhost/")) {
            uri = AssetsUri.getAssetsUri(context).buildUpon().appendPath(this.h.replace("file:///android_asset/", "").replace("localhost/", "")).build();
        }
        else {
            uri = Uri.parse(this.h);
        }
        return uri;
    }

    /**
     * Order matters: the URI is stored before the after-terminate step runs, so a deletion
     * requested during resolution finds it. The cast fails the single if the source is not a
     * ActionAnnotation.
     */
    public Single<Uri> a(final Context context, final PdfDocument features) {
        // Resolves the media URI on the io scheduler, keeps it for later cleanup and
        // afterwards performs a deletion that was requested in the meantime.
        Single single = Single.just(this.a_3);
        // Each stage below follows the RxJava factory pattern: check the argument, wrap the
        // upstream, then pass it through the assembly hook only when one is installed.
        ObjectHelper.requireNonNull(ActionAnnotation.class, "clazz is null");
        final Function castMapper = Functions.castFunction(ActionAnnotation.class);
        ObjectHelper.requireNonNull(castMapper, "mapper is null");
        single = new SingleMap<>(single, castMapper);
        Function assemblyHook = RxJavaPlugins.getOnSingleAssembly();
        if (assemblyHook != null) {
            single = RxJavaPlugins.onAssembly(single);
        }
        // Exceptions from resolution, for example from getFileUri, fail the Single instead of
        // escaping.
        final Function<ActionAnnotation, Uri> uriMapper = pointer -> a(context, features, pointer);
        ObjectHelper.requireNonNull(uriMapper, "mapper is null");
        single = new SingleMap<>(single, uriMapper);
        assemblyHook = RxJavaPlugins.getOnSingleAssembly();
        if (assemblyHook != null) {
            single = RxJavaPlugins.onAssembly(single);
        }
        // Only a successful resolution stores the URI. On error, c stays null and a pending
        // deletion in i() finds nothing to delete.
        final Consumer<Uri> storeUri = this.c::set;
        ObjectHelper.requireNonNull(storeUri, "onSuccess is null");
        single = new SingleDoOnSuccess<>(single, storeUri);
        assemblyHook = RxJavaPlugins.getOnSingleAssembly();
        if (assemblyHook != null) {
            single = RxJavaPlugins.onAssembly(single);
        }
        // Runs after both success and error, so a deletion requested mid-resolution is never
        // silently dropped when a URI was stored.
        final Action deleteIfPending = this::i;
        ObjectHelper.requireNonNull(deleteIfPending, "onAfterTerminate is null");
        single = new SingleDoAfterTerminate<>(single, deleteIfPending);
        assemblyHook = RxJavaPlugins.getOnSingleAssembly();
        if (assemblyHook != null) {
            single = RxJavaPlugins.onAssembly(single);
        }
        // subscribeOn moves subscription, and with it the cast, resolution and file access, onto
        // an io thread.
        final Scheduler scheduler = Schedulers.io();
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        single = new SingleSubscribeOn<>(single, scheduler);
        assemblyHook = RxJavaPlugins.getOnSingleAssembly();
        if (assemblyHook != null) {
            single = RxJavaPlugins.onAssembly(single);
        }
        return single;
    }

    public Maybe<Uri> a(final Context context) {
        Maybe<Uri> result;
        // With no cover image path, the Maybe completes empty. Otherwise resolution is deferred
        // until subscription, and errors from b(Context) become onError.
        if (this.h == null) {
            result = Maybe.empty();
        }
        else {
            result = Maybe.fromCallable(() -> this.b(context));
        }
        return result;
    }

    public boolean shouldAutoplay() {
        return this.e;
    }

    public void a(final boolean fullscreen) {
        this.i = fullscreen;
    }

    public enum DisplayMode
    {
        PREVIEW,
        IMAGE,
        CLEAR,
        NONE;
    }

    /**
     * EMBEDDED_VIDEO comes from rich media annotations. LOCAL_VIDEO comes from media URIs.
     */
    enum b
    {
        EMBEDDED_VIDEO,
        LOCAL_VIDEO;
    }
}
