package o;

/**
 * Stand-in for the PDF library's public API (not served), under the tree's name: the listeners of
 * the audio modes, for playback and for recording.
 */
public interface _loadMore {
    interface AudioAttributesCompatParcelizer {
        void onEnterAudioPlaybackMode(_loadMoreGuaranteed controller);

        void onChangeAudioPlaybackMode(_loadMoreGuaranteed controller);

        void onExitAudioPlaybackMode(_loadMoreGuaranteed controller);
    }

    interface read {
        void onEnterAudioRecordingMode(_handleOddValue controller);

        void onChangeAudioRecordingMode(_handleOddValue controller);

        void onExitAudioRecordingMode(_handleOddValue controller);
    }
}
