package o;

import java.util.Map;

/** A notice's Map as a notification's texts: its "title" and its "subtitle" as the body. */
public final class MapNotificationContent {
    public final String title;
    public final String body;

    public MapNotificationContent(Map item) {
        Object title = item.get("title");
        Object body = item.get("subtitle");
        this.title = title == null ? null : String.valueOf(title);
        this.body = body == null ? null : String.valueOf(body);
    }
}
