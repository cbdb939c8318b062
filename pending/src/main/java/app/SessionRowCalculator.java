package app;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.ui.inflaters.rowinfo.SessionRowInfo;
import com.prirero.android.utils.RenderValues;

import o.SessionRowFactory;

public final class SessionRowCalculator extends SessionRowFactory {

	/**
	 * The three builders share buildSessionRow, so they fill the same fields.
	 */
	@Override
	public final BaseSessionRowInfo createSessionRowInfo(RenderValues renderValues) {
		return buildSessionRow(renderValues);
	}

	@Override
	public final BaseRowInfo preCalculateBaseRow(RenderValues renderValues) {
		return buildSessionRow(renderValues);
	}

	@Override
	public final RowInfo preCalculateRow(RenderValues renderValues) {
		return buildSessionRow(renderValues);
	}

	/**
	 * Calls the base createSessionRowInfo, not this class's, which keeps the override above from
	 * recursing into itself.
	 */
	private SessionRowInfo buildSessionRow(RenderValues renderValues) {
		SessionRowInfo sessionRowInfo = (SessionRowInfo)super.createSessionRowInfo(renderValues);
		sessionRowInfo.tag = this.renderString(renderValues, "tag");
		sessionRowInfo.tagColor = this.renderString(renderValues, "tag_color");
		sessionRowInfo.tagTitleColor = this.renderString(renderValues, "tag_title_color");
		sessionRowInfo.tagBorderColor = this.renderString(renderValues, "tag_border_color");
		sessionRowInfo.trackIndicatorColor = this.renderString(renderValues, "track_indicator_color");
		sessionRowInfo.startTime = this.renderString(renderValues, "start");
		sessionRowInfo.registered = this.renderString(renderValues, "registered");
		return sessionRowInfo;
	}

	/**
	 * Both factories return a new SessionRowInfo each call.
	 */
	@Override
	public final BaseRowInfo createRowInfo() {
		return new SessionRowInfo();
	}

	@Override
	public final RowInfo createInfoObject() {
		return new SessionRowInfo();
	}
}
