/*
 * Plays the default notification sound and stops it two seconds later through a delayed Handler
 * message. Any failure, such as a null ringtone, is logged as a warning.
 */
package com.prirero.android.functions;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import app.AppContextStore;
import common.Logger;

class PlaySoundFunction extends PrireRoFunction {
  protected Uri mNotification =  RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
  protected Ringtone mRingtone;
  protected Handler mHandler;

  @Override
  public void execute(Fragment fragment) {

    try {
      // Handler to stop playing in two seconds
      this.mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
          // Reads the field when the message arrives, so if execute ran again in the meantime it
          // stops the newer ringtone.
          if (mRingtone != null && mRingtone.isPlaying()) {
            mRingtone.stop();
          }
        }
      };

      mRingtone = RingtoneManager.getRingtone(AppContextStore.getInstance().getContext(), mNotification);
      mRingtone.play();
      this.mHandler.sendEmptyMessageDelayed(0, 2000);
    } catch (Exception e) {
      Logger.warn(PlaySoundFunction.class.getSimpleName(), "Unable to play sound notification!");
    }
  }
}
