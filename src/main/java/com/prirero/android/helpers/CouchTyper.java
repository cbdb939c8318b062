/*
 * Turns loosely typed values into Booleans, numbers, Strings, Lists and Maps. Most targets come in
 * two forms: one returns null, and the other returns a caller-given or fixed default when the
 * input is null or can't be converted. The float, long and int conversions go through the private
 * parseFloat and parseLong, whose NumberFormatException the public methods catch and log as a
 * warning. getBoolean through asBoolean are aliases that forward to the earlier methods.
 */
package com.prirero.android.helpers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import common.Logger;

/**
 * Converts untyped raw data into typed java data
 */
public final class CouchTyper {

	private static String TAG = CouchTyper.class.getSimpleName();

	private CouchTyper() {

	}

	@Nullable
	public static Boolean toBoolean(Object rawObject) {
		if (rawObject == null) {
			return null;
		} else if (rawObject instanceof Boolean) {
			return ((Boolean) rawObject);
		} else if (rawObject instanceof String) {
			return Boolean.valueOf(((String) rawObject));
		} else {
			Logger.logWarning(TAG, "Can't convert raw object to Boolean : " + rawObject);
			return null;
		}
	}

	/**
	 * The default covers only null and unsupported types; any String gives true or false.
	 */
	public static boolean toBoolean(Object rawObject, boolean defaultValue) {
		Boolean value = toBoolean(rawObject);
		return value != null ? value : defaultValue;
	}

	@Nullable
	public static Float toFloatOrNull(Object rawObject) {
		if (rawObject == null) {
			return null;
		}
		try {
			return parseFloat(rawObject);
		} catch (NumberFormatException e) {
			Logger.logWarning(TAG, "Can't convert raw object to Float : " + rawObject, e);
		}
		return null;
	}

	/**
	 * Falls back to 1, not 0, on null or unparseable input, so "abc" gives 1.0.
	 */
	public static float toFloat(Object rawObject) {
		float defaultValue = 1;

		if (rawObject == null) {
			return defaultValue;
		}
		try {
			return parseFloat(rawObject);
		} catch (NumberFormatException e) {
			Logger.logWarning(TAG, "Can't convert raw object to float : " + rawObject
					+ "; use default value: " + defaultValue, e);
		}
		return defaultValue;
	}

	/**
	 * Unsupported types throw as well, so callers reach the same fallback for them as for bad
	 * strings.
	 */
	private static float parseFloat(@Nullable Object rawObject) throws NumberFormatException {
		if (rawObject == null) {
			throw new NumberFormatException("Object to parse is null");
		}
		float value;
		if (rawObject instanceof Number) {
			value = ((Number) rawObject).floatValue();
		} else if (rawObject instanceof String) {
			value = Float.parseFloat(((String) rawObject));
		} else {
			throw new NumberFormatException("Raw object can't be converted to float: " + rawObject);
		}
		return value;
	}

	/**
	 * A Number is truncated toward zero by longValue, so 2.9 gives 2, while the String "2.9"
	 * throws and takes the caller's fallback.
	 */
	private static long parseLong(@Nullable Object rawObject) throws NumberFormatException {
		if (rawObject == null) {
			throw new NumberFormatException("Object to parse is null");
		}
		long value;
		if (rawObject instanceof Number) {
			value = ((Number) rawObject).longValue();
		} else if (rawObject instanceof String) {
			value = Long.parseLong(((String) rawObject));
		} else {
			throw new NumberFormatException("Raw object can't be converted to long: " + rawObject);
		}
		return value;
	}

	@Nullable
	public static Long toLongOrNull(Object rawObject) {
		if (rawObject == null) {
			return null;
		}
		try {
			return parseLong(rawObject);
		} catch (NumberFormatException e) {
			Logger.logWarning(TAG, "Can't convert raw object to Long : " + rawObject, e);
		}
		return null;
	}

	public static long toLong(Object rawObject, long defaultValue) {
		if (rawObject == null) {
			return defaultValue;
		}
		try {
			return parseLong(rawObject);
		} catch (NumberFormatException e) {
			Logger.logWarning(TAG, "Can't convert raw object to long : " + rawObject
					+ "; use default value: " + defaultValue, e);
		}
		return defaultValue;
	}

	@Nullable
	public static Integer toIntegerOrNull(Object rawObject) {
		if (rawObject == null) {
			return null;
		}
		try {
			// The cast keeps the low 32 bits of the long, so 4294967297 becomes 1 and 2147483648
			// becomes -2147483648.
			return (int) parseLong(rawObject);
		} catch (NumberFormatException e) {
			Logger.logWarning(TAG, "Can't convert raw object to Integer : " + rawObject, e);
		}
		return null;
	}

	public static int toInt(Object rawObject, int defaultValue) {
		if (rawObject == null) {
			return defaultValue;
		}
		try {
			// Narrows in the same way as toIntegerOrNull, so out-of-range values wrap instead of
			// taking the default.
			return (int) parseLong(rawObject);
		} catch (NumberFormatException e) {
			Logger.logWarning(TAG, "Can't convert raw object to int : " + rawObject
					+ "; use default value: " + defaultValue, e);
		}
		return defaultValue;
	}

	@Nullable
	public static String toStringOrEmpty(Object rawObject) {
		// A non-null value uses its own toString, so 3.0 gives "3.0".
		if (rawObject == null) {
			return "";
		} else {
			return rawObject.toString();
		}
	}

	@Nullable
	public static String toStringOr(Object rawObject, String defaultValue) {
		if (rawObject == null) {
			return defaultValue;
		} else {
			return rawObject.toString();
		}
	}

	@Nullable
	@SuppressWarnings("unchecked")
	public static <T> List<T> toList(Object rawObject) {
		// Null gives an immutable empty list, and a non-List value gives an immutable one-element
		// list. A List comes back as the same instance, so writes reach the caller's data. The
		// unchecked cast checks no element types, so a mismatch shows only when an element is
		// used.
		if (rawObject == null) {
			return Collections.emptyList();
		}
		return rawObject instanceof List ?
				((List<T>) rawObject) :
				Collections.singletonList((T) rawObject);
	}

	@Nullable
	@SuppressWarnings("unchecked")
	public static <T> T first(Object rawObject) {
		// A List gives its first element and throws IndexOutOfBoundsException when it is empty;
		// anything else, null included, is returned as it is.
		return rawObject instanceof List ? ((List<T>) rawObject).get(0) : (T) rawObject;
	}

	/**
	 * Chooses whether toMap logs a failed cast or stays silent.
	 */
	public enum FAIL {
		LOG,
		SKIP
	}

	@SuppressWarnings("unchecked")
	@Nullable
	private static <K, V> Map<K, V> toMap(Object rawObject, FAIL strategy) {
		if (rawObject == null) {
			return null;
		}
		try {
			return ((Map) rawObject);
		} catch (ClassCastException e) {
			if (strategy == FAIL.LOG) {
				Logger.logWarning(TAG, "Can't convert raw object to Map : " + rawObject, e);
			}
			return null;
		}
	}

	@Nullable
	public static <K, V> Map<K, V> toMap(Object rawObject) {
		return toMap(rawObject, FAIL.LOG);
	}

	@NonNull
	public static <K, V> Map<K, V> toMapOrEmpty(Object rawObject) {
		Map<K, V> map = toMap(rawObject, FAIL.LOG);
		return map != null ? map : Collections.<K, V>emptyMap();
	}

	/**
	 * asString and getString give null for null input, while toString gives "". toInt(Object)
	 * defaults to 0 and asBoolean(Object) to false.
	 */
	public static boolean getBoolean(Object rawObject, boolean defaultValue) {
		return toBoolean(rawObject, defaultValue);
	}

	@Nullable
	public static String getString(Object rawObject) {
		return toStringOr(rawObject, null);
	}

	public static <T> List<T> asList(Object rawObject) {
		return toList(rawObject);
	}

	@Nullable
	public static <T> T getFirstElement(Object rawObject) {
		return first(rawObject);
	}

	public static String asString(Object rawObject) {
		return getString(rawObject);
	}

	public static String toString(Object rawObject) {
		return toStringOrEmpty(rawObject);
	}

	public static <K, V> Map<K, V> asMap(Object rawObject) {
		return toMap(rawObject);
	}

	public static int toInt(Object rawObject) {
		return toInt(rawObject, 0);
	}

	public static boolean asBoolean(Object rawObject) {
		return toBoolean(rawObject, false);
	}

	public static boolean asBoolean(Object rawObject, boolean defaultValue) {
		return toBoolean(rawObject, defaultValue);
	}

	/** A Number as it is, a numeric String parsed; anything else gives null. */
	@Nullable
	public static Number asNumber(Object rawObject) {
		if (rawObject instanceof Number) {
			return (Number) rawObject;
		}
		if (rawObject instanceof String) {
			try {
				// A String always becomes a Double, so "3" gives 3.0 rather than an Integer.
				return Double.valueOf((String) rawObject);
			} catch (NumberFormatException e) {
				Logger.logWarning(TAG, "Can't convert raw object to Number : " + rawObject, e);
			}
		}
		return null;
	}
}
