/*
 * Stand-in for the application server's scheduler API, which can't be had here: the scheduler that
 * stores tasks and fires them.
 */
package com.ibm.websphere.scheduler;

import java.util.Iterator;

public interface Scheduler
{
  TaskInfo createTaskInfo(Class taskInfoInterface);

  TaskStatus create(TaskInfo taskInfo);

  TaskStatus cancel(String taskId, boolean purge)
    throws SchedulerException;

  Iterator findTasksByName(String name)
    throws SchedulerNotAvailableException;

  TaskInfo getTask(String taskId);
}
