package com.ibm.wps.datastore.ejb.cleanup;

import com.ibm.websphere.scheduler.TaskStatus;
import com.ibm.wps.datastore.ejb.SchedulerEjbMessages;
import com.ibm.wps.logging.LogManager;
import com.ibm.wps.logging.Logger;

import java.lang.reflect.Method;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * This Bean is attached to the TaskHandler reference.
 * WebSphere Scheduler invokes this Bean's process() method.
 */

public class SchedulerTaskBean implements SessionBean {

    private static final long serialVersionUID = 3442535112930421073L;

    private static final String COPYRIGHT =
        "Licensed Materials - Property of IBM, 5724-E76, 5724-E77, and 5655-M44, "
            + "(C) Copyright IBM Corp. 2001, 2006 - All Rights reserved. US Government Users "
            + "Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
            + "Schedule Contract with IBM Corp.";


    // Logger
    private static final Logger logger = LogManager.getLogManager().getLogger(
        SchedulerTaskBean.class);
    
    // ResourceCleaner to be invoked to perform actual cleanup
    private static final String RESOURCE_CLEANER_FACTORY = "com.ibm.wps.datastore.cleanup.ResourceCleanerFactory";
    /**
     * Name of the static, parameterless factory method that process() calls.
     */
    private static final String GET_RESOURCE_CLEANER = "getResourceCleaner";
    
    private SessionContext mySessionCtx;

    // Static trace points
    private static final String PROCESS = "process()";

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
     * This method is called by the WebSphere Scheduler and runs the resource
     * cleaner obtained from the ResourceCleanerFactory.
     *
     * @param taskStatus        task status
     */

    public void process(TaskStatus taskStatus) {

        boolean isTracingEnabled = logger.isLogging(110);
        if (isTracingEnabled) {
            logger.entry(110, PROCESS);
        }
        
        try {

            // The factory is loaded by name, so this bean needs no compile-time link to it. A null
            // parameter list finds the no-argument method, and invoke with a null target calls it
            // statically.
            Method method =
                Class.forName(RESOURCE_CLEANER_FACTORY).getMethod(
                    GET_RESOURCE_CLEANER,
                    null);
            ((Runnable) method.invoke(null)).run();
            
        } catch (Exception  e) {

            // This covers a missing class or method, a result that is not a Runnable, and anything
            // run() throws. The cleaner runs synchronously within the scheduler's call.
            logger.message(
                100,
                PROCESS,
                SchedulerEjbMessages.INVOKE_LAZY_DELETE_SUPPORT_FAILED_1,
                new Object[] {RESOURCE_CLEANER_FACTORY },
                e);
            
            // Rethrown unchecked so the scheduler sees the run as failed; errors are not caught
            // here.
            throw new RuntimeException(e);
        
        } finally {

            // Placed in finally so the exit trace is written on failure too.
            if (isTracingEnabled) {
                logger.exit(110, PROCESS);
            }
    	}
    }
}
