package com.prirero.android.services.job;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A scheduled job's JOB_KIND code picks the kind of work that the job service does. */
@RunWith(RobolectricTestRunner.class)
public class JobKindTypeTest {
    @Test
    public void codesMapToKindsAndUnknownCodesToUnknown() {
        assertEquals(JobKindType.NOTIFICATION, JobKindType.fromCode(1));
        assertEquals(JobKindType.UNKNOWN, JobKindType.fromCode(7));
    }
}
