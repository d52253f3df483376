/*
 * Stand-in for the portal's list model, which can't be had here.
 */
package com.ibm.portal;

import java.util.Iterator;

public interface ListModel
{
  Iterator iterator();
}
