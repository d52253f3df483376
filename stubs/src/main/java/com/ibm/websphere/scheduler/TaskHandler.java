/*
 * Stand-in for the application server's scheduler API, which can't be had here: the remote
 * interface of a task handler bean.
 */
package com.ibm.websphere.scheduler;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface TaskHandler
  extends EJBObject
{
  void process(TaskStatus status)
    throws RemoteException;
}
