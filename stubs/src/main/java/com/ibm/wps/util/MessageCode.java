/*
 * Stand-in for the portal's message code utility, which can't be had here: a message code paired
 * with a key in a resource bundle.
 */
package com.ibm.wps.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class MessageCode
{
  private final String code;
  private final String bundleName;
  private final String key;
  private final ClassLoader loader;

  public MessageCode(String code, String bundleName, String key, ClassLoader loader)
  {
    this.code = code;
    this.bundleName = bundleName;
    this.key = key;
    this.loader = loader;
  }

  /**
   * Formats the key's text from the bundle for the locale with the arguments, behind the code,
   * e.g. "EJPDE0004W: ...".
   */
  public String formatMessage(Locale locale, Object[] args)
  {
    String text = ResourceBundle.getBundle(bundleName, locale, loader).getString(key);
    return code + ": " + new MessageFormat(text, locale).format(args);
  }
}
