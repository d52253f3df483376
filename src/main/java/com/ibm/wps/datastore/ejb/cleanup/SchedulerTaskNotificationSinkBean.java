/*
 * Receives task notification events through handleEvent, reads the task ID and event type from
 * each one, and logs a level 102 message only for started and finished events. Tracing at level
 * 112 brackets the call with entry, detail and exit lines. The bean keeps no state of its own
 * beyond the session context, so each event is handled on its own.
 */
package com.ibm.wps.datastore.ejb.cleanup;

import com.ibm.websphere.scheduler.TaskNotificationInfo;
import com.ibm.wps.datastore.ejb.SchedulerEjbMessages;
import com.ibm.wps.logging.LogManager;
import com.ibm.wps.logging.Logger;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * TaskNotificationSink EJB that logs a message when a scheduled task
 * has started or finished.
 */

public class SchedulerTaskNotificationSinkBean implements SessionBean {
    
    /**
     * Only stored and returned by the context accessors; handleEvent never reads it.
     */
    private SessionContext mySessionCtx;
    
    // Logger
    private static final Logger logger = LogManager.getLogManager().getLogger(
        SchedulerTaskNotificationSinkBean.class);
    
    // Static trace points
    private String HANDLE_EVENT = "handleEvent()";

    
    /**
     * Serial version ID.
     */
    private static final long serialVersionUID = 8053248775330257984L;    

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
    public void ejbCreate() throws CreateException {}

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
     * Logs a message for task started and task finished events;
     * all other events are ignored.
     */
    public void handleEvent(TaskNotificationInfo taskNotificationInfo)
        throws RemoteException {

        boolean isTracingEnabled= logger.isLogging(112);
        // Read before the tracing check because both the trace text and the logged message need
        // it; a null notification fails here before any entry trace is written.
        String  taskID          = taskNotificationInfo.getTaskStatus().getTaskId();
        int     eventType       = taskNotificationInfo.getEventType();
        
        if (isTracingEnabled) {
            logger.entry( 112, HANDLE_EVENT, taskNotificationInfo);
            logger.text( 112, HANDLE_EVENT, "taskID=" + taskID );
            logger.text( 112, HANDLE_EVENT, "eventType=" + eventType );
        }
        
        
        // STARTED and FINISHED messages are logged whether or not tracing is on; any other event
        // type hits default and produces only the trace lines.
        switch(eventType) {
            case TaskNotificationInfo.STARTED: {
                logger.message(
                    102,
                    "handleEvent",
                    SchedulerEjbMessages.TASK_STARTED_1,
                    new Object[] { taskID });
                break;
            }
            case TaskNotificationInfo.FINISHED: {
                logger.message(
                    102,
                    "handleEvent",
                    SchedulerEjbMessages.TASK_FINISHED_1,
                    new Object[] { taskID });
                break;
            }
            default:
                break;
        }

        // Reached only when message logging completes without throwing, so an exception leaves the
        // entry trace unmatched.
        if (isTracingEnabled) {
            logger.exit(112, HANDLE_EVENT);
        }
    }

}
