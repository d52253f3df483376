/*
 * Stand-in for the application server's scheduler API, which can't be had here: a stored task as
 * the scheduler reports it.
 */
package com.ibm.websphere.scheduler;

import java.util.Date;

public interface TaskInfo
{
  String getTaskId();

  String getName();

  int getStatus();

  String getRepeatInterval();

  boolean getAutoPurge();

  Date getStartTime();

  String getUserCalendarJNDIName();

  String getUserCalendarSpecifier();

  int getNumberOfRepeats();
}
