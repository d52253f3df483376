/*
 * Drives the cleanup beans end to end. Each test deploys a fresh in-memory scheduler through the
 * example host and gets beans through their homes. It checks the results against the scheduler's
 * stored tasks and against the messages that a handler on the root logger collects. The handler is
 * added before deploy and removed after each test, so handlers don't pile up on the root logger.
 * The run-once test polls because the scheduler fires tasks on its own timer thread.
 */
package com.ibm.wps.datastore.ejb.cleanup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.websphere.scheduler.MemoryScheduler;
import com.ibm.websphere.scheduler.NotificationSinkHome;
import com.ibm.websphere.scheduler.TaskInfo;
import com.ibm.websphere.scheduler.TaskNotificationInfo;
import com.ibm.websphere.scheduler.TaskStatus;

import example.SchedulerHost;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.naming.InitialContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The beans as the example host joins them: through their homes, the in-memory JNDI namespace and
 * the in-memory scheduler.
 */
public class SchedulerBeansTest {

    /**
     * Task names are JNDI names of task handler homes; deploy binds this one, and an unbound name
     * makes createUniqueTask fail.
     */
    private static final String NAME = SchedulerHost.TASK_HANDLER_JNDI_NAME;

    /**
     * Synchronized because the scheduler's timer thread logs into it while the test thread reads
     * it; loggedStartingWith locks it while iterating, as a synchronized list requires.
     */
    private final List<String> logged = Collections.synchronizedList(new ArrayList<String>());
    private final Handler handler = new Handler() {
        public void publish(LogRecord record) {
            logged.add(record.getMessage());
        }
        public void flush() {}
        public void close() {}
    };
    private MemoryScheduler scheduler;
    private EJSStatelessSchedulerManagerHomeBean_03598d10 managerHome;

    @Before
    public void deploy() throws Exception {
        Logger.getLogger("").addHandler(handler);
        scheduler = new MemoryScheduler();
        // deploy uses rebind on the shared InitialContext, so each test replaces the earlier
        // bindings, even after the test that unbinds the scheduler.
        managerHome = SchedulerHost.deploy(scheduler);
    }

    @After
    public void removeHandler() {
        Logger.getLogger("").removeHandler(handler);
    }

    /**
     * Matches on a prefix because messages go on past the asserted part; EJPDE0004W, for example,
     * ends with "; no new task is created."
     */
    private boolean loggedStartingWith(String prefix) {
        synchronized (logged) {
            for (String message : logged) {
                if (message.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void uniqueTaskIsReplacedFoundAndCancelled() throws Exception {
        SchedulerManager manager = managerHome.create();
        String first = manager.createUniqueTask(NAME, "0 0 3 * * ?");
        String second = manager.createUniqueTask(NAME, "0 0 4 * * ?");

        // The unique task is stored under the prefixed name; finding exactly one after two creates
        // shows that the second replaced the first.
        Iterator stored = scheduler.findTasksByName("WPS_UNIQUE_TASK_" + NAME);
        TaskInfo task = (TaskInfo) stored.next();
        assertFalse(stored.hasNext());
        assertFalse(first.equals(second));
        assertEquals(second, task.getTaskId());
        assertEquals("0 0 4 * * ?", task.getRepeatInterval());
        assertEquals("CRON", task.getUserCalendarSpecifier());
        // In MemoryScheduler a task with only a CRON interval and no start time is stored but
        // never fired, so it stays until it is cancelled.
        assertEquals(-1, task.getNumberOfRepeats());
        assertFalse(task.getAutoPurge());
        assertEquals(second, manager.getUniqueTask(NAME).getTaskId());

        assertEquals(second, manager.cancelUniqueTask(NAME).getTaskId());
        assertNull(manager.getUniqueTask(NAME));
        // Cancelling when no unique task exists gives null, not an exception.
        assertNull(manager.cancelUniqueTask(NAME));

        try {
            manager.createUniqueTask("ejb/NotBound", "0 0 3 * * ?");
            fail("an unbound handler name must fail");
        } catch (RemoteException expected) {
            assertNull(manager.getUniqueTask("ejb/NotBound"));
        }
    }

    @Test
    public void runOnceTaskRunsTheCleanerOnceAndIsPurged() throws Exception {
        SchedulerManager manager = managerHome.create();
        String id = manager.createTask(NAME, true);
        assertEquals(id, manager.getTaskByID(NAME, id).getTaskId());
        // A second run-once task for the same name is refused while the first is stored: null
        // comes back and EJPDE0004W is logged with the first task's ID.
        assertNull(manager.createTask(NAME, true));
        assertTrue(loggedStartingWith("EJPDE0004W: The resource cleanup task " + NAME + " is already running with task ID " + id));

        // The task fires on the timer thread and is purged after its run, so polling until
        // getTaskByID gives null (or 10 s pass) waits for the cleanup to end.
        long deadline = System.currentTimeMillis() + 10000;
        while (manager.getTaskByID(NAME, id) != null && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        assertNull(manager.getTaskByID(NAME, id));
        assertTrue(loggedStartingWith("The datastore resource cleanup ran."));
        // These come from the notification sink, which the scheduler calls before and after the
        // handler because notification was enabled.
        assertTrue(loggedStartingWith("EJPDE0002I: The resource cleanup task " + id + " has started."));
        assertTrue(loggedStartingWith("EJPDE0003I: The resource cleanup task " + id + " has finished."));
    }

    @Test
    public void sinkLogsOnlyStartedAndFinishedEvents() throws Exception {
        NotificationSinkHome sinkHome =
            (NotificationSinkHome) new InitialContext().lookup(SchedulerHost.NOTIFICATION_SINK_JNDI_NAME);
        TaskStatus status = new TaskStatus("7", "WPS_RUN_ONCE_TASK_x", TaskStatus.SCHEDULED, null);

        // Event type 1 is neither STARTED (512) nor FINISHED (16), so the sink logs nothing.
        sinkHome.create().handleEvent(new TaskNotificationInfo(1, status));
        assertTrue(logged.isEmpty());

        // A new sink bean is created for each event, as MemoryScheduler does.
        sinkHome.create().handleEvent(new TaskNotificationInfo(TaskNotificationInfo.STARTED, status));
        sinkHome.create().handleEvent(new TaskNotificationInfo(TaskNotificationInfo.FINISHED, status));
        assertEquals(2, logged.size());
        assertEquals("EJPDE0002I: The resource cleanup task 7 has started.", logged.get(0));
        assertEquals("EJPDE0003I: The resource cleanup task 7 has finished.", logged.get(1));
    }

    @Test(expected = CreateException.class)
    public void managerHomeFailsWithoutScheduler() throws Exception {
        // Without the scheduler binding, creating the manager bean fails, and the home passes the
        // CreateException on.
        new InitialContext().unbind(SchedulerHost.SCHEDULER_JNDI_NAME);
        managerHome.create();
    }
}
