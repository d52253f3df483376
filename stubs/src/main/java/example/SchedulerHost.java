/*
 * The example that starts the module. It does the application server's part, which can't be had
 * here: binds the in-memory scheduler and the homes in the in-memory JNDI namespace, tells each
 * home its bean class, and then runs each job of the scheduler manager for one task name.
 *
 * Arguments: the task name (the JNDI name of a task handler home, such as ejb/SchedulerTask) and a
 * CRON interval.
 */
package example;

import com.ibm.websphere.scheduler.EJSStatelessSchedulerTaskHomeBean_364deb82;
import com.ibm.websphere.scheduler.EJSStatelessSchedulerTaskNotificationSinkHomeBean_5a1c93e7;
import com.ibm.websphere.scheduler.MemoryScheduler;
import com.ibm.websphere.scheduler.Scheduler;
import com.ibm.wps.datastore.ejb.cleanup.EJSStatelessSchedulerManagerHomeBean_03598d10;
import com.ibm.wps.datastore.ejb.cleanup.SchedulerManager;
import com.ibm.wps.datastore.ejb.cleanup.SchedulerManagerBean;
import com.ibm.wps.datastore.ejb.cleanup.SchedulerTaskBean;
import com.ibm.wps.datastore.ejb.cleanup.SchedulerTaskNotificationSinkBean;

import java.rmi.RemoteException;

import javax.naming.Context;
import javax.naming.InitialContext;

public final class SchedulerHost
{
  public static final String SCHEDULER_JNDI_NAME = "java:comp/env/wps/Scheduler";
  public static final String TASK_HANDLER_JNDI_NAME = "ejb/SchedulerTask";
  public static final String NOTIFICATION_SINK_JNDI_NAME = "ejb/SchedulerTaskNotificationSink";

  private SchedulerHost() {}

  /**
   * Binds the scheduler and the task handler's and sink's homes, and returns the scheduler
   * manager's home, each home told its bean class.
   */
  public static EJSStatelessSchedulerManagerHomeBean_03598d10 deploy(Scheduler scheduler)
    throws Exception
  {
    Context context = new InitialContext();
    context.rebind(SCHEDULER_JNDI_NAME, scheduler);
    EJSStatelessSchedulerTaskHomeBean_364deb82 taskHome = new EJSStatelessSchedulerTaskHomeBean_364deb82();
    taskHome.setBeanClass(SchedulerTaskBean.class);
    context.rebind(TASK_HANDLER_JNDI_NAME, taskHome);
    EJSStatelessSchedulerTaskNotificationSinkHomeBean_5a1c93e7 sinkHome = new EJSStatelessSchedulerTaskNotificationSinkHomeBean_5a1c93e7();
    sinkHome.setBeanClass(SchedulerTaskNotificationSinkBean.class);
    context.rebind(NOTIFICATION_SINK_JNDI_NAME, sinkHome);
    EJSStatelessSchedulerManagerHomeBean_03598d10 managerHome = new EJSStatelessSchedulerManagerHomeBean_03598d10();
    managerHome.setBeanClass(SchedulerManagerBean.class);
    return managerHome;
  }

  public static void main(String[] args)
    throws Exception
  {
    String name = args[0];
    SchedulerManager manager = deploy(new MemoryScheduler()).create();
    try
    {
      System.out.println("createUniqueTask: " + manager.createUniqueTask(name, args[1]));
      System.out.println("getUniqueTask: " + manager.getUniqueTask(name));
      String id = manager.createTask(name, true);
      System.out.println("createTask: " + id);
      System.out.println("createTask again: " + manager.createTask(name, true));
      for (int i = 0; i < 100 && manager.getTaskByID(name, id) != null; i++) {
        Thread.sleep(100);
      }
      System.out.println("getTaskByID after the run: " + manager.getTaskByID(name, id));
      System.out.println("cancelUniqueTask: " + manager.cancelUniqueTask(name));
    }
    catch (RemoteException e)
    {
      System.out.println(e);
      System.exit(1);
    }
  }
}
