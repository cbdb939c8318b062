package com.prirero.android.functions;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import common.AppContextHolder;
import common.AppLog;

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
          if (mRingtone != null && mRingtone.isPlaying()) {
            mRingtone.stop();
          }
        }
      };

      mRingtone = RingtoneManager.getRingtone(AppContextHolder.context, mNotification);
      mRingtone.play();
      this.mHandler.sendEmptyMessageDelayed(0, 2000);
    } catch (Exception e) {
      AppLog.warn(PlaySoundFunction.class.getSimpleName(), "Unable to play sound notification!");
    }
  }
}
