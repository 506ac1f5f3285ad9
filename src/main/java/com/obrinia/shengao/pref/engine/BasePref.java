/*
 * Empty abstract base extended by preference holders; it declares no members.
 */
package com.obrinia.shengao.pref.engine;

public abstract class BasePref {
}
