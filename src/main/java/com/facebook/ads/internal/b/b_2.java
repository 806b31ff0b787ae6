/*
 * Logs an impression at most once per instance: a() notifies the listener, gathers parameters from
 * the data provider, hands them to the subclass hook a(Map), marks the instance as logged, passes
 * a message to q.g, then notifies the listener again.
 */
package com.facebook.ads.internal.b;

import android.content.Context;

import com.facebook.ads.internal.icons.q;

import java.util.HashMap;
import java.util.Map;

public abstract class b_2 {
    private final Context auN;
    /**
     * Set only after the subclass hook returns, so a hook that throws leaves the impression
     * unlogged.
     */
    private boolean auQ;
    protected final c auO;
    protected final com.facebook.ads.internal.j.a_2 auP;

    public b_2(Context context, c listener, com.facebook.ads.internal.j.a_2 dataProvider) {
        this.auN = context;
        this.auO = listener;
        this.auP = dataProvider;
    }

    public final void a() {
        if (!this.auQ) {
            if (this.auO != null) {
                this.auO.vV();
            }
            Map<String, String> params = new HashMap<>();
            if (this.auP != null) {
                this.auP.a(params);
            }
            a(params);
            this.auQ = true;
            q.g(this.auN, "Impression logged");
            if (this.auO != null) {
                this.auO.e();
            }
        }
    }

    protected abstract void a(Map<String, String> map);
}
