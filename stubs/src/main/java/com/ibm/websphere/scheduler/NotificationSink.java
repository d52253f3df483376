/*
 * Stand-in for the application server's scheduler API, which can't be had here: the remote
 * interface of a bean that receives task events.
 */
package com.ibm.websphere.scheduler;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface NotificationSink
  extends EJBObject
{
  void handleEvent(TaskNotificationInfo info)
    throws RemoteException;
}
