/*
 * Stand-in for the portal's log manager, which can't be had here: it hands out loggers over
 * java.util.logging.
 */
package com.ibm.wps.logging;

public final class LogManager
{
  private static final LogManager INSTANCE = new LogManager();

  private LogManager() {}

  public static LogManager getLogManager()
  {
    return INSTANCE;
  }

  /** A logger named after the class. */
  public Logger getLogger(Class cls)
  {
    return new Logger(java.util.logging.Logger.getLogger(cls.getName()));
  }
}
