/*
 * Builds the Android widgets for a video card element. setupView stores the parent and passes the
 * config to VideoElementPresenterImpl, which drives enableVideo, disableVideo and setVideoUrl. The
 * first getView call creates a full-size vertical LinearLayout and, when video is enabled, a
 * VideoView with a media controller that starts playing on tap. Later calls reuse that container
 * after detaching it from its previous parent. A separate path grabs a single frame with
 * MediaMetadataRetriever and shows it in an ImageView as a thumbnail.
 */
package com.prirero.android.cardblock.elements.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.gocab17.R;

import java.io.IOException;
import java.util.HashMap;

import common.ErrorLogger;

public class VideoElementViewImpl extends CardElementImpl<VideoElementConfig> implements VideoElementContract.VideoElementView {

    /**
     * Stays false unless enableVideo is called, and then getView returns an empty container.
     */
    private boolean isVideoEnabled;
    private String videoUrl;
    private LinearLayout mainContainer;
    /**
     * Created in the constructor with this view, so each view has its own presenter.
     */
    private VideoElementContract.VideoElementPresenter videoElementPresenter;

    public VideoElementViewImpl() {
        videoElementPresenter = new VideoElementPresenterImpl(this);
    }

    @Override
    public void setupView(View parent) {
        // The parent is stored before setup because the build methods take their Context from it.
        setParent(parent);
        videoElementPresenter.setup(getCardElementConfig());
    }


    @Override
    public View getView() {
        // The container is built once and detached before reuse, because a view that is still
        // attached cannot be added to another parent.
        if( mainContainer != null ) {
            removeViewFromParentEventually();
        } else {
            initContainer();
            addVideoPlayerEventually();
        }

        return mainContainer;
    }

    private void removeViewFromParentEventually() {
        if( mainContainer.getParent() != null ) {
            ((ViewGroup) mainContainer.getParent()).removeView(mainContainer);
        }
    }

    public void initContainer() {
        Context context = parent.getContext();
        mainContainer = new LinearLayout(context);
        mainContainer.setId(R.id.cb_video_container);
        // Unlike the text element, the container fills its parent in both width and height.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mainContainer.setLayoutParams(containerParams);
        mainContainer.setOrientation(LinearLayout.VERTICAL);
    }

    private void addVideoPlayerEventually() {
        Context context = parent.getContext();
        if( isVideoEnabled ) {
            final VideoView videoView = new VideoView(context);
            // The height is a raw 400 pixels, not converted from dp, so the player's physical
            // height varies with screen density.
            ViewGroup.LayoutParams videoViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400);
            videoView.setLayoutParams(videoViewParams);

            // Brings media controls to the screen once a video is selected.
            MediaController mediaController = new MediaController(context);
            // Anchoring places the controller's play and seek bar relative to the video view.
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);

            // videoUrl must be set by now; a null URL makes Uri.parse throw, while a bad URL only
            // fails later during playback.
            videoView.setVideoURI(Uri.parse(videoUrl));

            // Plays video when user clicks on it
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Start playing video
                    videoView.start();
                }
            });

            mainContainer.addView(videoView);
        }
    }

    /**
     * Builds a full-size ImageView and fills it with a frame taken from the video. The declared
     * IOException never escapes, because the frame retrieval catches every exception itself.
     */
    private void addThumbnailVideoEventually() throws IOException {
        Context context = parent.getContext();
        if( isVideoEnabled ) {
            final ImageView videoThumbnailView = new ImageView(context);
            videoThumbnailView.setId(R.id.cb_image_video_thumbnail);
            ViewGroup.LayoutParams imageParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            videoThumbnailView.setLayoutParams(imageParams);

            // Get a frame of the video and set it as its thumbnail
            retriveVideoFrameFromVideo(videoThumbnailView, videoUrl);

            mainContainer.addView(videoThumbnailView);
        }
    }

    /**
     * ThumbnailUtils.createVideoThumbnail expects a file path and returns null when it cannot
     * produce a thumbnail.
     */
    private Bitmap getVideoThumbnail() {
        return ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /**
     * Opens the source, grabs a frame, and posts it to the ImageView. Every exception is logged
     * and swallowed, so a failure leaves the image empty, and the retriever is released in finally
     * whether or not it succeeded.
     */
    public void retriveVideoFrameFromVideo(final ImageView videoThumbnailView, final String videoPath) throws IOException {
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            // From API 14 on, the overload for remote sources is used with an empty header map;
            // older versions use the path-only overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mmr.setDataSource(videoPath, new HashMap<String, String>());
            } else {
                mmr.setDataSource(videoPath);
            }
            // The no-argument call lets the retriever choose a representative frame, and it may
            // return null, which leaves the ImageView cleared.
            final Bitmap frameAtTime = mmr.getFrameAtTime();
            // The image is set inside post, so it runs on the view's UI thread even when this
            // method is called from another thread.
            videoThumbnailView.post(new Runnable() {
                @Override
                public void run() {
                    videoThumbnailView.setImageBitmap(frameAtTime);
                }
            });
        } catch (Exception m_e) {
            ErrorLogger.logException(m_e);
        } finally {
            // mmr is null here only if constructing the retriever threw.
            if (mmr != null) {
                mmr.release();
            }
        }
    }

    @Override
    public void enableVideo() {
        isVideoEnabled = true;
    }

    @Override
    public void disableVideo() {
        isVideoEnabled = false;
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        // Null is rejected right away, but an empty string is accepted and only fails when it is
        // parsed or played.
        if( videoUrl == null ) {
            throw new RuntimeException("Video Url is NULL!");
        }

        this.videoUrl = videoUrl;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
    }

    @Override
    public void setMargin(CardElementMargin cardElementMargin) {
    }
}
