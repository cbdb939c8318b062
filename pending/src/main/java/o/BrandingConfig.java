package o;

import app.MainApplication;

/** The brand and URL scheme that the app's mail requests carry; DEFAULT is the app's own. */
public final class BrandingConfig {
    public static final BrandingConfig DEFAULT = new BrandingConfig();

    private BrandingConfig() {
    }

    public String getBranding() {
        return MainApplication.instance.branding();
    }

    public String getScheme() {
        return MainApplication.instance.scheme();
    }
}
