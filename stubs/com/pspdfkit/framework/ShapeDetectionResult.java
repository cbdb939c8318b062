package com.pspdfkit.framework;

/** Stand-in for the PDF engine's shape recognition (native, not served): a recognized shape and how sure it is (0 to 100). */
public final class ShapeDetectionResult {
    private final ShapeTemplate template;
    private final float confidence;

    public ShapeDetectionResult(ShapeTemplate template, float confidence) {
        this.template = template;
        this.confidence = confidence;
    }

    public ShapeTemplate getTemplate() {
        return template;
    }

    public float getConfidence() {
        return confidence;
    }
}
