/*
 * Stand-in for TedPermission (com.gun0912.tedpermission 1.x), which is not served. check() looks
 * up the real state of each permission (ContextCompat.checkSelfPermission) and reports it to the
 * listener: granted when all are held, else denied with the list of those missing. It does not ask
 * the user; a denial shows the denied message, when one is set, as a toast.
 */
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;

public class TedPermission {

    private final Context context;
    private PermissionListener listener;
    private String[] permissions = new String[0];
    private int deniedMessage;

    public TedPermission(Context context) {
        this.context = context;
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** The rationale goes with a request to the user, which this stand-in does not make. */
    public TedPermission setRationaleMessage(int stringRes) {
        return this;
    }

    public TedPermission setDeniedMessage(int stringRes) {
        this.deniedMessage = stringRes;
        return this;
    }

    public void check() {
        if (listener == null) {
            throw new IllegalArgumentException("You must setPermissionListener() on TedPermission");
        }
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // With no permissions set, this reports granted, where TedPermission throws.
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            if (deniedMessage != 0) {
                Toast.makeText(context, deniedMessage, Toast.LENGTH_SHORT).show();
            }
            listener.onPermissionDenied(denied);
        }
    }
}
