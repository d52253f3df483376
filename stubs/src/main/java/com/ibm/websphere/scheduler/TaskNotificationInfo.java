/*
 * Stand-in for the application server's scheduler API, which can't be had here: an event of a
 * task, sent to its notification sink.
 */
package com.ibm.websphere.scheduler;

public class TaskNotificationInfo
{
  public static final int STARTED = 512;
  public static final int FINISHED = 16;

  private final int eventType;
  private final TaskStatus taskStatus;

  public TaskNotificationInfo(int eventType, TaskStatus taskStatus)
  {
    this.eventType = eventType;
    this.taskStatus = taskStatus;
  }

  public int getEventType()
  {
    return eventType;
  }

  public TaskStatus getTaskStatus()
  {
    return taskStatus;
  }
}
