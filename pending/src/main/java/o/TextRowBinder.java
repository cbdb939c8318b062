/*
 * Binds and styles a single row. Binding loads the row's image URL into the row container when one
 * is present. Styling sets the background view's alpha from whether an image exists and from the
 * config, then colours the border from the contrast mode or the configured background colour. Both
 * methods call the parent first, so these settings override whatever the parent applied.
 */
package o;

import android.content.res.ColorStateList;
import android.text.TextUtils;

import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public final class TextRowBinder extends BaseRowBinder {
    private final ContrastModeHelper contrastHelper = ContrastModeProvider.getContrastModeHelper();

    @Override
    public final void bindRow(RowAdapter.RowHolder rowHolder, BaseRowInfo baseRowInfo) {
        super.bindRow(rowHolder, baseRowInfo);
        if (!TextUtils.isEmpty(baseRowInfo.imageUrl)) {
            ImageLoader.load(baseRowInfo.imageUrl, rowHolder.container, null, null, null, false, false, false, null, null, 940);
        }
    }

    @Override
    public final void styleRow(RowAdapter.RowHolder rowHolder, BaseRowInfo baseRowInfo) {
        super.styleRow(rowHolder, baseRowInfo);
        int asInt;
        if (!TextUtils.isEmpty(baseRowInfo.imageUrl)) {
            // The config value is a percentage: 40 becomes alpha 0.4. Without the key, a row with
            // an image gets 0.2, and a row with no image is fully transparent at 0.0.
            if (getConfig().has("banner_overlay_alpha")) {
                asInt = getConfig().get("banner_overlay_alpha").asInt();
                rowHolder.backgroundView.setAlpha(((float) asInt) / 100.0f);
            } else {
                rowHolder.backgroundView.setAlpha(0.2f);
            }
        } else {
            rowHolder.backgroundView.setAlpha(0.0f);
        }
        String asText = getConfig().get("background_color").asText("#ffffffff");
        // asInt is reused here as a flag. It is 1 when any non-default contrast appearance is
        // active, which takes the contrast Background4 colour (fallback -1) over background_color
        // (default #ffffffff); it is then overwritten with the chosen colour.
        if (this.contrastHelper.appearance != ContrastModeHelper.Appearance.Default) {
            asInt = 1;
        } else {
            asInt = 0;
        }
        if (asInt != 0) {
            asInt = this.contrastHelper.getColor(ContrastModeColor.Background4, -1);
        } else {
            asInt = ThemeHelper.getInstance().parseColor(asText).intValue();
        }
        ColorStateList valueOf = ColorStateList.valueOf(asInt);
        ((BorderView) rowHolder.borderView).setBorderColor(valueOf);
    }
}
