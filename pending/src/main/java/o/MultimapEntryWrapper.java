/*
 * Turns each entry of a multimap's key-to-collection map into an ImmutableEntry whose value is the
 * collection after the owning multimap's wrapCollection, reached through the held view, has
 * wrapped it.
 */
package o;

import com.google.common.collect.AbstractMapBasedMultimap;
import com.google.common.collect.ImmutableEntry;

import java.util.Collection;
import java.util.Map;
import java.util.function.Function;

public final class MultimapEntryWrapper implements Function {
    private AbstractMapBasedMultimap.AudioAttributesCompatParcelizer view;

    public MultimapEntryWrapper(AbstractMapBasedMultimap.AudioAttributesCompatParcelizer view) {
        this.view = view;
    }

    @Override
    public final Object apply(Object obj) {
        // The input must be a Map.Entry whose value is a Collection, or the casts throw
        // ClassCastException.
        Map.Entry entry = (Map.Entry) obj;

        Object key = entry.getKey();
        // Wraps the value collection so the entry stays backed by the multimap
        Collection collection = this.view.this$0.wrapCollection(key, (Collection) entry.getValue());
        return new ImmutableEntry<>(key, collection);
    }
}
