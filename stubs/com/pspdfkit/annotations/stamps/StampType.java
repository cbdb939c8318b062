package com.pspdfkit.annotations.stamps;

/**
 * Stand-in for the PDF library's public API (not served): a stamp's type name. A name that no
 * {@link PredefinedStampType} carries is a custom value.
 */
public final class StampType {
    private final String name;

    public StampType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The name when it is not one of the predefined stamps, else null. */
    public String getCustomValue() {
        return PredefinedStampType.fromStampType(this) == PredefinedStampType.CUSTOM ? name : null;
    }
}
