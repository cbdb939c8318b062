/*
 * HostDelegate for a HostScreen whose request passes host, values and request code to
 * ScreenRequests.request.
 */
package app;

public final class ScreenDelegate extends HostDelegate<HostScreen> {
    public ScreenDelegate(HostScreen host) {
        super(host);
    }

    @Override
    public final void request(int requestCode, String... values) {
        ScreenRequests.request(getHost(), values, requestCode);
    }
}
