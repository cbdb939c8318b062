/*
 * Fills session rows in a themed list. createViewHolder looks up each child view by id into a
 * ViewHolder. applyTheme fills placeholders in the row's theme JSON from the Session2RowInfo,
 * resets view visibility from the row's texts and styles each view. bindViewHolder then sets the
 * texts, hides views by text and theme, and moves the tag and subtitle depending on whether hours
 * are hidden. Both of those methods cast their arguments, so they need a holder made by this
 * class's createViewHolder and a Session2RowInfo, or they throw ClassCastException. bindViewHolder
 * reads the visibility that applyTheme left behind, so the theme must be applied first.
 */
package o;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.prirero.android.helpers.Themer;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.Session2RowInfo;
import com.prirero.gocab17.R;

/**
 * Binds and themes a session row. Any view lookup in createViewHolder may give null, so every step
 * checks its view before using it.
 */
public class SessionRowBinder extends AbstractRowBinder<AbstractRowBinder.RowViewHolder, BaseRowInfo> {

	/**
	 * Holds the session-specific child views on top of the base holder's title, subtitle, image
	 * and badge.
	 */
	public static final class ViewHolder extends AbstractRowBinder.RowViewHolder {
		public ImageView checkmark;
		public TextView end;
		public View sideBar;
		public View separator;
		public TextView tag;
		public LinearLayout hoursLayout;
		public TextView number;
		public TextView start;
		public ImageView expander;

		public ViewHolder(View paramView) {
			super(paramView);
		}
	}

	@SuppressWarnings("ConstantConditions") @Override
	public final void bindViewHolder(AbstractRowBinder.RowViewHolder holder, BaseRowInfo info) {
		ViewHolder vh = (ViewHolder) holder;
		Session2RowInfo vi = (Session2RowInfo) info;
		super.bindViewHolder(vh, vi);
		String str1 = vi.startTime;
		String str2 = vi.endTime;
		String str3 = vi.hideHours;
		String str4 = vi.tagText;
		String str5 = vi.checked;
		// getLineCount gives 0 while the title has no layout yet, which counts as not one line.
		// For example, a one-line title lets the subtitle take 2 lines, while a wrapped or not yet
		// laid out title limits it to 1.
		if ((vh.title != null) && (vh.subtitle != null) && (vh.title.getLineCount() == 1)) {
			vh.subtitle.setMaxLines(2);
		} else if (vh.subtitle != null) {
			vh.subtitle.setMaxLines(1);
		}
		if (vh.start != null) {
			// Text is shown only if it is non-empty and the view is not GONE. applyTheme, run before
			// this, has set the view from this row's text and theme, so GONE here means the theme
			// hides it (as end_date_hidden does).
			boolean bool1 = !TextUtils.isEmpty(str1) && vh.start.getVisibility() != View.GONE;
			if (bool1) {
				vh.start.setText(str1);
				vh.start.setVisibility(View.VISIBLE);
			} else {
				vh.start.setVisibility(View.GONE);
			}
		}
		if (vh.end != null) {
			boolean bool2 = !TextUtils.isEmpty(str2) && vh.end.getVisibility() != View.GONE;
			if (bool2) {
				vh.end.setText(str2);
				vh.end.setVisibility(View.VISIBLE);
			} else {
				vh.end.setVisibility(View.GONE);
			}
		}
		if (vh.tag != null) {
			boolean bool3 = !TextUtils.isEmpty(str4) && vh.tag.getVisibility() != View.GONE;
			if (bool3) {
				vh.tag.setText(str4);
				vh.tag.setVisibility(View.VISIBLE);
			} else {
				vh.tag.setVisibility(View.GONE);
			}
		}
		// Any non-empty hideHours counts as set, whatever its text, so even "false" hides the
		// hours.
		if (!TextUtils.isEmpty(str3)) {
			if (vh.hoursLayout != null) {
				vh.hoursLayout.setVisibility(View.GONE);
			}
			if (vh.tag != null) {
				// without hours: tag goes below the title, subtitle to the right of the tag
				RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) vh.tag.getLayoutParams();
				// 3 is RelativeLayout.BELOW and 1 is RIGHT_OF. When hours are shown again, the tag
				// loses BELOW and the subtitle goes back to the right of the image, as in the layout.
				localLayoutParams.addRule(3, R.id.title);
				vh.tag.setLayoutParams(localLayoutParams);
				if (vh.subtitle != null) {
					RelativeLayout.LayoutParams localLayoutParams2 = (RelativeLayout.LayoutParams) vh.subtitle.getLayoutParams();
					// Each rule type holds one anchor, so this RIGHT_OF replaces the earlier
					// anchor rather than adding a second one. setLayoutParams is what makes the
					// changed params take effect.
					localLayoutParams2.addRule(1, R.id.tag);
					vh.subtitle.setLayoutParams(localLayoutParams2);
				}
			}
		} else {
			if (vh.hoursLayout != null) {
				vh.hoursLayout.setVisibility(View.VISIBLE);
			}
			if (vh.tag != null) {
				RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) vh.tag.getLayoutParams();
				// An anchor of 0 clears the BELOW rule set by the other branch.
				localLayoutParams.addRule(3, 0);
				vh.tag.setLayoutParams(localLayoutParams);
				if (vh.subtitle != null) {
					RelativeLayout.LayoutParams localLayoutParams2 = (RelativeLayout.LayoutParams) vh.subtitle.getLayoutParams();
					localLayoutParams2.addRule(1, R.id.image);
					vh.subtitle.setLayoutParams(localLayoutParams2);
				}
			}
		}
		// Any non-empty checked value shows the checkmark.
		if (!TextUtils.isEmpty(str5)) {
			if (vh.checkmark != null) {
				vh.checkmark.setVisibility(View.VISIBLE);
			}
		} else if (vh.checkmark != null) {
			vh.checkmark.setVisibility(View.GONE);
		}
		// The expander is shown on every bind and is never hidden here.
		if (vh.expander != null) {
			vh.expander.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void applyTheme(AbstractRowBinder.RowViewHolder holder, BaseRowInfo info) {
		ViewHolder vh = (ViewHolder) holder;
		Session2RowInfo vi = (Session2RowInfo) info;
		super.applyTheme(vh, vi);
		// put and remove below change the node that rowThemeNode returned, in place.
		JsonNode jsonNode = rowThemeNode();
		// theme values holding placeholders are replaced by the row's values or dropped
		String str = jsonNode.path("image_view").path("background_color").asText();
		if (!TextUtils.isEmpty(vi.tagColor) && (str.contains("tag_color"))) {
			((ObjectNode) jsonNode.get("image_view")).put("background_color", vi.tagColor);
		} else if (str.contains("{")) {
			((ObjectNode) jsonNode.get("image_view")).remove("background_color");
		}
		String localObject1 = jsonNode.path("tag").path("font_color").asText();
		// Same rule as above for the tag font color: fill in the row's color or drop an unfilled
		// placeholder.
		if (!TextUtils.isEmpty(vi.tagFontColor) && (localObject1.contains("tag_font_color"))) {
			((ObjectNode) jsonNode.get("tag")).put("font_color", vi.tagFontColor);
		} else if (localObject1.contains("{")) {
			((ObjectNode) jsonNode.get("tag")).remove("font_color");
		}
		Object localObject2 = jsonNode.path("datetime").path("_secondary").path("hidden").asText();
		// Here only null skips the fill, so an empty endDateHidden still replaces the placeholder.
		// The removal branch checks datetime and _secondary itself before casting.
		if ((vi.endDateHidden != null) && (((String) localObject2).contains("end_date_hidden"))) {
			((ObjectNode) jsonNode.get("datetime").get("_secondary")).put("hidden", vi.endDateHidden);
		} else if ((((String) localObject2).contains("{")) && (jsonNode.get("datetime") != null) && (jsonNode.get("datetime").get("_secondary") != null)) {
			((ObjectNode) jsonNode.get("datetime").get("_secondary")).remove("hidden");
		}
		// A recycled view is shown again for a row with text, so that only this row's theme can
		// hide it.
		if (vh.start != null) {
			// Visibility is set before applyText so that the theme's hidden setting, applied after
			// it, gets the last word.
			vh.start.setVisibility(TextUtils.isEmpty(vi.startTime) ? View.GONE : View.VISIBLE);
			Themer.INSTANCE.applyText("datetime", vh.start, jsonNode, null);
		}
		if (vh.end != null) {
			vh.end.setVisibility(TextUtils.isEmpty(vi.endTime) ? View.GONE : View.VISIBLE);
			try {
				// If datetime is missing, get gives null and the call throws. The failure is
				// logged and the end view keeps only the visibility set above.
				JsonNode localObject6 = jsonNode.get("datetime").path(Themer.SpecificThemeSelector.Secondary.getSuffix());
				Themer.INSTANCE.applyText("datetime", vh.end, localObject6, null);
			} catch (Exception localException) {
				Logger.log(getClass().getSimpleName(), "unable to apply secondary on datetime");
			}
		}
		if (vh.tag != null) {
			vh.tag.setVisibility(TextUtils.isEmpty(vi.tagText) ? View.GONE : View.VISIBLE);
			Themer.INSTANCE.applyText("tag", vh.tag, jsonNode, null);
		}
		if (vh.sideBar != null) {
			Themer.INSTANCE.applyViewStyle("image_view", vh.sideBar, jsonNode, null);
		}
		if (vh.checkmark != null) {
			Themer.INSTANCE.applyCheckmark(vh.checkmark, rowThemeNode());
		}
		if (vh.number != null) {
			// The number view is styled with the tag's text style.
			Themer.INSTANCE.applyText("tag", vh.number, jsonNode, null);
		}
		if (vh.expander != null) {
			// The expander is tinted from the title's theme entry.
			Themer.INSTANCE.applyTintBox("title", vh.expander, jsonNode);
		}
		if (vh.separator != null) {
			Themer.INSTANCE.applyViewStyle("separator", vh.separator, jsonNode, null);
		}
	}

	@Override
	public final AbstractRowBinder.RowViewHolder createViewHolder(View paramView) {
		// findViewById gives null for an id missing from the layout, which is why every holder
		// field may be null. A view of another type fails the cast here.
		ViewHolder localViewHolder = new ViewHolder(paramView);
		localViewHolder.title = ((TextView) paramView.findViewById(R.id.title));
		localViewHolder.subtitle = ((TextView) paramView.findViewById(R.id.subtitle));
		localViewHolder.image = ((ImageView) paramView.findViewById(R.id.image));
		localViewHolder.badge = ((TextView) paramView.findViewById(R.id.badge));
		localViewHolder.start = ((TextView) paramView.findViewById(R.id.start));
		localViewHolder.end = ((TextView) paramView.findViewById(R.id.end));
		localViewHolder.tag = ((TextView) paramView.findViewById(R.id.tag));
		localViewHolder.hoursLayout = ((LinearLayout) paramView.findViewById(R.id.layout_hours));
		localViewHolder.checkmark = ((ImageView) paramView.findViewById(R.id.checkmark));
		localViewHolder.expander = ((ImageView) paramView.findViewById(R.id.expander));
		localViewHolder.number = ((TextView) paramView.findViewById(R.id.number));
		localViewHolder.separator = paramView.findViewById(R.id.separator);
		localViewHolder.sideBar = paramView.findViewById(R.id.side_bar);
		return localViewHolder;
	}
}
