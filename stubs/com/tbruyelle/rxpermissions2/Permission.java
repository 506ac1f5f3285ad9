/*
 * Part of the RxPermissions 2 stand-in (no registry serves the library): whether one requested
 * permission is granted.
 */
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final boolean granted;

    public Permission(boolean granted) {
        this.granted = granted;
    }
}
