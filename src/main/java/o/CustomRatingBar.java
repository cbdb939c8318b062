/*
 * Rating bar that passes its attributes to a ProgressBarTileHelper and, once that helper has a
 * sample tile, widens itself to fit one tile per star.
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

public class CustomRatingBar extends RatingBar {
    private final ProgressBarTileHelper helper;

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 2130969665);
    }

    public CustomRatingBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        ThemeChecks.checkAppCompatTheme(this, getContext());
        this.helper = new ProgressBarTileHelper(this);
        this.helper.loadFromAttributes(attributeSet, i);
    }

    @Override
    protected synchronized void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        Bitmap sampleTile = this.helper.getSampleTile();
        // Only the width changes: with a 24-pixel tile and 5 stars it asks for 120, resolved
        // against the width spec, while the height stays as measured.
        if (sampleTile != null) {
            setMeasuredDimension(View.resolveSizeAndState(sampleTile.getWidth() * getNumStars(), i, 0), getMeasuredHeight());
        }
    }
}
