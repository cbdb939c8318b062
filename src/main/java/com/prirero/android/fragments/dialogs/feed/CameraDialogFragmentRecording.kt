package com.prirero.android.fragments.dialogs.feed

/**
 * Starts the media recorder if it could be prepared, otherwise releases it.
 */
fun CameraDialogFragment.startRecording() {
    if (prepareVideoRecorder()) {
        mediaRecorder!!.start()
        // Set only after start() returns, so it stays false if start throws.
        isRecording = true
    } else {
        // Nothing is started on a failed prepare, and isRecording is left unchanged.
        releaseMediaRecorder()
    }
}

/**
 * Stops recording and returns the result of compressing the recorded video.
 */
fun CameraDialogFragment.videoUri() = stopRecordAndCompressVideo()
