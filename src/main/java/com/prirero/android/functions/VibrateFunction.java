/*
 * Vibrates the device for one second through the app context's vibrator service, ignoring the
 * fragment and the URI; any failure, such as a missing service, is logged rather than thrown.
 */
package com.prirero.android.functions;

import android.content.Context;
import android.os.Vibrator;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.AppContextStore;
import common.Logger;

class VibrateFunction extends PrireRoFunction {

	/**
	 * Hides the parent's TAG so this class logs under its own name.
	 */
	protected final static String TAG = VibrateFunction.class.getSimpleName();

	@Override
	public void execute(@NonNull Fragment fragment) {
		try {
			Vibrator v = (Vibrator) AppContextStore.getInstance().getContext().getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(1000);
		} catch (Exception e) {
			Logger.logError(TAG, "Unable to perform action!", e);
		}
	}
}
