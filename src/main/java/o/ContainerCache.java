/*
 * Keeps cached containers by string key; clearAll clears each container before emptying the map.
 */
package o;

import java.util.HashMap;

public class ContainerCache {
    public final HashMap<String, CachedContainer> containers = new HashMap<>();

    public final void clearAll() {
        for (CachedContainer container : this.containers.values()) {
            container.clear();
        }
        this.containers.clear();
    }
}
