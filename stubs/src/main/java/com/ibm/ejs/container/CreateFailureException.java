/*
 * Stand-in for the EJB container's exception for a bean creation that failed with an unexpected
 * error, which can't be had here.
 */
package com.ibm.ejs.container;

import java.rmi.RemoteException;

public class CreateFailureException
  extends RemoteException
{
  private static final long serialVersionUID = 1L;

  public CreateFailureException(Throwable cause)
  {
    super("The bean could not be created", cause);
  }
}
