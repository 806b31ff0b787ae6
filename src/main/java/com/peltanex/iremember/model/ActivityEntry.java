/*
 * Identifies a launchable activity by package name, activity name and an integer mode, and caches
 * its ResolveInfo in a transient field. An entry is built either from a ResolveInfo or from stored
 * names. In the second case resolve asks the PackageManager for the activity when nothing is
 * cached yet.
 */
package com.peltanex.iremember.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

public class ActivityEntry {

    public String packageName;
    public String activityName;
    public int mode;

    private transient ResolveInfo resolveInfo;

    /**
     * Returns null when either name is missing, so callers must check the result; mode always
     * starts at 0.
     */
    public static ActivityEntry fromResolveInfo(ResolveInfo resolveInfo) {

        ActivityEntry entry = new ActivityEntry();

        entry.packageName = resolveInfo.activityInfo.applicationInfo.packageName;
        entry.activityName = resolveInfo.activityInfo.name;
        entry.resolveInfo = resolveInfo;
        entry.mode = 0;

        return entry.packageName != null && entry.activityName != null ? entry : null;


    }

    /**
     * Only a successful lookup is cached. If the activity is not installed, resolveActivity
     * returns null and the lookup is tried again on the next call.
     */
    public ResolveInfo resolve(Context context) {
        if (resolveInfo == null && packageName != null && activityName != null) {
            Intent intent = new Intent();
            intent.setClassName(packageName, activityName);
            resolveInfo = context.getPackageManager()
                    .resolveActivity(intent, 0);
        }
        return resolveInfo;
    }

    /**
     * Hashes the same three fields that equals compares, so equal entries hash alike; a null name
     * throws NullPointerException here.
     */
    @Override
    public int hashCode() {
        int hash = 17;

        hash = hash * 31 + mode;
        hash = hash * 17 + packageName.hashCode();
        hash = hash * 17 + activityName.hashCode();

        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;

        if(obj != this) {

            if(!(obj instanceof ActivityEntry))
                equal = false;
            else {
                ActivityEntry other = (ActivityEntry) obj;
                // An entry with a null name equals only itself.
                if(other.packageName == null || other.activityName == null) {
                    equal = false;
                }
                else if(other.mode != mode || !other.packageName.equals(packageName) || !other.activityName.equals(activityName)) {
                    equal = false;
                }
            }
        }

        return equal;
    }
}
