/*
 * Builds the nav_evt analytics event from a navigation fragment of either fragment type.
 * Construction reads the fragment's NavDoc, fills a NavProperty with its id, the current
 * connection mode and its analytic params, and records it immediately. setDataSource then adds
 * data-source details to the inherited properties. Equality and hashCode rest only on the
 * fragment's hash code, so two events from the same fragment compare equal.
 */
package com.prirero.android.utils.analytics.events;

import com.prirero.android.fragments.NavFragment;
import com.prirero.android.fragments.utils.NavFrg;
import com.prirero.android.models.DataSource;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.analytics.properties.NavProperty;

import java.util.Objects;

import core.BaseEvent;
import core.ConnectionState;
import core.EventProperties;
import common.ErrorLogger;

public class NavEvent extends BaseEvent {

	public long timestamp;

	/**
	 * The source fragment's hashCode, captured at construction; it is the whole basis of equals
	 * and hashCode.
	 */
	private int hash;
	private NavDoc navDoc;

	public NavEvent(NavFragment navFragment) {
		super("nav_evt");
		this.navDoc = navFragment.getNavDoc();
		this.hash = navFragment.hashCode();
		this.fillProperties();

	}

    public NavEvent(NavFrg navFragment) {
        super("nav_evt");
        this.navDoc = navFragment.getNavDoc();
        this.hash = navFragment.hashCode();
        this.fillProperties();

    }

	private void fillProperties(){

		NavProperty properties = new NavProperty();

		if (this.navDoc != null){
			properties.docId = this.navDoc.getId();
			properties.connectionMode = NavProperty.ConnectionModeType.fromValue(ConnectionState.getCurrent());

			// All three params must be non-null, or none is copied and an error is logged instead.
			// The casts expect a String, a String and a Boolean.
			if ((this.navDoc.getAnalyticParams() != null) && (this.navDoc.getAnalyticParams().get("document_id") != null) && (this.navDoc.getAnalyticParams().get("document_type") != null) && (this.navDoc.getAnalyticParams().get("do_not_track") != null)){
				properties.documentId = (String)this.navDoc.getAnalyticParams().get("document_id");
				properties.documentType = (String)this.navDoc.getAnalyticParams().get("document_type");
				properties.doNotTrack = (Boolean)this.navDoc.getAnalyticParams().get("do_not_track");
			} else {
				ErrorLogger.logError("AnalyticParams for NavEvent are NULL");
			}

		} else {
			ErrorLogger.logError("navDocument is NULL");
		}

		// Records even when the NavDoc or params were missing, so the event is still sent with
		// whatever fields were set.
		this.record(properties);

	}

	/**
	 * Tracking key names; of these, only UNDEFINED's value is used in this class, as a source
	 * type.
	 */
	public enum DsTrackingParams {
		DURATION("ds_duration"),
		TYPE("ds_type"),
		REQUEST_URL("request_url"),
		AS_PATH("as_path"),
		DOCUMENT("document"),
		FSTG("frontstage"),
		UNDEFINED("undefined");

		public final String value;

		DsTrackingParams(String value){
			this.value = value;
		}

	}

	@Override
	public int hashCode() {
		return this.hash;
	}

	@Override
	public final void record(EventProperties properties) {
		super.record(properties);

	}
	@Override
	public boolean equals(Object object) {
		if (this == object) return true;
		if (!(object instanceof NavEvent)) return false;
		NavEvent baseEvent = (NavEvent) object;
		return Objects.equals(this.hash, baseEvent.hash);
	}

	/**
	 * A null argument changes nothing. An UNDEFINED source sets only the source type, to
	 * "undefined". Other sources set their own type name, and JavaScript sources add the JS path
	 * while URL sources add the source URL.
	 */
	public final void setDataSource(DataSource dataSource){

    if (dataSource == null)
	  return;

    if (dataSource.getSourceType() == DataSource.Type.UNDEFINED) {
      ((NavProperty) this.properties).sourceType = DsTrackingParams.UNDEFINED.value;
      return;
    }

		((NavProperty)this.properties).sourceType = dataSource.getSourceType().getType();

		// Source types without a case here leave the switch with only the source type set.
		switch (dataSource.getSourceType()){

			case JavaScript:
				((NavProperty)this.properties).jsPath = dataSource.getJsPath();
				break;
			case URL:
				((NavProperty)this.properties).sourceUrl = dataSource.getSourceUrl();
		}
	}


}
