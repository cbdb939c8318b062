package com.prirero.android.fragments.dialogs.feed;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * What the camera dialog hands back: the saved photo, or the recorded video with its first frame.
 */
public interface CameraDialogCallbacks {
    void onImageAvailable(Uri imageUri);

    void onVideoAvailable(Uri videoUri, Bitmap previewImage);
}
