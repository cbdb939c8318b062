/*
 * Receives the answer from the DS override dialog opened by DiagnosticsPresenter.setDsOverride. On
 * confirm, it writes the override flag and URL through the editor the presenter created, applies
 * them, passes the URL to PrefOverride and shows it in the diagnostics label. On cancel, it
 * unchecks the override switch. Both paths reach the views through DiagnosticsPresenter.viewsOf,
 * so the presenter's holder must already exist. A private unscramble helper builds the preference
 * keys from a char table.
 */
package o;

import android.content.SharedPreferences;

import com.prirero.android.ui.elements.DsOverrideDialog;

/**
 * Override Dialog Listener
 */

final class OverrideListener implements DsOverrideDialog.DsOverrideListener {
	private static int stateCounter;
	private static int roundCounter = 1;
	private static char[] encodedChars = {};
	private
	DiagnosticsPresenter presenter;
	private
	SharedPreferences.Editor editor;


	OverrideListener( DiagnosticsPresenter presenter, SharedPreferences.Editor editor ) {
		this.presenter = presenter;
		this.editor = editor;
	}

	@Override
	public final  void onOverride( String url ) {
		int i = roundCounter + 43;
		stateCounter = i % 128;
		editor.putBoolean( unscramble( new int[]{}, false, new byte[]{} ).intern(), true );
		editor.putString( unscramble( new int[]{}, false, new byte[]{} ).intern(), url );
		editor.apply();

		// Passes the same URL to PrefOverride, matching the empty write done when the override is
		// turned off.
		app.PrefOverride.write( url );

		// Shows the chosen URL in the label, matching what the holder constructor loads when the
		// override flag is on.
		DiagnosticsPresenter.viewsOf( presenter ).dsUrl.setText( url );

		int i3 = stateCounter + 101;
		roundCounter = i3 % 128;
	}

	@Override
	public final void onCancel() {
		int i = roundCounter + 113;
		stateCounter = i % 128;
		if ((i % 2 != 0 ? 20 : 60) != 60) {
			DiagnosticsPresenter.viewsOf( presenter ).activateDsOverride.setChecked( false );
		} else {
			DiagnosticsPresenter.viewsOf( presenter ).activateDsOverride.setChecked( false );
		}
		int i2 = stateCounter + 19;
		roundCounter = i2 % 128;
	}

	// Decodes a string from the encoded table: offset, length, shift and rotation come from params.
	private static String unscramble( int[] params, boolean reverse, byte[] bits ) {
		int index = 0;
		int offset = params[0];
		int length = params[1];
		int shift = params[2];
		int rotation = params[3];
		char[] chars = new char[length];
		System.arraycopy( encodedChars, offset, chars, 0, length );
		if ( bits != null ) {
			char[] decoded = new char[length];
			int step = stateCounter + 107;
			roundCounter = step % 128;
			char previous = '\0';
			for ( int k = 0; k < length; k++ ) {
				step = roundCounter + 9;
				stateCounter = step % 128;
				// For flag 0, each output char is twice the source char minus the previous output
				// char. For example, source 4 after a previous 3 gives 5.
				if ( bits[k] != 1 ) {
					decoded[k] = (char) ((chars[k] << 1) - previous);
				} else {
					step = roundCounter + 11;
					stateCounter = step % 128;
					if ( step % 2 != 0 ) {
						decoded[k] = (char) (chars[k] * 1 >> 1 >> previous);
					} else {
						decoded[k] = (char) ((chars[k] << 1) + 1 - previous);
					}
				}
				previous = decoded[k];
			}
			chars = decoded;
		}
		if ( rotation > 0 ) {
			int step = stateCounter + 17;
			roundCounter = step % 128;
			char[] copy = new char[length];
			System.arraycopy( chars, 0, copy, 0, length );
			if ( step % 2 == 0 ) {
				System.arraycopy( copy, 0, chars, length << rotation, rotation );
				System.arraycopy( copy, rotation, chars, 1, length >> rotation );
			} else {
				// Rotates left by rotation places, so with length 4 and rotation 1, abcd becomes
				// bcda.
				int rest = length - rotation;
				System.arraycopy( copy, 0, chars, rest, rotation );
				System.arraycopy( copy, rotation, chars, 0, rest );
			}
		}
		// Reverses the array in place of the rotated one.
		if ( reverse ) {
			char[] reversed = new char[length];
			for ( int k = 0; k < length; k++ ) {
				int step = roundCounter + 37;
				stateCounter = step % 128;
				reversed[k] = chars[length - k - 1];
			}
			chars = reversed;
		}
		// Here the shift is always subtracted from each char; no parity check picks the direction.
		if ( shift > 0 ) {
			int step = roundCounter + 15;
			stateCounter = step % 128;
			for ( ; index < length; index++ ) {
				chars[index] -= params[2];
			}
		}
		return new String( chars );
	}
}
