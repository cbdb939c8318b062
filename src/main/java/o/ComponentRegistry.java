/*
 * Builds one fixed set of Quirk instances when the class loads, adding each entry only if its
 * static check passes, then looks entries up by class through the shared Quirks container.
 */
package o;

import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.Quirks;

import java.util.ArrayList;
import java.util.List;

public final class ComponentRegistry {

    private static final Quirks registry;

    // Only entries whose static check passes are registered.
    static {
        List<Quirk> components = new ArrayList<>();

        if (DeviceQuirks.hasSamsungWorkaround()) {
            components.add(new DeviceQuirks());
        }
        if (SecondaryEntry.isApplicable()) {
            components.add(new SecondaryEntry());
        }
        if (TertiaryEntry.isApplicable()) {
            components.add(new TertiaryEntry());
        }

        registry = new Quirks(components);
    }

    /**
     * Finds an entry only if its check passed during class initialization, because skipped entries
     * were never added to the registry.
     */
    public static <T extends Quirk> T write(Class<T> clazz) {
        return registry.get(clazz);
    }
}
