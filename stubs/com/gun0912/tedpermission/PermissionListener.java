/*
 * Stand-in for TedPermission's PermissionListener (com.gun0912.tedpermission 1.x), which is not
 * served: the callbacks TedPermission.check() reports to.
 */
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
