/*
 * Passes the URI's rootUri to whichever installed app handles ACTION_VIEW for it, using request
 * code 27083, or logs a warning when no app resolves it.
 */
package com.prirero.android.functions;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import common.Logger;

public class SystemFunction extends PrireRoFunction {

	@Override
	public void execute(@NonNull final Fragment fragment) {
		Intent openLinkWithCustomIntent = new Intent(Intent.ACTION_VIEW, getUri().rootUri);
		// Resolving first avoids the ActivityNotFoundException that startActivityForResult throws
		// when no app matches.
		if (openLinkWithCustomIntent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
			fragment.getActivity().startActivityForResult(openLinkWithCustomIntent, 27083);
		} else {
			Logger.logWarning(TAG, "No external system app registered for URL: " + getUri().rootUri);
		}
	}
}
