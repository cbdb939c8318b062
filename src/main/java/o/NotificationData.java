package o;

import android.os.PersistableBundle;

/**
 * A scheduled local notification as its job's extras carry it: the texts, the urls run when it is
 * opened, the event and person it targets, and whether it sounds, vibrates or lights (only their
 * presence counts), and its status ("cancelled" shows nothing).
 */
public final class NotificationData {
    public final String[] urls;
    public final String eventId;
    public final String personId;
    public final String title;
    public final String body;
    public final Object sound;
    public final Object vibrate;
    public final Object light;
    public final String status;

    public NotificationData(PersistableBundle extras) {
        this.urls = extras.getStringArray("urls");
        this.eventId = extras.getString("event_id");
        this.personId = extras.getString("person_id");
        this.title = extras.getString("title");
        this.body = extras.getString("body");
        this.sound = extras.get("sound");
        this.vibrate = extras.get("vibrate");
        this.light = extras.get("light");
        this.status = extras.getString("status");
    }
}
