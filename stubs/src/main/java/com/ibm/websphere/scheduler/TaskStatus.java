/*
 * Stand-in for the application server's scheduler API, which can't be had here: the state of a
 * task at one moment.
 */
package com.ibm.websphere.scheduler;

import java.util.Date;

public class TaskStatus
{
  public static final int SCHEDULED = 1;
  public static final int COMPLETE = 2;
  public static final int CANCELLED = 3;

  private final String taskId;
  private final String name;
  private final int status;
  private final Date nextFireTime;

  public TaskStatus(String taskId, String name, int status, Date nextFireTime)
  {
    this.taskId = taskId;
    this.name = name;
    this.status = status;
    this.nextFireTime = nextFireTime;
  }

  public String getTaskId()
  {
    return taskId;
  }

  public String getName()
  {
    return name;
  }

  public Date getNextFireTime()
  {
    return nextFireTime;
  }

  public String toString()
  {
    return "TaskStatus(taskId=" + taskId + ", name=" + name + ", status=" + status + ", nextFireTime=" + nextFireTime + ")";
  }
}
