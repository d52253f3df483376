/*
 * Stand-in for the portal's interface of objects that are shown in several locales, which can't be
 * had here.
 */
package com.ibm.portal;

import java.util.Locale;

public interface Localized
{
  String getTitle(Locale locale);

  String getDescription(Locale locale);

  ListModel getLocales();
}
