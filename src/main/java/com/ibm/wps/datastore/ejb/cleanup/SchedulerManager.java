/*
 * Declares the scheduler manager's remote calls: create, find and cancel one unique CRON task per
 * handler name, and create or look up run-once tasks by ID. Each call can fail remotely or with
 * this package's SchedulerException.
 */
package com.ibm.wps.datastore.ejb.cleanup;

import com.ibm.websphere.scheduler.TaskInfo;
import com.ibm.websphere.scheduler.TaskStatus;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of SchedulerManagerBean: the business methods that its home's create() gives
 * to clients.
 */
public interface SchedulerManager extends EJBObject {

    String createUniqueTask(String name, String interval) throws RemoteException, SchedulerException;

    TaskInfo getUniqueTask(String name) throws RemoteException, SchedulerException;

    TaskStatus cancelUniqueTask(String name) throws RemoteException, SchedulerException;

    String createTask(String name, boolean taskNotificationEnabled) throws RemoteException, SchedulerException;

    TaskInfo getTaskByID(String name, String id) throws RemoteException, SchedulerException;
}
