/*
 * An analytics event whose only setting is the fixed name export_contact_evt.
 */
package o;

public final class ExportContactEvent extends AnalyticsEvent {
    public ExportContactEvent() {
        super("export_contact_evt");
    }
}
