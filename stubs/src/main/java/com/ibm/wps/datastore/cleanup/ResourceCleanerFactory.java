/*
 * Stand-in for the datastore's resource cleanup, which can't be had here: the cleaner it gives only
 * logs that the cleanup ran.
 */
package com.ibm.wps.datastore.cleanup;

import java.util.logging.Logger;

public final class ResourceCleanerFactory
{
  private ResourceCleanerFactory() {}

  public static Runnable getResourceCleaner()
  {
    return () -> Logger.getLogger(ResourceCleanerFactory.class.getName()).info("The datastore resource cleanup ran.");
  }
}
