/*
 * Defines a checked exception whose text comes from a message code, not a fixed string:
 * constructors store the code and stringified arguments, and getMessage formats them for a given
 * locale.
 */
package com.ibm.wps.datastore.ejb.cleanup;

import com.ibm.portal.ListModel;
import com.ibm.portal.Localized;
import com.ibm.wps.util.ExceptionUtils;
import com.ibm.wps.util.MessageCode;
import com.ibm.wps.util.MessageRef;

import java.util.Locale;

public class SchedulerException
  extends Exception
  implements Localized, MessageRef
{
  private static final long serialVersionUID = 1L;
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, 5724-E76, 5724-E77, and 5655-M44, (C) Copyright Example Vendor 2001, 2006 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
  private final MessageCode msgCode;
  private final String[] parameter;
  
  public SchedulerException(MessageCode mc)
  {
    this(mc, null);
  }
  
  public SchedulerException(MessageCode msgCode, Object[] args)
  {
    // Every message accessor formats through the code, so it is required up front.
    if (msgCode == null) {
      throw new IllegalArgumentException("Exception message must not be null");
    }
    this.msgCode = msgCode;
    if (args != null)
    {
      // Arguments are turned into strings here, and null entries stay null, e.g. {5, null} becomes
      // {"5", null}.
      parameter = new String[args.length];
      for (int i = 0; i < args.length; i++)
      {
        Object arg = args[i];
        if (arg != null) {
          parameter[i] = arg.toString();
        }
      }
    }
    else
    {
      // With no arguments, null is passed through to formatMessage.
      parameter = null;
    }
  }
  
  public SchedulerException(MessageCode mc, Object[] args, Throwable causedBy)
  {
    this(mc, args);
    // The cause is attached after construction because the chained constructor takes none.
    initCause(causedBy);
  }
  
  public String getMessage(Locale loc)
  {
    return msgCode.formatMessage(loc, parameter);
  }
  
  public String getMessage()
  {
    // Without a locale, the default from ExceptionUtils is used.
    return getMessage(ExceptionUtils.getDefaultLocale());
  }
  
  public String getTitle(Locale loc)
  {
    return getMessage(loc);
  }
  
  public String getDescription(Locale loc)
  {
    // The title holds the full message, so no separate description is given.
    return null;
  }
  
  public ListModel getLocales()
  {
    return ExceptionUtils.getLocales();
  }
  
  public MessageCode getMessageCode()
  {
    return msgCode;
  }
  
  public Object[] getMessageArguments()
  {
    // Returns the string array built in the constructor, or null when no arguments were passed.
    return parameter;
  }
}
