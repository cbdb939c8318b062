/*
 * Blends two packed ARGB Integer colors for animations: each RGB channel is raised to the power
 * 2.2, mixed linearly by fraction, then raised to 1/2.2 and rounded back to 0..255, while alpha is
 * mixed directly. A single shared instance serves all callers.
 */
package o;

import android.animation.TypeEvaluator;

public final class GammaColorEvaluator implements TypeEvaluator {
    /**
     * The evaluator holds no state, so one instance can be shared.
     */
    private static final GammaColorEvaluator INSTANCE = new GammaColorEvaluator();

    public static GammaColorEvaluator getInstance() {
        return INSTANCE;
    }

    // Interpolates the color channels in linear space (gamma 2.2), alpha directly
    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be Integer, otherwise the casts throw ClassCastException.
        int startColor = ((Integer) startValue).intValue();
        float startAlpha = (startColor >>> 24) / 255.0f;
        float startRed = (float) Math.pow(((startColor >> 16) & 255) / 255.0f, 2.2d);
        float startGreen = (float) Math.pow(((startColor >> 8) & 255) / 255.0f, 2.2d);
        float startBlue = (float) Math.pow((startColor & 255) / 255.0f, 2.2d);
        int endColor = ((Integer) endValue).intValue();
        float endRed = (float) Math.pow(((endColor >> 16) & 255) / 255.0f, 2.2d);
        float endGreen = (float) Math.pow(((endColor >> 8) & 255) / 255.0f, 2.2d);
        float endBlue = (float) Math.pow((endColor & 255) / 255.0f, 2.2d);
        float red = startRed + ((endRed - startRed) * fraction);
        float green = startGreen + ((endGreen - startGreen) * fraction);
        float blue = startBlue + ((endBlue - startBlue) * fraction);
        // Halfway from black to white gives linear 0.5, and 0.5 to the power 1/2.2 is about
        // 0.7297, so each channel becomes 186 instead of 128.
        float outRed = (float) Math.pow(red, 0.45454545454545453d);
        float outGreen = (float) Math.pow(green, 0.45454545454545453d);
        float outBlue = (float) Math.pow(blue, 0.45454545454545453d);
        return Integer.valueOf((Math.round((startAlpha + ((endColor >>> 24) / 255.0f - startAlpha) * fraction) * 255.0f) << 24) | (Math.round(outRed * 255.0f) << 16) | (Math.round(outGreen * 255.0f) << 8) | Math.round(outBlue * 255.0f));
    }
}
