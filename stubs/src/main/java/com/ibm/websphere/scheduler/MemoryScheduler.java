/*
 * Stand-in for the application server's scheduler service, which can't be had here: an in-memory
 * scheduler. A task with a start time fires once at that time on a timer thread. It has no
 * calendar, so a task with only a CRON interval is stored and never fired.
 */
package com.ibm.websphere.scheduler;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MemoryScheduler
  implements Scheduler
{
  private static final Logger LOG = Logger.getLogger(MemoryScheduler.class.getName());

  private final Map<String, Task> tasks = new LinkedHashMap<String, Task>();
  private final Timer timer = new Timer("scheduler", true);
  private int lastId;

  public TaskInfo createTaskInfo(Class taskInfoInterface)
  {
    return new Task();
  }

  public synchronized TaskStatus create(TaskInfo taskInfo)
  {
    final Task task = (Task)taskInfo;
    task.taskId = String.valueOf(++lastId);
    task.status = TaskStatus.SCHEDULED;
    tasks.put(task.taskId, task);
    // Only the start time drives firing here; the real WebSphere scheduler also runs a task again
    // by its repeat interval and number of repeats, which this class stores but never acts on.
    if (task.startTime != null) {
      timer.schedule(new TimerTask()
      {
        public void run()
        {
          fire(task);
        }
      }, task.startTime);
    }
    return task.toStatus();
  }

  public synchronized TaskStatus cancel(String taskId, boolean purge)
    throws SchedulerException
  {
    Task task = tasks.get(taskId);
    if (task == null) {
      throw new SchedulerException("No task with ID " + taskId);
    }
    task.status = TaskStatus.CANCELLED;
    if (purge) {
      tasks.remove(taskId);
    }
    return task.toStatus();
  }

  public synchronized Iterator findTasksByName(String name)
  {
    List<TaskInfo> found = new ArrayList<TaskInfo>();
    for (Task task : tasks.values()) {
      if (task.name.equals(name)) {
        found.add(task);
      }
    }
    return found.iterator();
  }

  public synchronized TaskInfo getTask(String taskId)
  {
    return tasks.get(taskId);
  }

  /**
   * Sends the start event, has the handler process the task, sends the finish event, and purges
   * the task when it says so. A cancelled task does not fire.
   */
  private void fire(Task task)
  {
    synchronized (this) {
      if (task.status == TaskStatus.CANCELLED) {
        return;
      }
    }
    try
    {
      notify(task, TaskNotificationInfo.STARTED);
      task.handler.create().process(task.toStatus());
      notify(task, TaskNotificationInfo.FINISHED);
    }
    catch (Exception e)
    {
      LOG.log(Level.WARNING, "Task " + task.taskId + " failed", e);
    }
    finally
    {
      synchronized (this) {
        task.status = TaskStatus.COMPLETE;
        if (task.autoPurge) {
          tasks.remove(task.taskId);
        }
      }
    }
  }

  private static void notify(Task task, int eventType)
    throws Exception
  {
    if (task.sink != null && (task.eventMask & eventType) != 0) {
      task.sink.create().handleEvent(new TaskNotificationInfo(eventType, task.toStatus()));
    }
  }

  /** A task's settings, as the beans set them and the scheduler reads them. */
  private static class Task
    implements BeanTaskInfo
  {
    String taskId;
    String name;
    int status;
    TaskHandlerHome handler;
    NotificationSinkHome sink;
    int eventMask;
    Date startTime;
    String startTimeInterval;
    String repeatInterval;
    int numberOfRepeats;
    boolean autoPurge;
    String calendarJNDIName;
    String calendarSpecifier;
    int qos;
    int executionOptions;
    int expectedDuration;

    TaskStatus toStatus()
    {
      return new TaskStatus(taskId, name, status, startTime);
    }

    public String toString()
    {
      return "TaskInfo(taskId=" + taskId + ", name=" + name + ", status=" + status + ", repeatInterval=" + repeatInterval + ", startTime=" + startTime + ")";
    }

    public String getTaskId() { return taskId; }
    public String getName() { return name; }
    public int getStatus() { return status; }
    public String getRepeatInterval() { return repeatInterval; }
    public boolean getAutoPurge() { return autoPurge; }
    public Date getStartTime() { return startTime; }
    public String getUserCalendarJNDIName() { return calendarJNDIName; }
    public String getUserCalendarSpecifier() { return calendarSpecifier; }
    public int getNumberOfRepeats() { return numberOfRepeats; }

    public void setTaskHandler(TaskHandlerHome home) { handler = home; }
    public void setNotificationSink(NotificationSinkHome home, int mask) { sink = home; eventMask = mask; }
    public void setName(String name) { this.name = name; }
    public void setStartTime(Date startTime) { this.startTime = startTime; }
    public void setStartTimeInterval(String interval) { startTimeInterval = interval; }
    public void setRepeatInterval(String interval) { repeatInterval = interval; }
    public void setNumberOfRepeats(int repeats) { numberOfRepeats = repeats; }
    public void setAutoPurge(boolean autoPurge) { this.autoPurge = autoPurge; }
    public void setUserCalendar(String jndiName, String specifier) { calendarJNDIName = jndiName; calendarSpecifier = specifier; }
    public void setQOS(int qos) { this.qos = qos; }
    public void setTaskExecutionOptions(int options) { executionOptions = options; }
    public void setExpectedDuration(int seconds) { expectedDuration = seconds; }
  }
}
