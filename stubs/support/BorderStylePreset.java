package support;

import com.pspdfkit.annotations.BorderEffect;
import com.pspdfkit.annotations.BorderStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: how an
 * annotation's border is drawn: its style (solid, dashed, ...), effect (cloudy) with its
 * intensity, and the dash lengths of a dashed border.
 */
public final class BorderStylePreset {
    public static final BorderStylePreset DEFAULT =
            new BorderStylePreset(BorderStyle.SOLID, BorderEffect.NO_EFFECT, 0f, null);

    public final BorderStyle borderStyle;
    public final BorderEffect borderEffect;
    public final float borderEffectIntensity;
    /** The dash and gap lengths, or null for an undashed border. */
    public final List<Integer> dashArray;

    public BorderStylePreset(BorderStyle borderStyle, BorderEffect borderEffect, float borderEffectIntensity,
            List<? extends Number> dashArray) {
        this.borderStyle = borderStyle;
        this.borderEffect = borderEffect;
        this.borderEffectIntensity = borderEffectIntensity;
        if (dashArray == null) {
            this.dashArray = null;
        } else {
            List<Integer> lengths = new ArrayList<>(dashArray.size());
            for (Number length : dashArray) {
                lengths.add(length.intValue());
            }
            this.dashArray = Collections.unmodifiableList(lengths);
        }
    }
}
