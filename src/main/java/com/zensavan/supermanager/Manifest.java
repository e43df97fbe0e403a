/*
 * Holds the package-scoped custom permission name as a string constant.
 */
package com.zensavan.supermanager;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.zensavan.supermanager.permission.MIPUSH_RECEIVE";
  }
}
