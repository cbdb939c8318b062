package app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.BorderEffect;
import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.framework.MiscUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Used for configuring a border effects on annotations.
 */
public class BorderConfig {
    /**
     * Use this configuration if you don't want the border show up.
     */
    public static final BorderConfig NO_BORDER = new BorderConfig(BorderStyle.NONE);
    /**
     * The default border configuration with a solid style.
     */
    public static final BorderConfig SOLID = new BorderConfig(BorderStyle.SOLID);
    /**
     * The default configuration for the cloudy border effect.
     */
    public static final BorderConfig CLOUDY = new BorderConfig(BorderStyle.SOLID, BorderEffect.CLOUDY, null);

    /** The type of the border style (solid, dashed). */
    @NonNull
    public final BorderStyle borderStyle;
    /** The intensity of the border effect. */
    public final float intensity;
    /** The type of the border effect (cloudy or no effect). */
    public final BorderEffect borderEffect;
    /** The dash array description of the border, or null if none was given. */
    public final List<Integer> dashArray;

    /**
     * Creates a border config without any border effect and without a dash array.
     *
     * @param borderStyle The style. Can be either solid, dashed or no border ({@link BorderStyle#NONE}).
     */
    public BorderConfig(@NonNull final BorderStyle borderStyle) {
        // Delegates with a null dash array, so passing DASHED to this constructor always throws.
        this(borderStyle, (List<Integer>) null);
    }

    /**
     * Manual creation of the border config.
     *
     * @param borderStyle The style of the config. If the style is dashed the dashArray parameter should also be provided.
     * @param dashArray   The style description for the dashed border effect. This is a list of alternating widths of on/off
     *                    segments.
     */
    public BorderConfig(@NonNull final BorderStyle borderStyle, @Nullable final List<Integer> dashArray) {
        // Without an effect, the intensity resolves to 0. Only CLOUDY gets 5.
        this(borderStyle, BorderEffect.NO_EFFECT, dashArray);
    }

    /**
     * Manual creation of the border config.
     *
     * @param borderStyle  The style of the border. If the style is dashed the dashArray parameter should also be
     *                     provided.
     * @param borderEffect The effect type, must not be null.
     * @param dashArray    The style description for the dashed border effect. Required only when the border style
     *                     is dashed. Feel free to pass null otherwise.
     */
    public BorderConfig(@NonNull final BorderStyle borderStyle,
                        final BorderEffect borderEffect,
                        @Nullable final List<Integer> dashArray) {
        // Calling constructor with an intensity of 5 for the cloudy effect, and zero otherwise.
        this(borderStyle, borderEffect, borderEffect == BorderEffect.CLOUDY ? 5 : 0, dashArray);
    }

    /**
     * Manual creation of the border config.
     *
     * @param borderStyle  The style of the border. If the style is dashed the dashArray parameter should also be
     *                     provided.
     * @param borderEffect The effect type, must not be null.
     * @param intensity    The intensity of the border effect.
     * @param dashArray    The style description for the dashed border effect. Required only when the border style
     *                     is dashed. Feel free to pass null otherwise.
     */
    public BorderConfig(@NonNull final BorderStyle borderStyle,
                        final BorderEffect borderEffect,
                        final float intensity,
                        @Nullable final List<Integer> dashArray) {
        // DASHED with a null or empty dash array throws IllegalArgumentException. Other styles
        // accept null or any list.
        if (borderStyle == BorderStyle.DASHED && (dashArray == null || dashArray.isEmpty())) {
            throw new IllegalArgumentException("You need to specify non-empty dash array when using DASHED border style.");
        }

        MiscUtils.checkNotNull(borderStyle, "borderStyle");
        MiscUtils.checkNotNull(borderEffect, "borderEffect");

        this.borderStyle = borderStyle;
        this.borderEffect = borderEffect;
        this.intensity = intensity;
        // Copies the list, so later changes to the caller's list do not alter this config. Null
        // stays null.
        this.dashArray = dashArray != null ? new ArrayList<>(dashArray) : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BorderConfig)) {
            return false;
        }

        BorderConfig that = (BorderConfig)o;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0. A null dash
        // array is not equal to an empty one.
        return (Float.compare(that.intensity, intensity) == 0
              && borderStyle == that.borderStyle
              && borderEffect == that.borderEffect
              && Objects.equals(dashArray, that.dashArray));
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal configs always produce equal
        // hashes.
        return Objects.hash(borderStyle, borderEffect, this.intensity, dashArray);
    }
}
