/*
 * Stand-in for the application server's scheduler API, which can't be had here: the home of a
 * notification sink bean.
 */
package com.ibm.websphere.scheduler;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public interface NotificationSinkHome
{
  NotificationSink create()
    throws CreateException, RemoteException;
}
