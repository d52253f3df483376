/*
 * Defines message-code constants, each tying a code to a key in one resource bundle, so callers
 * can format localized text from a single shared definition.
 */
package com.ibm.wps.datastore.ejb;

import com.ibm.wps.util.MessageCode;

public final class SchedulerEjbMessages
{
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, 5724-E76, 5724-E77, and 5655-M44, (C) Copyright Example Vendor 2001, 2006 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
  /**
   * Bundle base name shared by every constant below; the bundle must hold each key they name.
   */
  private static final String RESOURCE = "com.ibm.wps.datastore.ejb.resources.SchedulerEjbMessages";
  
  /**
   * Private constructor: the class only carries static constants and cannot be instantiated from
   * outside.
   */
  private SchedulerEjbMessages() {}
  
  /**
   * Each constant gets this class's loader. Each pairs a message code with a key
   * in the RESOURCE bundle.
   */
  public static final MessageCode INVOKE_LAZY_DELETE_SUPPORT_FAILED_1 = new MessageCode("EJPDE0001E", RESOURCE, "INVOKE_LAZY_DELETE_SUPPORT_FAILED_1", SchedulerEjbMessages.class.getClassLoader());
  public static final MessageCode TASK_STARTED_1 = new MessageCode("EJPDE0002I", RESOURCE, "TASK_STARTED_1", SchedulerEjbMessages.class.getClassLoader());
  public static final MessageCode TASK_FINISHED_1 = new MessageCode("EJPDE0003I", RESOURCE, "TASK_FINISHED_1", SchedulerEjbMessages.class.getClassLoader());
  /**
   * New messages follow the same pattern, with a unique code and a key present in the bundle.
   */
  public static final MessageCode TASK_ALREADY_RUNNING_2 = new MessageCode("EJPDE0004W", RESOURCE, "TASK_ALREADY_RUNNING_2", SchedulerEjbMessages.class.getClassLoader());
}
