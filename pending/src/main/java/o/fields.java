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

/**
 * Binds and themes session rows: tag, start text, track indicator, registered check, expander and
 * separator, on top of the title, subtitle, image and badge handled by the superclass.
 */
public class fields extends asText {
   
    @Override
    public final void bindRowInfo(final binaryValue.BaseViewHolder viewHolder, final BaseRowInfo rowInfo) {
        final SessionViewHolder rowViewHolder = (SessionViewHolder) viewHolder;
        final SessionRowInfo sessionRowInfo = (SessionRowInfo) rowInfo;
        super.bindRowInfo(rowViewHolder, sessionRowInfo);

        final String rowTag = sessionRowInfo.tag;
        // Holds the row's tag color key, not a start time. It colors the tag text and is the
        // fallback for the track color below.
        final String datetimeStart = sessionRowInfo.tagColor;

        final String userThemePath = sessionRowInfo.userThemePath;
        final String userThemeKey = sessionRowInfo.userThemeKey;
        final String trackColorKey = sessionRowInfo.trackColor;
        final JsonNode schemeNode = getSchemeNode();

        if (rowViewHolder.tag != null) {
            if (!TextUtils.isEmpty(rowTag)) {
                rowViewHolder.tag.setText(rowTag);
                rowViewHolder.tag.setVisibility(View.VISIBLE);

                Themer.applyTheme("tag", rowViewHolder.tag, schemeNode, datetimeStart, userThemeKey, userThemePath);
            } else {
                // INVISIBLE keeps the view's space in the layout, so the other views in the row
                // don't shift when there is no tag.
                rowViewHolder.tag.setVisibility(View.INVISIBLE);
            }
        }

        // Holds the row's start text. An empty value hides the view the same way as an empty tag.
        final String presenter = sessionRowInfo.start;
        if (rowViewHolder.start != null) {
            if (!TextUtils.isEmpty(presenter)) {
                rowViewHolder.start.setText(presenter);
                rowViewHolder.start.setVisibility(View.VISIBLE);
            } else {
                rowViewHolder.start.setVisibility(View.INVISIBLE);
            }
        }

        final ThemeHelper themeHelper = ThemeHelper.getInstance();

        // The track color wins; the tag color is the fallback.
        if (rowViewHolder.trackIndicator != null) {
            // With both keys empty, the indicator keeps whatever background it already had.
            if (!TextUtils.isEmpty(trackColorKey)) {
                final View trackIndicator = rowViewHolder.trackIndicator;
                // 0 is the fallback passed in; as an ARGB int it is fully transparent.
                final int trackColor = themeHelper.getColor(trackColorKey, 0);
                if (trackIndicator != null) {
                    trackIndicator.setBackgroundColor(trackColor);
                }
            } else if (!TextUtils.isEmpty(datetimeStart)) {
                final View trackIndicator = rowViewHolder.trackIndicator;
                final int tagColor = themeHelper.getColor(datetimeStart, 0);
                if (trackIndicator != null) {
                    trackIndicator.setBackgroundColor(tagColor);
                }
            }
        }

        if (rowViewHolder.orangeCheck != null) {
            // Hidden first, so a recycled holder shows the check only for registered rows.
            // parseBoolean is true only for "true" in any letter case, and false for null or any
            // other text.
            rowViewHolder.orangeCheck.setVisibility(View.GONE);
            try {
                final Boolean bookmark = (Boolean.parseBoolean(sessionRowInfo.registered));
                if (bookmark) {
                    rowViewHolder.orangeCheck.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                setNodeFactory.log(TAG, "Unable to parse boolean from registered string");
            }
        }
    }

    @Override
    public final void applyRowTheme(final binaryValue.BaseViewHolder viewHolder, final BaseRowInfo rowInfo) {
        final SessionViewHolder rowViewHolder = (SessionViewHolder) viewHolder;
        super.applyRowTheme(rowViewHolder, (SessionRowInfo) rowInfo);

        final JsonNode schemeNode = getSchemeNode();
        if (rowViewHolder.tag != null) {
            Themer.applyTheme("tag", rowViewHolder.tag, schemeNode, null);
        }

        if (rowViewHolder.start != null) {
            Themer.applyTheme("datetime", rowViewHolder.start, schemeNode, null);
        }

        if (rowViewHolder.trackIndicator != null) {
            Themer.applyTheme("track_tag", rowViewHolder.trackIndicator, schemeNode, null);   
        }

        if (rowViewHolder.orangeCheck != null) {
            Themer.applyIconTheme(rowViewHolder.orangeCheck, schemeNode);
        }
    
        if (rowViewHolder.expander != null) {
            Themer.applyTint("title", rowViewHolder.expander, schemeNode);
        }

        if (rowViewHolder.separator != null) {
            Themer.applyTheme(rowViewHolder.separator, getSeparatorTheme());
        }
    }

    @Override
    public final binaryValue.BaseViewHolder createViewHolder(final View view) {
        final SessionViewHolder viewHolder = new SessionViewHolder(view);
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

    public static final class SessionViewHolder extends asText.TitledViewHolder {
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
