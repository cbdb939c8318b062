/*
 * Maps an app URI to a handler object and gives each handler typed access to the URI's parameters.
 * create asks the nested enum for the handler class that matches the URI's scheme and authority,
 * builds it by reflection and stores the URI in mUri, which getParameters and
 * isBeforeStartFunctionWithoutUi read later. Subclasses implement execute, which runs the action
 * against a Fragment. The static addParam and addParams helpers work on a separate caller-owned
 * map, nesting new entries under a "params" key, one level deeper when the map's method is
 * runscript.
 */
package com.prirero.android.functions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o.ErrorReporter;
import common.Logger;
import common.Param;
import o.PrireRoUri;

public abstract class PrireRoFunction {

	/**
	 * Subclasses log under this name unless they declare their own TAG, as VibrateFunction does.
	 */
	protected final static String TAG = PrireRoFunction.class.getSimpleName();

	/**
	 * Set by create through setUri right after construction, and null when create got no URI.
	 */
	@Nullable
	protected PrireRoUri mUri;

	/**
	 * A null URI or a null scheme maps to UnknownFunction, whose handler is EmptyFunction, so the
	 * result then holds a null URI. If reflection fails, the error is logged and a fresh
	 * EmptyFunction is returned without any URI.
	 */
	@Nullable
	public static PrireRoFunction create(@Nullable PrireRoUri uri) {
		try {
			PrireRoFunction function = PrireRoFunctionType.fromUri(uri).handlerClass.newInstance();
			function.setUri(uri);
			return function;
		} catch (Exception e) {
			Logger.logError(TAG, "Unable to instantiate class from the uri: " + uri);
		}
		return new EmptyFunction();
	}

	public static Map<String, Object> addParam(@Nullable Map<String, Object> params, @NonNull Param<String, Object> param) {
		return addParams(params, Collections.singletonList(param));
	}

	/**
	 * Adds the pairs to the caller's map in place and returns that same map; a null map, a null
	 * list or an empty list returns the map untouched. Example: {method: "RunScript"} plus a=1
	 * becomes {method: "RunScript", params: {params: {a: 1}}}; without that method it becomes
	 * {params: {a: 1}}.
	 */
	public static Map<String, Object> addParams(@Nullable Map<String, Object> params, @Nullable List<Param<String, Object>> newParams) {

		if (params == null || newParams == null || newParams.isEmpty()) {
			return params;
		}

		// The match ignores case, and a method value that isn't a String throws ClassCastException
		// here.
		boolean isRunScriptFunction = params.get("method") != null
				&& ((String) params.get("method")).equalsIgnoreCase("runscript");

		if (isRunScriptFunction) {
			// For runscript, the outer and innermost "params" maps are created when missing.
			if (params.get("params") == null) {
				params.put("params", new HashMap<String, Object>());
			}
			// An existing outer "params" value must be a HashMap, or this cast throws
			// ClassCastException.
			if (((HashMap) params.get("params")).get("params") == null) {
				((HashMap) params.get("params")).put("params", new HashMap<>());
			}
		} else {
			if (params.get("params") == null) {
				params.put("params", new HashMap<String, Object>());
			}
		}

		// Keys already in the target map are overwritten, and a later duplicate in newParams
		// replaces an earlier one.
		for (Param<String, Object> newParam : newParams) {
			if (isRunScriptFunction) {
				((HashMap) ((HashMap) params.get("params")).get("params")).put(newParam.key, newParam.value);
			} else {
				((HashMap) params.get("params")).put(newParam.key, newParam.value);
			}
		}
		return params;
	}

	public abstract void execute(@NonNull Fragment fragment);

	/**
	 * Gets the parameter of the function
	 *
	 * @param parameters class of the required parameters
	 * @return the parameters filled with the content received in the uri
	 */
	public <T> T getParameters(Class<T> parameters) {
		// Structured params win over queryParams. A parse failure gives a default-constructed T, or
		// null if T can't be built. A URI with neither gives null.
		if (mUri != null && (mUri.params != null || mUri.queryParams != null)) {
			try {
				ObjectMapper objectMapper = ObjectMapperFactory.getObjectMapper();
				if (mUri.params != null) {
					return objectMapper.convertValue(mUri.params, parameters);
				} else {
					// A % not followed by two hex digits is first escaped to %25, since URLDecoder
					// throws on it; for example, {"d":"50%off"} decodes to 50%off instead of
					// failing. The decoded text is then read as JSON into the requested class.
					return objectMapper.readValue(URLDecoder.decode(
							mUri.queryParams.replaceAll("%(?![0-9a-fA-F]{2})", "%25"),
							"UTF-8"),
							parameters
					);
				}
			} catch (Exception e) {
				// The message shows queryParams even when the failure came from converting params.
				showWarningLog("Failed to parse: " + mUri.queryParams + e.getMessage());
				try {
					// Needs an accessible no-argument constructor; an interface such as Map throws
					// InstantiationException and gives null.
					return parameters.newInstance();
				} catch (InstantiationException | IllegalAccessException illegalAccessException) {
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * Generic getParameters(), returns a map instead of a concrete class instance
	 *
	 * @return parameter map
	 */
	public Map<String, Object> getParameters() {
		// Returns the URI's own params map, so changes to it show in mUri. Otherwise queryParams
		// are parsed into a Map, and a parse failure there gives null because Map can't be
		// instantiated.
		if (mUri!= null && mUri.params != null) {
			return mUri.params;
		} else {
			return getParameters(Map.class);
		}
	}

	@Nullable
	public PrireRoUri getUri() {
		return mUri;
	}

	protected void setUri(@Nullable PrireRoUri uri) {
		mUri = uri;
	}

	/**
	 * Indicate whether the function can be executed without any UI
	 *
	 * @return true if the function can be run without UI
	 **/
	public boolean isBeforeStartFunctionWithoutUi() {
		// OpenNav and Alert always count as needing UI, whatever the URI's beforeStart flag says.
		return !(this instanceof OpenNavFunction)
				&& !(this instanceof AlertFunction)
				&& mUri != null && mUri.beforeStart;
	}

	@Override
	public String toString() {
		return "PrireRoFunction{" +
				"mUri=" + mUri +
				'}';
	}

	public void showWarningLog(@NonNull String message) {
		ErrorReporter.logWarning(message);
	}


	/**
	 * Each constant pairs the URI authority that selects it with the handler class that create
	 * instantiates.
	 */
	public enum PrireRoFunctionType implements Serializable {
		Alert("alert", AlertFunction.class),
		CloseFullScreen("closefullscreennav", CloseFullScreenNavFunction.class),
		CloseLastNav("closeLastNav", CloseLastNavFunction.class),
		Eval("eval", EvalFunction.class),
		FlushReplications("flushreplications", FlushReplicationsFunction.class),
		FlushWebViewsPool("flushwebviewspool", FlushWebViewsPoolFunction.class),
		HttpReq("httpreq", HttpReqFunction.class),
		NativeCall("nativecall", NativeCallFunction.class),
		OpenNav("opennav", OpenNavFunction.class),
		PresentNav("presentnav", PresentNavFunction.class),
		OpenEventsList("openeventslist", OpenEventsListFunction.class),
		OpenAppSettingsFunction("openappsettings", OpenAppSettingsFunction.class),
		OpenExternalUri("openexternaluri", OpenExternalUriFunction.class),
		PlaySound("playsound", PlaySoundFunction.class),
		SaveAttach("saveattach", SaveAttachFunction.class),
		ShowNav("shownav", ShowNavFunction.class),
		/**
		 * fromUri returns this for any scheme other than prirero. Its empty string also matches an
		 * empty prirero authority, ahead of UnknownFunction.
		 */
		SystemFunction("", SystemFunction.class),
		Vibrate("vibrate", VibrateFunction.class),
		AddToCalendarFunction("nativecalendar", AddToCalendarFunction.class),
		AddContactFunction("nativeaddressbook", AddContactFunction.class),
		RunScriptFunction("runscript", RunScriptFunction.class),
		OpenDocumentFunction("opendocument", OpenDocumentFunction.class),
		SignalFunction("signalhandler", SignalFunction.class),
		StepsFunction("steps", StepsFunction.class),
		PostInAppNotificationFunction("postnotification", PostInAppNotificationFunction.class),
		ResetNavigation("resetnavigation", ResetNavigationFunction.class),
		ShowLegalRequirements("showlegalrequirements", ShowLegalRequirementsFunction.class),
		ShareExternal("shareexternal", ShareExternalFunction.class),
		Logout("logout", LogoutFunction.class),
		PictureInPicture("startPictureInPicturePreview", PictureInPictureFunction.class),
		ActivateEvent("activateevent", ActivateEventFunction.class),
		UnknownFunction("", EmptyFunction.class);

		/**
		 * Handler classes need a no-argument constructor reachable from this package, because
		 * create builds them by reflection.
		 */
		final String stringValue;
		final Class<? extends PrireRoFunction> handlerClass;

		PrireRoFunctionType(String stringValue, Class<? extends PrireRoFunction> handlerClass) {
			this.stringValue = stringValue;
			this.handlerClass = handlerClass;
		}

		protected static PrireRoFunctionType fromUri(PrireRoUri uri) {
			if (uri == null || uri.scheme == null) {
				return UnknownFunction;
			}
			// Any scheme other than "prirero" goes to SystemFunction, whatever the action.
			if (!uri.scheme.equalsIgnoreCase("prirero")) {
				return SystemFunction;
			} else {
				// A null authority matches no constant and falls through to UnknownFunction.
				String action = uri.authority;
				// Searches in declaration order and returns the first match, ignoring case, so
				// "closelastnav" also selects CloseLastNav.
				for (PrireRoFunctionType type : PrireRoFunctionType.values()) {
					if (type.stringValue.equalsIgnoreCase(action)) {
						return type;
					}
				}
				return UnknownFunction;
			}
		}

		public final String getStringValue() {
			return stringValue;
		}
	}
}
