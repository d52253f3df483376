/*
 * Stand-in for the portal's logger, which can't be had here. It writes to java.util.logging:
 * level 100 is an error, other levels below 110 are informational or warning messages, and 110 and
 * up are trace levels.
 */
package com.ibm.wps.logging;

import com.ibm.wps.util.MessageCode;

import java.util.Locale;
import java.util.logging.Level;

public class Logger
{
  private final java.util.logging.Logger log;

  Logger(java.util.logging.Logger log)
  {
    this.log = log;
  }

  private static Level toLevel(int level)
  {
    if (level <= 100) {
      return Level.SEVERE;
    }
    if (level < 110) {
      return Level.INFO;
    }
    return level == 110 ? Level.FINE : Level.FINER;
  }

  public boolean isLogging(int level)
  {
    return log.isLoggable(toLevel(level));
  }

  public void entry(int level, String source)
  {
    text(level, source, "entry");
  }

  public void entry(int level, String source, Object arg)
  {
    text(level, source, "entry: " + arg);
  }

  public void entry(int level, String source, Object arg1, Object arg2)
  {
    text(level, source, "entry: " + arg1 + ", " + arg2);
  }

  public void exit(int level, String source)
  {
    text(level, source, "exit");
  }

  public void exit(int level, String source, Object result)
  {
    text(level, source, "exit: " + result);
  }

  public void text(int level, String source, String text)
  {
    text(level, source, text, null);
  }

  public void text(int level, String source, String text, Throwable thrown)
  {
    log.logp(toLevel(level), log.getName(), source, text, thrown);
  }

  public void message(int level, String source, MessageCode code, Object[] args)
  {
    message(level, source, code, args, null);
  }

  /** Formats the code's text in the default locale and logs it. */
  public void message(int level, String source, MessageCode code, Object[] args, Throwable thrown)
  {
    if (log.isLoggable(toLevel(level))) {
      text(level, source, code.formatMessage(Locale.getDefault(), args), thrown);
    }
  }
}
