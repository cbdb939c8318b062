package com.pspdfkit.framework

import o._handleOddValue
import o._loadMore
import o._loadMoreGuaranteed

/**
 * Playback and recording listeners are kept in separate lists, so each listener only hears about
 * the mode it registered for.
 */
class AudioModeNotifier : AudioModeManager {
  private val playbackListeners: ListenerList<_loadMore.AudioAttributesCompatParcelizer> = ListenerList()
  private val recordingListeners: ListenerList<_loadMore.read> = ListenerList()
  override fun addAudioPlaybackModeChangeListener(listener: _loadMore.AudioAttributesCompatParcelizer) {
    playbackListeners.add(listener)
  }

  override fun removeAudioPlaybackModeChangeListener(listener: _loadMore.AudioAttributesCompatParcelizer) {
    playbackListeners.remove(listener)
  }

  override fun addAudioRecordingModeChangeListener(listener: _loadMore.read) {
    recordingListeners.add(listener)
  }

  override fun removeAudioRecordingModeChangeListener(listener: _loadMore.read) {
    recordingListeners.remove(listener)
  }

  fun notifyEnterAudioPlaybackMode(controller: _loadMoreGuaranteed) {
    // Every notification calls the listeners synchronously on the caller's thread, inside
    // ResourceUtils.runAllowingDiskReads, in the list's iteration order.
    ResourceUtils.runAllowingDiskReads {
      for (listener in playbackListeners) {
        listener.onEnterAudioPlaybackMode(controller)
      }
    }
  }

  fun notifyChangeAudioPlaybackMode(controller: _loadMoreGuaranteed) {
    ResourceUtils.runAllowingDiskReads {
      for (listener in playbackListeners) {
        listener.onChangeAudioPlaybackMode(controller)
      }
    }
  }

  fun notifyExitAudioPlaybackMode(controller: _loadMoreGuaranteed) {
    ResourceUtils.runAllowingDiskReads {
      for (listener in playbackListeners) {
        listener.onExitAudioPlaybackMode(controller)
      }
    }
  }

  fun notifyEnterAudioRecordingMode(controller: _handleOddValue) {
    ResourceUtils.runAllowingDiskReads {
      for (listener in recordingListeners) {
        listener.onEnterAudioRecordingMode(controller)
      }
    }
  }

  fun notifyChangeAudioRecordingMode(controller: _handleOddValue) {
    ResourceUtils.runAllowingDiskReads {
      for (listener in recordingListeners) {
        listener.onChangeAudioRecordingMode(controller)
      }
    }
  }

  fun notifyExitAudioRecordingMode(controller: _handleOddValue) {
    ResourceUtils.runAllowingDiskReads {
      for (listener in recordingListeners) {
        listener.onExitAudioRecordingMode(controller)
      }
    }
  }
}
