/* Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2.Permission): the outcome of a permission request. */
package com.tbruyelle.rxpermissions2;

/**
 * The library's Permission also carries the permission's name; this one has none.
 */
public class Permission {
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    Permission(boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
