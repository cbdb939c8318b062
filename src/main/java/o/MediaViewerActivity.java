package o;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pspdfkit.framework.a;
import com.pspdfkit.framework.ViewerUtils;
import com.pspdfkit.media.MediaUri;
import com.pspdfkit.utils.PdfLog;
import com.prirero.gocab17.R;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;

/**
 * Displays media content.
 */
public class MediaViewerActivity extends Activity implements MediaLoadListener {

    /**
     * Extra key to provide media content data.
     */
    static final String APD_MEDIA_URI = "PSPDFKit.MediaURI";

    /**
     * Extra key to indicate if video playback is permitted.
     */
    public static final String EXTRA_ALLOW_PLAYBACK = "PSPDFKit.VideoPlaybackEnabled";

    /**
     * Holds the root layout where media content is to be placed.
     */
    private RelativeLayout rootLayout;

    /**
     * Progress bar which shows in the center of the display.
     */
    private ProgressBar progressBar;

    /**
     * {@link MediaUri} to display.
     */
    private MediaUri mediaUri;

    /**
     * Flag to enable video playback.
     */
    private boolean videoPlaybackEnabled;

    /**
     * Content view of {@link MediaViewerActivity}. Either {@link MediaWebView} or {@link MediaGalleryView}.
     */
    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pspdf__media_display_activity);

        // Setup extras.
        mediaUri = getIntent().getParcelableExtra(APD_MEDIA_URI);
        // Playback is off when the extra is absent, so case 1 then finishes the activity.
        videoPlaybackEnabled = getIntent().getBooleanExtra(EXTRA_ALLOW_PLAYBACK, false);

        rootLayout = (RelativeLayout) findViewById(R.id.pspdf__media_dialog_root);
        progressBar = (ProgressBar) findViewById(R.id.pspdf__loading_progress);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (contentView != null) {
            // Content was already created in an earlier start.
            return;
        }

        // Branches on the ordinal, so reordering that enum changes which case runs. Ordinal 0 and
        // anything above 3 finish the activity.
        switch (mediaUri.type.ordinal()) {
            case 1:
                if (!videoPlaybackEnabled) {
                    // Video playback is not allowed.
                    finish();
                    return;
                }
                // Falls through to the web view.
            case 3:
                // Any Throwable while creating or loading the web view is logged and ends the
                // activity instead of crashing it.
                try {
                    MediaWebView media = new MediaWebView(this);
                    String url = mediaUri.write;
                    // Urls without a scheme are loaded over http.
                    media.loadUrl(!url.startsWith("http://") && !url.startsWith("https://") ? a.a("http://", url) : url);
                    media.setMediaViewListener(this);
                    contentView = media;
                } catch (Throwable t) {
                    PdfLog.w("PSPDFKit.ActionResolver", t, "Can't initialize WebView for media display.");
                    finish();
                    return;
                }
                break;
            case 2:
                MediaGalleryView galleryView = new MediaGalleryView(this);
                galleryView.setMediaViewListener(this);
                String uriString = mediaUri.write;
                // Stays null when the string matches neither prefix or the parsed path is null,
                // which is reported as a load failure below.
                InputStream stream = null;
                try {
                    // Gallery data is read either from the assets or from a local file.
                    if (uriString.startsWith("localhost/")) {
                        // replace removes every occurrence, not only the leading one:
                        // "localhost/a/localhost/b" becomes "a/b".
                        String assetPath = uriString.replace("localhost/", "");
                        stream = galleryView.context.getAssets().open(assetPath);
                    } else if (uriString.startsWith("file://")) {
                        String path = Uri.parse(uriString).getPath();
                        if (path != null) {
                            File file = new File(path);
                            stream = new FileInputStream(file);
                        }
                    }
                    if (stream != null) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                        StringBuilder builder = new StringBuilder();
                        // Lines are joined without separators, so line breaks are lost before
                        // parsing.
                        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                            builder.append(line);
                        }
                        reader.close();
                        // The adapter is set before onMediaLoaded fires, so the gallery has items
                        // when the progress bar is hidden.
                        galleryView.setAdapter(galleryView.new GalleryAdapter(MediaGalleryView.parseItems(builder.toString())));
                        MediaLoadListener listener = galleryView.mediaViewListener;
                        if (listener != null) {
                            listener.onMediaLoaded();
                        }
                    } else {
                        MediaLoadListener listener = galleryView.mediaViewListener;
                        if (listener != null) {
                            listener.onMediaLoadFailed();
                        }
                    }
                } catch (IOException | JSONException e) {
                    // Read and parse errors take the same failure path as a missing stream.
                    MediaLoadListener listener = galleryView.mediaViewListener;
                    if (listener != null) {
                        listener.onMediaLoadFailed();
                    }
                } finally {
                    // Runs on every path, including when stream is still null.
                    ViewerUtils.a((Closeable) stream);
                }
                // Also runs after a failed load, because finish() does not end this method.
                contentView = galleryView;
                break;
            default:
                // Nothing to do, we don't understand this action.
                finish();
                return;
        }

        if (contentView != null) {
            contentView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // Index 0 puts the content beneath views already in the root layout.
            rootLayout.addView(contentView, 0);
        }
    }

    // Media loading listener for finishing activity in case of loading error.

    /** Hides progress bar when media file loaded. */
    @Override
    public final void onMediaLoaded() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onMediaLoadFailed() {
        // Any load failure closes the viewer rather than leaving it half shown.
        finish();
    }
}
