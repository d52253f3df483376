/*
 * Checks that this package's SchedulerException builds its message from a message code, with the
 * bundle text, the code in front and the arguments filled in, and that a null code is refused.
 */
package com.ibm.wps.datastore.ejb.cleanup;

import static org.junit.Assert.assertEquals;

import com.ibm.wps.datastore.ejb.SchedulerEjbMessages;

import java.util.Locale;

import org.junit.Test;

public class SchedulerExceptionTest {

    @Test
    public void messageComesFromTheBundleWithCodeAndArguments() {
        SchedulerException e = new SchedulerException(
            SchedulerEjbMessages.TASK_ALREADY_RUNNING_2, new Object[] { "cleanup", new Integer(7) });
        String expected =
            "EJPDE0004W: The resource cleanup task cleanup is already running with task ID 7; no new task is created.";
        // Asking for German gives the same text as the default locale.
        assertEquals(expected, e.getMessage(Locale.GERMAN));
        assertEquals(expected, e.getMessage());
    }

    @Test(expected = IllegalArgumentException.class)
    public void codeIsRequired() {
        new SchedulerException(null, new Object[0]);
    }
}
