/*
 * Fills session rows and styles them from a theme scheme. createViewHolder looks up each row view
 * by id, and views missing from a layout stay null. bindViewHolder writes the tag text, start
 * text, track indicator color and registered checkmark from a SessionRowInfo, hiding or skipping
 * each part that has no data or no view. applyTheme styles every present view from the scheme node
 * returned by rowThemeNode. Both methods cast to SessionViewHolder and SessionRowInfo, so they
 * only accept holders made by this binder's createViewHolder.
 */
package o;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.SessionRowInfo;
import com.prirero.gocab17.R;

public class SessionRowInfoBinder extends AbstractRowBinder<AbstractRowBinder.RowViewHolder, BaseRowInfo> {
    private static final String TAG = "fields";

   
    @Override
    public final void bindViewHolder(final AbstractRowBinder.RowViewHolder viewHolder, final BaseRowInfo rowInfo) {
        // Any other RowViewHolder or BaseRowInfo subtype makes these casts throw
        // ClassCastException.
        final SessionViewHolder rowViewHolder = (SessionViewHolder) viewHolder;
        final SessionRowInfo sessionRowInfo = (SessionRowInfo) rowInfo;
        super.bindViewHolder(rowViewHolder, sessionRowInfo);

        final String rowTag = sessionRowInfo.tag;
        // The names don't match the fields: datetimeStart holds the tag color, userThemePath the
        // tag border color and userThemeKey the tag title color.
        final String datetimeStart = sessionRowInfo.tagColor;

        final String userThemePath = sessionRowInfo.tagBorderColor;
        final String userThemeKey = sessionRowInfo.tagTitleColor;
        final String trackColorKey = sessionRowInfo.trackIndicatorColor;
        final JsonNode schemeNode = rowThemeNode();

        if (rowViewHolder.tag != null) {
            if (!TextUtils.isEmpty(rowTag)) {
                rowViewHolder.tag.setText(rowTag);
                rowViewHolder.tag.setVisibility(View.VISIBLE);

                // The tag styling receives the tag color, the title color and the border color, in
                // that order, on top of the scheme's "tag" style.
                Themer.applyTheme("tag", rowViewHolder.tag, schemeNode, datetimeStart, userThemeKey, userThemePath);
            } else {
                // INVISIBLE rather than GONE keeps the tag's space, so rows line up whether or not
                // they have a tag.
                rowViewHolder.tag.setVisibility(View.INVISIBLE);
            }
        }

        final String presenter = sessionRowInfo.start;
        if (rowViewHolder.start != null) {
            if (!TextUtils.isEmpty(presenter)) {
                rowViewHolder.start.setText(presenter);
                rowViewHolder.start.setVisibility(View.VISIBLE);
            } else {
                // An empty start value hides the view but keeps its layout space, the same as an
                // empty tag.
                rowViewHolder.start.setVisibility(View.INVISIBLE);
            }
        }

        final ThemeHelper themeHelper = ThemeHelper.getInstance();

        // The track color wins; the tag color is the fallback.
        if (rowViewHolder.trackIndicator != null) {
            // With both keys empty, the indicator gets its themed style again.
            if (!TextUtils.isEmpty(trackColorKey)) {
                final View trackIndicator = rowViewHolder.trackIndicator;
                final int trackColor = themeHelper.parseColor(trackColorKey, 0);
                if (trackIndicator != null) {
                    trackIndicator.setBackgroundColor(trackColor);
                }
            } else if (!TextUtils.isEmpty(datetimeStart)) {
                final View trackIndicator = rowViewHolder.trackIndicator;
                final int tagColor = themeHelper.parseColor(datetimeStart, 0);
                if (trackIndicator != null) {
                    trackIndicator.setBackgroundColor(tagColor);
                }
            } else {
                Themer.INSTANCE.applyViewStyle("track_tag", rowViewHolder.trackIndicator, schemeNode, null);
            }
        }

        if (rowViewHolder.orangeCheck != null) {
            // Hiding first resets a recycled row that showed a check from an earlier binding. Only
            // a registered value of "true", in any letter case, shows it again; null or "yes"
            // leaves it hidden.
            rowViewHolder.orangeCheck.setVisibility(View.GONE);
            try {
                final Boolean bookmark = (Boolean.parseBoolean(sessionRowInfo.registered));
                if (bookmark) {
                    rowViewHolder.orangeCheck.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Logger.log(TAG, "Unable to parse boolean from registered string");
            }
        }
    }

    @Override
    public final void applyTheme(final AbstractRowBinder.RowViewHolder viewHolder, final BaseRowInfo rowInfo) {
        final SessionViewHolder rowViewHolder = (SessionViewHolder) viewHolder;
        // The parent class styles the shared title, subtitle, image and badge views before the
        // session-specific views here.
        super.applyTheme(rowViewHolder, (SessionRowInfo) rowInfo);

        final JsonNode schemeNode = rowThemeNode();
        if (rowViewHolder.tag != null) {
            Themer.INSTANCE.applyText("tag", rowViewHolder.tag, schemeNode, null);
        }

        if (rowViewHolder.start != null) {
            Themer.INSTANCE.applyText("datetime", rowViewHolder.start, schemeNode, null);
        }

        if (rowViewHolder.trackIndicator != null) {
            // This restores the themed indicator style that bindViewHolder may later replace with
            // a parsed color.
            Themer.INSTANCE.applyViewStyle("track_tag", rowViewHolder.trackIndicator, schemeNode, null);   
        }

        if (rowViewHolder.orangeCheck != null) {
            Themer.INSTANCE.applyCheckmark(rowViewHolder.orangeCheck, schemeNode);
        }
    
        if (rowViewHolder.expander != null) {
            // The expander is tinted with the "title" key, so it follows the title styling instead
            // of a key of its own.
            Themer.INSTANCE.applyTintBox("title", rowViewHolder.expander, schemeNode);
        }

        if (rowViewHolder.separator != null) {
            Themer.INSTANCE.applyViewStyle("separator", rowViewHolder.separator, schemeNode, null);
        }
    }

    @Override
    public final AbstractRowBinder.RowViewHolder createViewHolder(final View view) {
        final SessionViewHolder viewHolder = new SessionViewHolder(view);
        // findViewById returns null for ids absent from the inflated layout, which is why every
        // field is null-checked when binding and theming.
        viewHolder.title = (TextView) view.findViewById(R.id.title);
        viewHolder.subtitle = (TextView) view.findViewById(R.id.subtitle);
        viewHolder.image = (ImageView) view.findViewById(R.id.image);
        viewHolder.badge = (TextView) view.findViewById(R.id.badge);

        viewHolder.tag = (TextView) view.findViewById(R.id.tag);
        viewHolder.start = (TextView) view.findViewById(R.id.start);
        viewHolder.trackIndicator = view.findViewById(R.id.track_indicator);
        viewHolder.orangeCheck = (ImageView) view.findViewById(R.id.image_orange_check);
        viewHolder.expander = (ImageView) view.findViewById(R.id.expander);

        viewHolder.separator = view.findViewById(R.id.separator);
        return viewHolder;
    }

    /**
     * Holds the session-specific views. createViewHolder assigns them after construction, and any
     * of them may be null.
     */
    public static final class SessionViewHolder extends AbstractRowBinder.RowViewHolder {
        TextView tag;
        TextView start;

        View trackIndicator;
        ImageView orangeCheck;
        ImageView expander;
        View separator;

        public SessionViewHolder(final View view) {
            super(view);
        }
    }
}
