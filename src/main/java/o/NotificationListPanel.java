package o;

/** A list of notices whose tapped notice ItemClickHandler has just shown as a notification. */
public interface NotificationListPanel {
    void onNotificationShown();
}
