package app;

import android.os.Process;
import java.lang.management.ManagementFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

/**
 * Robolectric's Process leaves getElapsedCpuTime (native on a device) at 0; a running process has
 * used CPU time, so this answers the host process's, in milliseconds as the device does. Test host
 * only (robolectric.properties names it).
 */
@Implements(Process.class)
public class ShadowDeviceProcess extends ShadowProcess {
    @Implementation
    protected static long getElapsedCpuTime() {
        return ((com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean())
                .getProcessCpuTime() / 1_000_000;
    }
}
