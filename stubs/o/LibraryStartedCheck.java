package o;

import com.pspdfkit.framework.ServiceRegistry;

/**
 * Stand-in for the PDF library's internals (not served): the check that the
 * library was started (its start gives ServiceRegistry its context) before a document is opened.
 */
public final class LibraryStartedCheck {
    private LibraryStartedCheck() {
    }

    public static void checkStarted() {
        if (ServiceRegistry.getContext() == null) {
            throw new IllegalStateException("The PDF library was not started");
        }
    }
}
