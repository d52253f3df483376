package com.ibm.wps.datastore.ejb;

import com.ibm.wps.util.MessageCode;

public final class SchedulerEjbMessages
{
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, 5724-E76, 5724-E77, and 5655-M44, (C) Copyright Example Vendor 2001, 2006 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
  private static final String RESOURCE = "com.ibm.wps.datastore.ejb.resources.SchedulerEjbMessages";
  
  private SchedulerEjbMessages() {}
  
  /**
   * Each constant gets this class's loader through the cached schedulerEjbMessagesClass: the first
   * initializer loads and stores it, and later ones reuse it. Each pairs a message code with a key
   * in the RESOURCE bundle.
   */
  public static final MessageCode INVOKE_LAZY_DELETE_SUPPORT_FAILED_1 = new MessageCode("EJPDE0001E", "com.ibm.wps.datastore.ejb.resources.SchedulerEjbMessages", "INVOKE_LAZY_DELETE_SUPPORT_FAILED_1", (SchedulerEjbMessages.schedulerEjbMessagesClass == null ? (SchedulerEjbMessages.schedulerEjbMessagesClass = loadClass("com.ibm.wps.datastore.ejb.SchedulerEjbMessages")) : SchedulerEjbMessages.schedulerEjbMessagesClass).getClassLoader());
  public static final MessageCode TASK_STARTED_1 = new MessageCode("EJPDE0002I", "com.ibm.wps.datastore.ejb.resources.SchedulerEjbMessages", "TASK_STARTED_1", (SchedulerEjbMessages.schedulerEjbMessagesClass == null ? (SchedulerEjbMessages.schedulerEjbMessagesClass = loadClass("com.ibm.wps.datastore.ejb.SchedulerEjbMessages")) : SchedulerEjbMessages.schedulerEjbMessagesClass).getClassLoader());
  public static final MessageCode TASK_FINISHED_1 = new MessageCode("EJPDE0003I", "com.ibm.wps.datastore.ejb.resources.SchedulerEjbMessages", "TASK_FINISHED_1", (SchedulerEjbMessages.schedulerEjbMessagesClass == null ? (SchedulerEjbMessages.schedulerEjbMessagesClass = loadClass("com.ibm.wps.datastore.ejb.SchedulerEjbMessages")) : SchedulerEjbMessages.schedulerEjbMessagesClass).getClassLoader());
  public static final MessageCode TASK_ALREADY_RUNNING_2 = new MessageCode("EJPDE0004W", "com.ibm.wps.datastore.ejb.resources.SchedulerEjbMessages", "TASK_ALREADY_RUNNING_2", (SchedulerEjbMessages.schedulerEjbMessagesClass == null ? (SchedulerEjbMessages.schedulerEjbMessagesClass = loadClass("com.ibm.wps.datastore.ejb.SchedulerEjbMessages")) : SchedulerEjbMessages.schedulerEjbMessagesClass).getClassLoader());
  /**
   * This field has no initializer, so the value stored while the constants above were initialized
   * is kept. Adding "= null" would clear it after they ran.
   */
  static Class schedulerEjbMessagesClass;
  /**
   * Looking up this class from within its own static initialization returns the class already
   * being initialized. ClassNotFoundException is rethrown as NoClassDefFoundError, with the
   * original kept as its cause, because field initializers cannot throw checked exceptions.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException exc)
    {
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(exc);
    }
  }
}
