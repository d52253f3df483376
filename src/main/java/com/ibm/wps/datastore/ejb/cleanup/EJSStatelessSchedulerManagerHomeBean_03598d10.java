/*
 * Supplies a home object for a stateless scheduler manager bean, creating it through the container
 * wrapper and reporting failures back to the container.
 */
package com.ibm.wps.datastore.ejb.cleanup;

import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.CreateFailureException;
import com.ibm.ejs.container.EJSHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public class EJSStatelessSchedulerManagerHomeBean_03598d10
  extends EJSHome
{
  public EJSStatelessSchedulerManagerHomeBean_03598d10()
    throws RemoteException
  {}
  
  public SchedulerManager create()
    throws CreateException, RemoteException
  {
    BeanO beanO = null;
    boolean createFailed = false;
    try
    {
      // The container supplies the wrapper; the cast requires it to be a SchedulerManager.
      return (SchedulerManager)super.createWrapper(null);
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
      createFailed = true;
      // Unexpected throwables are wrapped so only the declared exception types escape.
      throw new CreateFailureException(throwable);
    }
    finally
    {
      // Cleanup runs only after a failed create; beanO stays null.
      if (createFailed) {
        super.createFailure(beanO);
      }
    }
  }
}
