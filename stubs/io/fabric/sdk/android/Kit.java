/* Stand-in for Fabric's kit base class (Fabric is not served; see Fabric). */
package io.fabric.sdk.android;

public abstract class Kit {
}
