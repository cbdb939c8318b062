/*
 * Checked exception raised when bitmap data cannot be decoded; its message names the source file.
 */
package com.prirero.android.exception;

public class BitmapDecoderException extends Exception {

	private static final long serialVersionUID = -7057916622901142376L;

	public BitmapDecoderException(String file) {
		super("The Bitmap data could not be decoded from " + file);
	}
}
