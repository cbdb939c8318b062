package o

/** What a notification factory creates for a context, from its settings. */
class NotificationContext {
    class Settings
}
