/*
 * Holds one custom permission name as a string constant.
 */
package com.obrinia.shengao;

public final class Manifest {
  public static final class permission {
    public static final String shengao = "getui.permission.GetuiService.com.obrinia.shengao";
  }
}
