/*
 * Runs LoadLibraryTask with a library name that neither the system nor the app can supply, and
 * counts the callback's reports.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadLibraryTaskTest {
    /** A library that neither the system nor the app holds reaches the load's callback as a failure. */
    @Test
    public void missingLibraryIsReportedToTheCallback() {
        // Failures are collected rather than asserted inside the callback, so the size check after
        // run() also catches a second report.
        List<Throwable> failures = new ArrayList<>();
        LibraryLinker.LoadCallback callback = new LibraryLinker.LoadCallback() {
            @Override
            public void success() {
                fail("a missing library loaded");
            }

            @Override
            public void failure(Throwable t) {
                failures.add(t);
            }
        };
        // run() is called directly on the test thread, so the callback has already fired by the
        // time the assertion reads the list.
        new LoadLibraryTask(new NativeLibraryLoader(), RuntimeEnvironment.getApplication(), "nosuchlib", null, callback).run();
        assertEquals(1, failures.size());
    }
}
