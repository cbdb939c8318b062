/*
 * Keeps two listener lists, one for audio playback mode and one for audio recording mode, and
 * forwards each enter, change or exit event with its controller to every listener in the matching
 * list. The add and remove methods only change these lists and the notify methods only read them,
 * so a playback listener never receives recording events.
 */
package com.pspdfkit.framework

import o.AudioRecordingController
import o.AudioModeListeners
import o.AudioPlaybackController

class AudioModeNotifier : AudioModeManager {
  /**
   * Read only by the three playback notify methods.
   */
  private val playbackListeners: ListenerList<AudioModeListeners.AudioPlaybackModeChangeListener> = ListenerList()
  /**
   * Holds listeners of type read; only the three recording notify methods iterate it.
   */
  private val recordingListeners: ListenerList<AudioModeListeners.read> = ListenerList()
  override fun addAudioPlaybackModeChangeListener(listener: AudioModeListeners.AudioPlaybackModeChangeListener) {
    playbackListeners.add(listener)
  }

  override fun removeAudioPlaybackModeChangeListener(listener: AudioModeListeners.AudioPlaybackModeChangeListener) {
    playbackListeners.remove(listener)
  }

  override fun addAudioRecordingModeChangeListener(listener: AudioModeListeners.read) {
    recordingListeners.add(listener)
  }

  override fun removeAudioRecordingModeChangeListener(listener: AudioModeListeners.read) {
    recordingListeners.remove(listener)
  }

  fun notifyEnterAudioPlaybackMode(controller: AudioPlaybackController) {
    // The whole loop runs as the block passed to ResourceUtils.runAllowingDiskReads; listeners are
    // called in the list's iteration order, and an empty list calls nothing.
    ResourceUtils.runAllowingDiskReads {
      for (listener in playbackListeners) {
        listener.onEnterAudioPlaybackMode(controller)
      }
    }
  }

  fun notifyChangeAudioPlaybackMode(controller: AudioPlaybackController) {
    ResourceUtils.runAllowingDiskReads {
      for (listener in playbackListeners) {
        listener.onChangeAudioPlaybackMode(controller)
      }
    }
  }

  fun notifyExitAudioPlaybackMode(controller: AudioPlaybackController) {
    ResourceUtils.runAllowingDiskReads {
      for (listener in playbackListeners) {
        listener.onExitAudioPlaybackMode(controller)
      }
    }
  }

  fun notifyEnterAudioRecordingMode(controller: AudioRecordingController) {
    ResourceUtils.runAllowingDiskReads {
      for (listener in recordingListeners) {
        listener.onEnterAudioRecordingMode(controller)
      }
    }
  }

  fun notifyChangeAudioRecordingMode(controller: AudioRecordingController) {
    ResourceUtils.runAllowingDiskReads {
      for (listener in recordingListeners) {
        listener.onChangeAudioRecordingMode(controller)
      }
    }
  }

  fun notifyExitAudioRecordingMode(controller: AudioRecordingController) {
    ResourceUtils.runAllowingDiskReads {
      for (listener in recordingListeners) {
        listener.onExitAudioRecordingMode(controller)
      }
    }
  }
}
