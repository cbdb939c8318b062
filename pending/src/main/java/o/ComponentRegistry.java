package o;

import java.util.ArrayList;
import java.util.List;

public final class ComponentRegistry {

    private static final Registries.EntrySet registry;

    // Only entries whose static check passes are registered.
    static {
        List<RegistryEntry> components = new ArrayList<>();

        if (PrimaryEntry.isApplicable()) {
            components.add(new PrimaryEntry());
        }
        if (SecondaryEntry.isApplicable()) {
            components.add(new SecondaryEntry());
        }
        if (TertiaryEntry.isApplicable()) {
            components.add(new TertiaryEntry());
        }

        // Built only once, at class load, so an isApplicable result that changes later is never
        // seen by write.
        registry = new Registries.EntrySet(components);
    }

    public static <T extends RegistryEntry> T write(Class<T> clazz) {
        return registry.get(clazz);
    }
}
