package com.pspdfkit.framework;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J26: the viewer's features stop at the licence check; the app's manifest carries no licence key. */
@RunWith(RobolectricTestRunner.class)
public class LicenseKeyLoaderTest {
    @Test
    public void loadsNoKeyFromTheAppsManifest() {
        LicenseKeyLoader<?> loader = new LicenseKeyLoader<>(RuntimeEnvironment.getApplication());
        assertNull(loader.loadLicense().getValue());
    }
}
