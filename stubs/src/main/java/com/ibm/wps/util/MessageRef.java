/*
 * Stand-in for the portal's message reference interface, which can't be had here.
 */
package com.ibm.wps.util;

public interface MessageRef
{
  MessageCode getMessageCode();

  Object[] getMessageArguments();
}
