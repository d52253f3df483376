package com.ibm.wps.datastore.ejb.cleanup;

import com.ibm.websphere.scheduler.BeanTaskInfo;
import com.ibm.websphere.scheduler.NotificationSinkHome;
import com.ibm.websphere.scheduler.Scheduler;
import com.ibm.websphere.scheduler.SchedulerNotAvailableException;
import com.ibm.websphere.scheduler.TaskHandlerHome;
import com.ibm.websphere.scheduler.TaskInfo;
import com.ibm.websphere.scheduler.TaskStatus;
import com.ibm.wps.datastore.ejb.SchedulerEjbMessages;
import com.ibm.wps.logging.LogManager;
import com.ibm.wps.logging.Logger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * This Bean manages the tasks integrated with the WebSphere Scheduler and will:
 * 1. Create Tasks
 * 2. Search Tasks
 * 3. Cancel Tasks 
 */

public class SchedulerManagerBean implements SessionBean {

    private static final long serialVersionUID = 7034737892572460505L;

    private static final String COPYRIGHT =
        "Licensed Materials - Property of IBM, 5724-E76, 5724-E77, and 5655-M44, "
            + "(C) Copyright IBM Corp. 2001, 2006 - All Rights reserved. US Government Users "
            + "Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
            + "Schedule Contract with IBM Corp.";
    
    // WebSphere Scheduler to use
    private Scheduler scheduler = null;

    /**
     * Kept from ejbCreate so createUniqueTask and createTask can look up handler homes by JNDI
     * name; it is null until ejbCreate has run.
     */
    private Context initialContext = null;


    private SessionContext mySessionCtx;

    // Static variables IDs for uniquely identifying tasks
    private static final String UNIQUE_TASK_NAME_PREF = "WPS_UNIQUE_TASK_";
    /**
     * Search names are built as prefix plus name, so "cleanup" becomes WPS_UNIQUE_TASK_cleanup or
     * WPS_RUN_ONCE_TASK_cleanup. This keeps unique and run-once tasks of the same name apart.
     */
    private static final String RUN_ONCE_TASK_NAME_PREF = "WPS_RUN_ONCE_TASK_";
    /**
     * Calendar specifier that makes the scheduler read the interval strings as cron expressions.
     */
    private static final String CRON_CALENDAR = "CRON";

    private static final String SCHEDULER_JNDI_NAME = "java:comp/env/wps/Scheduler";
    /**
     * Looked up only by createTask; unique tasks get no notification sink.
     */
    private static final String NOTIFICATION_SINK_JNDI_NAME = "ejb/SchedulerTaskNotificationSink";

    // Logger
    private static final Logger logger = LogManager.getLogManager().getLogger(
        SchedulerManagerBean.class);
    
    // Static trace points
    private static final String EJB_CREATE              = "ejbCreate()";
    private static final String CREATE_UNIQUE_TASK      = "createUniqueTask()";
    private static final String CANCEL_UNIQUE_TASK      = "cancelUniqueTask()";
    private static final String CREATE_TASK             = "createTask()";
    private static final String GET_TASK_BY_ID          = "getTaskByID()";
    private static final String GET_TASK_BY_NAME        = "getTaskByName()";

    /**
     * @see SessionBean#getSessionContext()
     */
    public SessionContext getSessionContext() {
        return mySessionCtx;
    }
    /**
     * @see SessionBean#setSessionContext(SessionContext)
     */
    public void setSessionContext(SessionContext newSessionCtx) {
        mySessionCtx = newSessionCtx;
    }
    /**
     * @throws CreateException
     * @see SessionBean#ejbCreate()
     */
    public void ejbCreate() throws CreateException {

        boolean isTracingEnabled = logger.isLogging(112);
        if (isTracingEnabled) {
            logger.entry(112, EJB_CREATE);
        }

        try {

            // Get a handle to the Scheduler interface
            // and assign it to the private scheduler variable
            initialContext = new InitialContext();
            Object object = initialContext.lookup(SCHEDULER_JNDI_NAME);
            // Narrowed rather than plainly cast so a remote stub is converted.
            scheduler =
                (Scheduler) PortableRemoteObject.narrow(
                    object,
                    Scheduler.class);
            if (isTracingEnabled) {
                logger.text(
                    112,
                    EJB_CREATE,
                    "Scheduler " + SCHEDULER_JNDI_NAME + " successfully attached.");
            }

        } catch (NamingException e) {
            // A naming failure makes bean creation fail, and only its message is carried into the
            // CreateException.
            throw new CreateException(e.getMessage());
        }

        if (isTracingEnabled) {
            logger.exit(112, EJB_CREATE);
        }
    }

    /**
     * @see SessionBean#ejbActivate()
     */
    public void ejbActivate() {}

    /**
     * @see SessionBean#ejbPassivate()
     */
    public void ejbPassivate() {}

    /**
     * @see SessionBean#ejbRemove()
     */
    public void ejbRemove() {}

    /**
     * Creates a task with the provided set of parameters.
     * Any existing task with the same unique name is cancelled first.
     *
     * @param name              task name
     * @param interval          task repeat interval
     * @return                  task ID
     * @throws RemoteException
     */
    public String createUniqueTask(String name, String interval) throws RemoteException, SchedulerException {

        boolean isTracingEnabled = logger.isLogging(112);
        if (isTracingEnabled) {
            logger.entry(112, CREATE_UNIQUE_TASK, name, interval);
        }

        // Receives the task ID returned by scheduler.create. This is the value
        // returned to the caller.
        String taskId = null;

        try {

            // Get a handle to the provided TaskHandler
            Object object = initialContext.lookup(name);
            // The name argument is also the JNDI name of the TaskHandler home, so an unknown name
            // ends in the RemoteException below.
            TaskHandlerHome taskHandlerHome =
                (TaskHandlerHome) PortableRemoteObject.narrow(
                    object,
                    TaskHandlerHome.class);

            // Cancel any existing task(s) with the same unique name.
            TaskInfo[] tasks = this.getTasksByName(UNIQUE_TASK_NAME_PREF + name);
            // getTasksByName never returns null, so no existing task simply skips the loop.
            if (tasks != null && tasks.length > 0) {

                for (int i = 0; i < tasks.length; i++) {

                    TaskInfo task = tasks[i];

                    if (isTracingEnabled) {
                        logger.text(
                            112,
                            CREATE_UNIQUE_TASK,
                            "Cancelling existing task: Name=" + name + ", id=" + task.getTaskId() + ", status=" + task.getStatus());
                    }

                    // Ignore error and continue...
                    try {
                        // Cancel failures are only traced so the new task is still created. A task
                        // that could not be cancelled can then stay next to the new one under the
                        // same name.
                        scheduler.cancel(task.getTaskId(), true);
                    } catch (com.ibm.websphere.scheduler.SchedulerException e) {

                        if (isTracingEnabled) {
                            logger.text(
                                112,
                                CREATE_UNIQUE_TASK,
                                "An exception occurred, but was ignored...",
                                e);
                        }
                    }
                }
            }

            if (isTracingEnabled) {
                logger.text(112, CREATE_UNIQUE_TASK, "Creating new task.");
            }

            // Create the task info object.            
            BeanTaskInfo taskInfo = (BeanTaskInfo) scheduler.createTaskInfo(
                BeanTaskInfo.class);
            taskInfo.setTaskHandler(taskHandlerHome);
            // Keeps the task's default calendar JNDI name but switches its specifier to CRON, so
            // interval must be a cron expression.
            taskInfo.setUserCalendar(taskInfo.getUserCalendarJNDIName(), CRON_CALENDAR);
            taskInfo.setRepeatInterval(interval);
            // The same expression as start interval means the first run is the next time the
            // expression matches, not immediately.
            taskInfo.setStartTimeInterval(interval);
            // With auto purge off and a repeat count of -1, the task stays stored. getUniqueTask
            // and cancelUniqueTask rely on that to find it by name.
            taskInfo.setAutoPurge(false);
            taskInfo.setNumberOfRepeats(-1);
            taskInfo.setName(UNIQUE_TASK_NAME_PREF + name);

            taskInfo.setQOS(2);
            taskInfo.setTaskExecutionOptions(1);
            taskInfo.setExpectedDuration(Integer.MAX_VALUE);
            
            if (isTracingEnabled) {
                this.traceTaskInfo(112, CREATE_UNIQUE_TASK, taskInfo);
            }

            TaskStatus taskStatus = scheduler.create(taskInfo);
            taskId = taskStatus.getTaskId();

            if (isTracingEnabled) {
                logger.text(112, CREATE_UNIQUE_TASK, "TaskStatus.getName: " + taskStatus.getName());
                logger.text(112, CREATE_UNIQUE_TASK, "TaskStatus.getNextFireTime: " + taskStatus.getNextFireTime());
                logger.text(112, CREATE_UNIQUE_TASK, "TaskStatus.getTaskId: " + taskStatus.getTaskId());
            }

        } catch (Exception e) {

            // Logged whether or not tracing is on. Every failure in the try, including the lookup,
            // reaches the caller as a RemoteException.
            logger.text(112, CREATE_UNIQUE_TASK, "An exception occured!", e);
            throw new RemoteException("An exception occurred when creating the task " + name + " with interval " + interval, e);
        
        }

        if (isTracingEnabled) {
            logger.exit(112, CREATE_UNIQUE_TASK, taskId);
        }
            
        return taskId;
    }

    /**
     * Find a unique task by the name that was used to create it.
     * 
     * @param name                      name of the task.
     * @return TaskInfo                 TaskInfo object. The returned element may be null
     */
    public TaskInfo getUniqueTask(String name) throws RemoteException, SchedulerException {

        // Search for the task by it's unique name
        TaskInfo[] tasks = this.getTasksByName(UNIQUE_TASK_NAME_PREF + name);

        // If no task was found, return null.
        if (tasks == null || tasks.length < 1) {
            // Several matches can exist if an earlier cancel failed; only the first, in the
            // scheduler's iteration order, is returned.
            return null;
        }

        return tasks[0];
    }

    /**
     * Cancel a running unique task based on its name.
     * 
     * @param name                      name of the task to cancel.  
     * @return                          status of the last cancelled task, or null
     * @throws RemoteException
     * @throws SchedulerException
     */
    public TaskStatus cancelUniqueTask(String name) throws RemoteException, SchedulerException {

        boolean isTracingEnabled = logger.isLogging(112);
        if (isTracingEnabled) {
            logger.entry(112, CANCEL_UNIQUE_TASK, name);
        }

        // Stays null when nothing matched; otherwise it holds the status of the last task
        // cancelled.
        TaskStatus taskStatus = null;

        try {

            // Search for the task
            TaskInfo[] tasks = this.getTasksByName(UNIQUE_TASK_NAME_PREF + name);
            if (tasks == null || tasks.length == 0) {
                if (isTracingEnabled) {
                    logger.text(112, CANCEL_UNIQUE_TASK, "No task found to cancel, skipping...");
                }
            } else {

                // Cancel the task(s)
                for (int i = 0; i < tasks.length; i++) {
                    if (isTracingEnabled) {
                        logger.text(112, CANCEL_UNIQUE_TASK, "The following task will be canceled:");
                        this.traceTaskInfo(112, CANCEL_UNIQUE_TASK, tasks[i]);
                    }
                    // A failed cancel stops the loop. Tasks after it stay scheduled, and the
                    // failure surfaces as a RemoteException.
                    taskStatus = scheduler.cancel(tasks[i].getTaskId(), true);
                }
            }

        } catch (Exception e) {
            throw new RemoteException("An exception occurred when cancelling task " + name, e);
        }

        if (isTracingEnabled) {
            logger.exit(112, CANCEL_UNIQUE_TASK, taskStatus);
        }

        return taskStatus;
    }

    /**
     * Create a one-time task which will be purged after its first execution.
     * If the task is already running, skip creation.
     * 
     * @param name                      name of the task
     * @param taskNotificationEnabled   notification flag (only traced; the notification sink is always registered)
     * @return String                   task ID, or null if the task is already running
     * @throws RemoteException
     * @throws SchedulerException
     */
    public String createTask(String name, boolean taskNotificationEnabled) throws RemoteException, SchedulerException {
        boolean isTracingEnabled = logger.isLogging(112);
        if (isTracingEnabled) {
            logger.entry(112, CREATE_TASK, name, new Boolean(taskNotificationEnabled));
        }

        // Stays null when a task of this name already exists, which is how callers can tell
        // creation was skipped.
        String taskId = null;

        // Ensure there is no other task running with this name
        TaskInfo[] tasks = this.getTasksByName(RUN_ONCE_TASK_NAME_PREF + name);
        // Any stored task with the run-once name blocks creation. These tasks are auto-purged
        // after their single run, so a finished one no longer counts.
        if (tasks != null && tasks.length != 0) {
            if (isTracingEnabled) {
                logger.text(112, CREATE_TASK, "The following tasks are already running:");
                this.traceTaskInfo(112, CREATE_TASK, tasks);
            }
            // Reported as a message, not an exception, and only the first matching task's ID is
            // named.
            logger.message(
                102,
                CREATE_TASK,
                SchedulerEjbMessages.TASK_ALREADY_RUNNING_2,
                new Object[] { name, tasks[0].getTaskId()});                
        
        
        } else {
            if (isTracingEnabled) {
                logger.text(112, CREATE_TASK, "No running task found!");
            }

            try {

                // Get a handle to the TaskHandler
                TaskHandlerHome taskHandlerHome = null;
                // As in createUniqueTask, name is also the JNDI name of the TaskHandler home.
                Object object = initialContext.lookup(name);
                taskHandlerHome =
                    (TaskHandlerHome) PortableRemoteObject.narrow(
                        object,
                        TaskHandlerHome.class);

                // Get a handle to the notification sink
                NotificationSinkHome notificationSinkHome = null;
                // The sink is registered whatever taskNotificationEnabled says.
                object = initialContext.lookup(NOTIFICATION_SINK_JNDI_NAME);
                notificationSinkHome =
                    (NotificationSinkHome) PortableRemoteObject.narrow(
                        object,
                        NotificationSinkHome.class);

                // Create the task info object
                BeanTaskInfo taskInfo =
                    (BeanTaskInfo) scheduler.createTaskInfo(
                        BeanTaskInfo.class);

                taskInfo.setTaskHandler(taskHandlerHome);

                // Start two seconds from now
                taskInfo.setStartTime(new Date((System.currentTimeMillis() + 2 * 1000)));

                // One run, after which auto purge removes the task and frees the name for the next
                // createTask call.
                taskInfo.setNumberOfRepeats(1);
                taskInfo.setAutoPurge(true);
                taskInfo.setName(RUN_ONCE_TASK_NAME_PREF + name);
                
                // Integer.MAX_VALUE sets every bit but the sign bit, so the sink is sent all event
                // kinds. handleEvent picks out the ones it logs.
                taskInfo.setNotificationSink(notificationSinkHome, Integer.MAX_VALUE);

                taskInfo.setQOS(2);
                taskInfo.setTaskExecutionOptions(1);
                taskInfo.setExpectedDuration(Integer.MAX_VALUE);
                
                if (isTracingEnabled) {
                    this.traceTaskInfo(112, CREATE_TASK, taskInfo);
                }

                TaskStatus taskStatus = scheduler.create(taskInfo);
                taskId = taskStatus.getTaskId();

                if (isTracingEnabled) {
                    logger.text(112, CREATE_TASK, "TaskStatus.getName: " + taskStatus.getName());
                    logger.text(112, CREATE_TASK, "TaskStatus.getNextFireTime: " + taskStatus.getNextFireTime());
                    logger.text(112, CREATE_TASK, "TaskStatus.getTaskId: " + taskStatus.getTaskId());
                }

            } catch (Exception e) {
                // Unlike createUniqueTask, the failure is not logged here before it is rethrown.
                throw new RemoteException("An exception occurred when creating task " + name, e);
            }
        }

        if (isTracingEnabled) {
            logger.exit(112, CREATE_TASK, taskId);
        }

        return taskId;
    }

    /**
     * Search for tasks created in this environment. The search is using the tasks
     * dynamically created names and their IDs obtained from the relative create method
     *
     * @param name                      name of the task
     * @param id                        task identifier
     * @return TaskInfo object.         The returned task info may be null if the 
     *                                  task was not found.
     * @exception RemoteException       exception thrown if an error occurs.
     */
    public TaskInfo getTaskByID(String name, String id) throws RemoteException, SchedulerException {
        boolean isTracingEnabled = logger.isLogging(112);
        if (isTracingEnabled) {
            logger.entry(112, GET_TASK_BY_ID, name, id);
        }

        TaskInfo taskInfo = null;

        try {
            // Only id selects the task; name appears only in the error message. The trace below
            // also accepts a null result.
            taskInfo = scheduler.getTask(id);

        } catch (Exception e) {
            throw new RemoteException("An exception occurred when retrieving the task " + name, e);
        }

        if (isTracingEnabled) {
            this.traceTaskInfo(112, GET_TASK_BY_ID, taskInfo);
            logger.exit(112, GET_TASK_BY_ID, taskInfo);
        }

        return taskInfo;
    }

	/**
	 * Search for tasks by name. The search is using the tasks
	 * dynamically created names and their IDs obtained from the relative create method
	 * 
	 * @param name                   task name
	 * @return TaskInfo array        tasks found, never null
	 * @exception RemoteException    exception
	 */
	private TaskInfo[] getTasksByName(String name) throws RemoteException {
	    boolean isTracingEnabled = logger.isLogging(112);
	    if (isTracingEnabled) {
	        logger.entry(112, GET_TASK_BY_NAME, name);
	    }

	    // An array is always returned, empty when nothing matched or the iterator is null.
	    ArrayList returnList = new ArrayList();

	    try {
	        Iterator tasks = scheduler.findTasksByName(name);
	        while (tasks != null && tasks.hasNext()) {
	            returnList.add(tasks.next());
	        }
	    } catch (SchedulerNotAvailableException e) {
	        
	        if (isTracingEnabled) {
	            logger.text(112, GET_TASK_BY_NAME, "An exception occurred when searching for task " + name, e);
	        }

	        // Only scheduler unavailability is caught here, and callers receive it as a
	        // RemoteException.
	        throw new RemoteException("An exception occurred when searching for task " + name, e);
	    }

	    TaskInfo[] returnTasks = (TaskInfo[]) returnList.toArray(new TaskInfo[returnList.size()]);

	    if (isTracingEnabled) {
	        this.traceTaskInfo(112, GET_TASK_BY_NAME, returnTasks);
	        logger.exit(112, GET_TASK_BY_NAME, returnTasks);
	    }

	    return returnTasks;
	}

	/**
	 * Trace method used to dump information provided in the TaskInfo array.
	 * 
	 * @param level                 trace level
	 * @param source                source
	 * @param taskInfo              task info array
	 */
	private void traceTaskInfo(int level, String source, TaskInfo[] taskInfo) {

	    // Handles a null array and null entries. Entries are separated by a comma and the platform
	    // line separator, and 128 is only the initial buffer size.
	    StringBuffer sb = new StringBuffer(128);
	    sb.append("TaskInfo[] (");

	    if (taskInfo == null) {
	        sb.append(" <null> ");
	    } else {
	        String nl = System.getProperty("line.separator");
	        for (int i = 0; i < taskInfo.length; i++) {

	            if (i > 0) {
	                sb.append(", ").append(nl);
	            }

	            TaskInfo task = taskInfo[i];

	            if (task == null) {
	                sb.append("<null>");
	            } else {
	                sb.append("taskId=").append(task.getTaskId()).append(", ");
	                sb.append("name=").append(task.getName()).append(", ");
	                sb.append("status=").append(task.getStatus()).append(", ");
	                sb.append("repeatInterval=").append(task.getRepeatInterval()).append(", ");
	                sb.append("autoPurge=").append(task.getAutoPurge()).append(", ");
	                sb.append("startTime=").append(task.getStartTime()).append(", ");
	                sb.append("userCalendarJNDIName=").append(task.getUserCalendarJNDIName()).append(", ");
	                sb.append("userCalendarSpecifier=").append(task.getUserCalendarSpecifier()).append(", ");
	                sb.append("numberOfRepeats=").append(task.getNumberOfRepeats());
	            }
	        }
	    }

	    sb.append(")");

	    logger.text(level, source, sb.toString());
	}

	/**
	 * Trace method used to dump information provided in a single TaskInfo.
	 * 
	 * @param level                 trace level
	 * @param source                source
	 * @param taskInfo              task info
	 */
	private void traceTaskInfo(int level, String source, TaskInfo taskInfo) {

	    StringBuffer sb = new StringBuffer(64);
	    sb.append("TaskInfo (");

	    // A null task is traced as <null> rather than failing, which getTaskByID relies on.
	    if (taskInfo == null) {
	        sb.append(" <null> ");
	    } else {
	        sb.append("taskId=").append(taskInfo.getTaskId()).append(", ");
	        sb.append("name=").append(taskInfo.getName()).append(", ");
	        sb.append("status=").append(taskInfo.getStatus()).append(", ");
	        sb.append("repeatInterval=").append(taskInfo.getRepeatInterval()).append(", ");
	        sb.append("autoPurge=").append(taskInfo.getAutoPurge()).append(", ");
	        sb.append("startTime=").append(taskInfo.getStartTime()).append(", ");
	        sb.append("userCalendarJNDIName=").append(taskInfo.getUserCalendarJNDIName()).append(", ");
	        sb.append("userCalendarSpecifier=").append(taskInfo.getUserCalendarSpecifier()).append(", ");
	        sb.append("numberOfRepeats=").append(taskInfo.getNumberOfRepeats());
	    }

	    sb.append(")");

	    logger.text(level, source, sb.toString());
	}
}
