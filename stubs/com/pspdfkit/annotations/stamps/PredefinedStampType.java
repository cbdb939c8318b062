package com.pspdfkit.annotations.stamps;

/** Stand-in for the PDF library's public API (not served): the predefined stamps the tree names. */
public enum PredefinedStampType {
    ACCEPTED("Accepted"),
    REJECTED("Rejected"),
    INITIAL_HERE("InitialHere"),
    SIGN_HERE("SignHere"),
    WITNESS("Witness"),
    CUSTOM(null);

    private final String stampName;

    PredefinedStampType(String stampName) {
        this.stampName = stampName;
    }

    /** The stamp's name, null for CUSTOM. */
    public String getStampName() {
        return stampName;
    }

    /** The predefined stamp with the type's name (case ignored), else CUSTOM; null gives CUSTOM. */
    public static PredefinedStampType fromStampType(StampType stampType) {
        if (stampType != null) {
            for (PredefinedStampType type : values()) {
                if (type.stampName != null && type.stampName.equalsIgnoreCase(stampType.getName())) {
                    return type;
                }
            }
        }
        return CUSTOM;
    }
}
