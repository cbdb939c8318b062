package o;

import com.prirero.android.models.navdoc.RenderableNavDoc;

import java.util.List;
import java.util.Map;

/** A path of items (maps) inside a renderable nav doc, whose rows are of type T. */
public abstract class NavDocPath<T> {
    public final RenderableNavDoc navDoc;
    public final List<Map<String, Object>> path;

    protected NavDocPath(RenderableNavDoc navDoc, List<Map<String, Object>> path) {
        this.navDoc = navDoc;
        this.path = path;
    }
}
