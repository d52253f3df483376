/*
 * Stand-in for the application server's scheduler API, which can't be had here: a failed scheduler
 * call.
 */
package com.ibm.websphere.scheduler;

public class SchedulerException
  extends Exception
{
  private static final long serialVersionUID = 1L;

  public SchedulerException(String message)
  {
    super(message);
  }
}
