/*
 * Stand-in for the portal's exception utilities, which can't be had here.
 */
package com.ibm.wps.util;

import com.ibm.portal.ListModel;

import java.util.Arrays;
import java.util.Locale;

public final class ExceptionUtils
{
  private ExceptionUtils() {}

  /** The locale that messages are shown in when none is given: the JVM's default. */
  public static Locale getDefaultLocale()
  {
    return Locale.getDefault();
  }

  /** The locales that messages can be shown in: every one, since bundles fall back to their base text. */
  public static ListModel getLocales()
  {
    return () -> Arrays.asList(Locale.getAvailableLocales()).iterator();
  }
}
