/*
 * Stand-in for the EJB container's bean object, which can't be had here. The homes only pass a
 * null reference of it to EJSHome.createFailure.
 */
package com.ibm.ejs.container;

public class BeanO
{
}
