/*
 * Supplies a home object for a stateless task handler bean: create asks the container base class
 * for a wrapper and, on any failure, reports it back to the container before the exception leaves.
 */
package com.ibm.websphere.scheduler;

import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.CreateFailureException;
import com.ibm.ejs.container.EJSHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public class EJSStatelessSchedulerTaskHomeBean_364deb82
  extends EJSHome
  implements TaskHandlerHome
{
  public EJSStatelessSchedulerTaskHomeBean_364deb82()
    throws RemoteException
  {}
  
  public TaskHandler create()
    throws CreateException, RemoteException
  {
    BeanO beanO = null;
    boolean createFailed = false;
    try
    {
      return (TaskHandler)super.createWrapper(null);
    }
    catch (CreateException createException)
    {
      createFailed = true;
      throw createException;
    }
    catch (RemoteException remoteException)
    {
      createFailed = true;
      throw remoteException;
    }
    catch (Throwable throwable)
    {
      // Any other throwable, including runtime errors, is wrapped in the container's create
      // failure exception.
      createFailed = true;
      throw new CreateFailureException(throwable);
    }
    finally
    {
      // Cleanup runs only when a catch set the flag, so a successful return skips createFailure;
      // beanO is never assigned, so null is passed.
      if (createFailed) {
        super.createFailure(beanO);
      }
    }
  }
}
