/*
 * Part of the RxPermissions 2 stand-in (no registry serves the library): one permission and
 * whether it is granted.
 */
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
