/*
 * Session list nav document whose JSON "render" object supplies both a base row render
 * configuration and per-session-type overrides keyed by render key. Jackson calls
 * setRenderInfoPersistent during deserialization to fill both fields from that one node. The keyed
 * lookups then resolve a row render type and a row theme override, and every getter substitutes an
 * empty RowRenderInfo where a value is missing.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.utils.ObjectMapperFactory;

import java.util.Map;

public class SessionsNavDoc extends SearchableAndFilterableNavDoc {

	/**
	 * Built from the whole "render" object and returned by the no-argument getRenderInfo.
	 */
	private RowRenderInfo baseRender;
	/**
	 * Built from the same "render" object, read as a map from render key to RowRenderInfo.
	 */
	private Map<String, RowRenderInfo> perSessionTypeRenders;

	private static final long serialVersionUID = -6733387726704993020L;

	@Override
	public RowRenderInfo getRenderInfo() {
		return baseRender != null ? baseRender : new RowRenderInfo(); // better not return null.
	}

	@JsonProperty("render")
	void setRenderInfoPersistent (Object renderNode) {
		// Populate typed render info object from opaque json tree
		ObjectMapper om = ObjectMapperFactory.getObjectMapper();
		// The same node is converted twice: once as a map, so each entry's value is read as a
		// RowRenderInfo, and once as a single RowRenderInfo for baseRender.
		perSessionTypeRenders = om.convertValue(renderNode, om.getTypeFactory().constructMapLikeType( Map.class, String.class, RowRenderInfo.class ));
		baseRender =  om.convertValue(renderNode, RowRenderInfo.class);
	}

	@Override
	public RowRenderInfo getRenderInfo(String key) {
		// Covers both a missing map, when "render" was never set, and a missing key.
		RowRenderInfo renderInfo = perSessionTypeRenders != null ? perSessionTypeRenders.get(key) : null;
		if (renderInfo == null) {
			renderInfo = new RowRenderInfo(); // better not return null.
		}
		return renderInfo;
	}

	@Override
	public RowRenderType getRowRenderType (String key) {
		// The name goes through fromString, so a null name gives Null and an unrecognised name
		// gives TextDoubleRow.
		return RowRenderType.fromString(getRenderInfo(key).getRowNavRenderType());
	}

	@Override
	public JsonNode getSessionRowThemeOverride(SessionsNavFragment.SessionType sessionType) {
		// Looks up the override by the session type's render key. An unknown key yields the
		// override held by an empty RowRenderInfo.
		return getRenderInfo(sessionType.getRenderKey()).getRowThemeOverride();
	}

}
