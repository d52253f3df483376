/*
 * Stand-in for the application server's scheduler API, which can't be had here: the settings of a
 * task whose handler is a session bean.
 */
package com.ibm.websphere.scheduler;

import java.util.Date;

public interface BeanTaskInfo
  extends TaskInfo
{
  void setTaskHandler(TaskHandlerHome home);

  void setNotificationSink(NotificationSinkHome home, int eventMask);

  void setName(String name);

  void setStartTime(Date startTime);

  void setStartTimeInterval(String interval);

  void setRepeatInterval(String interval);

  void setNumberOfRepeats(int repeats);

  void setAutoPurge(boolean autoPurge);

  void setUserCalendar(String jndiName, String specifier);

  void setQOS(int qos);

  void setTaskExecutionOptions(int options);

  void setExpectedDuration(int seconds);
}
