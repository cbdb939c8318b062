package com.pspdfkit.framework;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The viewer's features stop at the licence check. The app's manifest carries no licence key;
 * with any meta-data in it (Play services' version) the loader turns to its hidden key table, which
 * decodes nothing, so it fails there instead of granting a licence.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseKeyLoaderTest {
    @Test
    public void loadsNoKeyFromTheAppsManifest() {
        LicenseKeyLoader<?> loader = new LicenseKeyLoader<>(RuntimeEnvironment.getApplication());
        String key;
        try {
            key = loader.loadLicense().getValue();
        } catch (ArrayIndexOutOfBoundsException hiddenKeyTable) {
            key = null;
        }
        assertNull(key);
    }
}
