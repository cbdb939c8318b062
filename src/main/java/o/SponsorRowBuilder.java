/*
 * Builds sponsor row info from render values. Both row entry points share one builder, which takes
 * the parent's base row and then fills in the level text in upper case, plus the level and text
 * colours. Each colour is parsed from the render values, with -1 passed to parseColor as the
 * fallback.
 */
package o;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.ui.inflaters.rowinfo.SponsorRowInfo;
import com.prirero.android.utils.RenderValues;

import app.BaseRowInfoInflater;

public final class SponsorRowBuilder extends BaseRowInfoInflater {
    private static String levelColorKey = "level_color";
    private static String timeKey = "time";
    private static String textColorKey = "text_color";
    private static String bodyKey = "body";
    private static String levelKey = "level";
    private static String creationTimeKey = "creation_formatted_time";

    @Override
    public final BaseRowInfo preCalculateBaseRow(RenderValues renderValues) {
        return buildSponsorInfo(renderValues);
    }

    @Override
    public final RowInfo preCalculateRow(RenderValues renderValues) {
        return buildSponsorInfo(renderValues);
    }

    /**
     * Both overrides build through here. The cast depends on createRowInfo and createInfoObject
     * returning SponsorRowInfo; otherwise it throws ClassCastException.
     */
    private SponsorRowInfo buildSponsorInfo(RenderValues renderValues) {
        SponsorRowInfo sponsorRowInfo = (SponsorRowInfo) super.preCalculateBaseRow(renderValues);
        renderString(renderValues, bodyKey);
        if (renderValues.get(creationTimeKey) != null) {
            renderValues.get(creationTimeKey);
        } else {
            renderString(renderValues, timeKey);
        }
        renderString(renderValues, "status");
        // CouchTyper.asString turns the level value into a string before upper-casing, so "gold"
        // becomes "GOLD".
        sponsorRowInfo.levelText = CouchTyper.asString(renderValues.get(levelKey)).toUpperCase();
        // As an Android ARGB int, the -1 fallback is opaque white.
        sponsorRowInfo.levelColor = ThemeHelper.getInstance().parseColor(CouchTyper.asString(renderValues.get(levelColorKey)), -1);
        sponsorRowInfo.textColor = ThemeHelper.getInstance().parseColor(CouchTyper.asString(renderValues.get(textColorKey)), -1);
        return sponsorRowInfo;
    }

    /**
     * Both factories return a new SponsorRowInfo, which is what the cast in buildSponsorInfo
     * requires, whichever factory the parent calls.
     */
    @Override
    public final BaseRowInfo createRowInfo() {
        return new SponsorRowInfo();
    }

    @Override
    public final RowInfo createInfoObject() {
        return new SponsorRowInfo();
    }
}
