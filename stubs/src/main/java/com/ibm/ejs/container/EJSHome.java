/*
 * Stand-in for the EJB container's home base class, which can't be had here. The host tells each
 * home which bean class it creates; createWrapper creates and initializes a bean of it and wraps it
 * in a proxy of the remote interface that the home's create() returns.
 */
package com.ibm.ejs.container;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;

public abstract class EJSHome
{
  private Class beanClass;

  public EJSHome()
    throws RemoteException
  {}

  /** The host's part: the bean class this home creates. */
  public void setBeanClass(Class beanClass)
  {
    this.beanClass = beanClass;
  }

  /**
   * Creates a bean, gives it its (absent) session context, runs its ejbCreate and returns a wrapper
   * that forwards each call to the bean's method of the same name. The bean's own exceptions pass
   * through unwrapped.
   */
  public Object createWrapper(BeanO beanO)
    throws CreateException, RemoteException
  {
    final Object bean;
    Class remote;
    try
    {
      bean = beanClass.newInstance();
      remote = getClass().getMethod("create").getReturnType();
      ((SessionBean)bean).setSessionContext(null);
      beanClass.getMethod("ejbCreate").invoke(bean);
    }
    catch (InvocationTargetException e)
    {
      if (e.getCause() instanceof CreateException) {
        throw (CreateException)e.getCause();
      }
      throw new CreateFailureException(e.getCause());
    }
    catch (ReflectiveOperationException e)
    {
      throw new CreateFailureException(e);
    }
    return Proxy.newProxyInstance(remote.getClassLoader(), new Class[] { remote }, (proxy, method, args) -> {
      try
      {
        return beanClass.getMethod(method.getName(), method.getParameterTypes()).invoke(bean, args);
      }
      catch (InvocationTargetException e)
      {
        throw e.getCause();
      }
    });
  }

  /** Drops the instance whose creation failed; the stand-in keeps no pool, so there is nothing to free. */
  public void createFailure(BeanO beanO)
  {
  }
}
