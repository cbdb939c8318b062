/*
 * Each run takes the next sponsor image in turn, sizes it from the display and shows it in the
 * NavView's sponsors view. The index advances on every call and wraps over the sponsors.images
 * list from the config. The size and top margin are computed on the calling thread, and the layout
 * change is posted to the main looper. A run changes nothing on screen when no images are
 * configured or when drawables holds no entry for the current index.
 */
package o;

import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.CouchTyper;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.NotImplementedException;

import common.ErrorLogger;
import common.NavView;

public final class SponsorImageLoader implements Runnable {
    private NavView screen;
    private JsonNode config;
    private Map<Integer, BitmapDrawable> drawables;
    private int index;

    public SponsorImageLoader(NavView loadingScreen, JsonNode loadingScreenConfig) {
        this.screen = loadingScreen;
        this.config = loadingScreenConfig;
        this.drawables = new HashMap();
        // Starting at -1 lets the first run, which increments before use, take image 0. With three
        // images the runs use 0, 1, 2, 0 and so on.
        this.index = -1;
    }

    public final void run() {

        this.index++;
        Display display = screen.getFragment().getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int i = point.x;
        int i2 = point.y;
        String asText = this.config.path("sponsors").path("margin_top").asText();
        if (!(asText == null || asText.isEmpty())) {
            CouchTyper.toFloat(asText);
        }
        // Work in portrait terms: i is the shorter side, i2 the longer one
        if (i > i2) {
            int i3 = i2;
            i2 = i;
            i = i3;
        }
        // The width is 0.8 of the shorter side on phones and 0.6 on tablets, and the height keeps
        // a 16:10 ratio. A 1080 by 1920 phone gives 864 by 540 and a top margin of 1920 minus 540,
        // or 1380, so the image ends at the bottom of the longer side.
        int round = (int) (DeviceUtils.isTablet() ? Math.round(i * 0.6) : Math.round(i * 0.8));
        int round2 = Math.round((((float) round) * 10.0f) / 16.0f);
        int round3 = Math.round((float) (i2 - round2));
        JsonNode path = this.config.path("sponsors").path("images");
        if (path != null && path.size() != 0) {
            path.path(this.index % path.size());
            BitmapDrawable bitmapDrawable;
            try {
                if (path.get(this.index % path.size()) == null) {
                    throw new NotImplementedException("We need to understand and fix this logic.");
                }
                bitmapDrawable = this.drawables.get(this.index % path.size());
                if (bitmapDrawable == null) {
                    return;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
                return;
            }
            bitmapDrawable.setDither(true);
            int i4 = round;
            int i5 = round2;
            int i6 = round3;
            // Views may only be changed on the main thread, so the layout update is posted there.
            new Handler(Looper.getMainLooper()).post(() -> {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams.width = i4;
                layoutParams.height = i5;
                layoutParams.setMargins(0, i6, 0, 0);
                // Rule 14 is RelativeLayout.CENTER_HORIZONTAL, which centres the image across the
                // width. The computed size replaces the wrap-content values passed to the
                // constructor.
                layoutParams.addRule(14);
                this.screen.holder.sponsors.setLayoutParams(layoutParams);
                this.screen.holder.sponsors.setImageDrawable(bitmapDrawable);
                this.screen.holder.sponsors.setVisibility(View.VISIBLE);
            });
        }
    }
}
