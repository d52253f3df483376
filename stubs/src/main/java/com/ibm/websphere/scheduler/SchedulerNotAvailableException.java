/*
 * Stand-in for the application server's scheduler API, which can't be had here: the scheduler
 * cannot be reached.
 */
package com.ibm.websphere.scheduler;

public class SchedulerNotAvailableException
  extends SchedulerException
{
  private static final long serialVersionUID = 1L;

  public SchedulerNotAvailableException(String message)
  {
    super(message);
  }
}
