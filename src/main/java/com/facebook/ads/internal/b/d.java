/*
 * Reacts to video view events through four subscriber objects, each naming its event class via
 * wc() and forwarding to the listener auV, and tracks playback state in the flags l and o.
 * Autoplay in d() depends on auS having fired first, and e() reports to auW once until onDestroy
 * resets every field.
 */
package com.facebook.ads.internal.b;

import android.content.Context;

import com.facebook.ads.internal.h.q;
import com.facebook.ads.internal.view.c.a.l;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class d extends i {
   private String avb;
   private com.facebook.ads.a.a_2 auV;
   private final q<com.facebook.ads.internal.view.c.a.b_2> auR = new q<com.facebook.ads.internal.view.c.a.b_2>() {
      @Override
      public void a(com.facebook.ads.internal.view.c.a.b_2 event) {
         if(d.this.auV != null) {
            d.this.auV.d(d.this);
         }

      }

      @Override
      public Class<com.facebook.ads.internal.view.c.a.b_2> wc() {
         return com.facebook.ads.internal.view.c.a.b_2.class;
      }
   };
   protected Context auN;
   protected JSONObject ava;
   private final q<com.facebook.ads.internal.view.c.a.a_2> auU = new q<com.facebook.ads.internal.view.c.a.a_2>() {
      @Override
      public void a(com.facebook.ads.internal.view.c.a.a_2 event) {
         if(d.this.auV != null) {
            d.this.auV.b(d.this);
         }

         if(d.this.auW != null) {
            d.this.auW.b(d.this.avb, new HashMap());
         }

      }

      @Override
      public Class<com.facebook.ads.internal.view.c.a.a_2> wc() {
         return com.facebook.ads.internal.view.c.a.a_2.class;
      }
   };
   private com.facebook.ads.internal.h.f auW;
   private com.facebook.ads.internal.l.h auZ;
   protected com.facebook.ads.internal.view.h auY;
   private String auX;
   private boolean l = false;
   private boolean o = false;
   /**
    * Sets l only when a listener is attached, so without auV a later d() still returns false.
    */
   private final q<l> auS = new q<l>() {
      @Override
      public void a(l event) {
         if(d.this.auV != null) {
            d.this.l = true;
            d.this.auV.a(d.this);
         }

      }

      @Override
      public Class<l> wc() {
         return l.class;
      }
   };
   private final q<com.facebook.ads.internal.view.c.a.d> auT = new q<com.facebook.ads.internal.view.c.a.d>() {
      @Override
      public void a(com.facebook.ads.internal.view.c.a.d event) {
         if(d.this.auV != null) {
            d.this.auV.a(d.this, com.facebook.ads.a_2.atK);
         }

      }

      @Override
      public Class<com.facebook.ads.internal.view.c.a.d> wc() {
         return com.facebook.ads.internal.view.c.a.d.class;
      }
   };

   /**
    * Returns true only when l is set and a view exists; for example, l true with auY null gives
    * false and nothing is started.
    */
   public boolean d() {
      boolean started = this.l && this.auY != null;
      if(this.l) {
         if(this.auY != null) {
            // Only a positive xf() value is passed to eQ before the start call.
            if(this.auZ.xf() > 0) {
               this.auY.eQ(this.auZ.xf());
            }

            this.auY.a(com.facebook.ads.e.AUTO_STARTED);
            started = true;
         }
      }

      return started;
   }

   protected void e() {
      // o guards against duplicate reports; without auW nothing is sent and o stays false, so a
      // later call can still report.
      if(this.auW != null && !this.o) {
         this.o = true;
         Map params = new HashMap();
         this.auW.a(this.avb, params);
         if(this.auV != null) {
            this.auV.c(this);
         }
      }

   }

   /**
    * xc runs before auY is cleared; afterwards all references are null and both flags are false,
    * so d() returns false and e() does nothing until new values are set.
    */
   public void onDestroy() {
      if(this.auY != null) {
         this.auY.xc();
      }

      this.auV = null;
      this.auW = null;
      this.auX = null;
      this.l = false;
      this.avb = null;
      this.auY = null;
      this.auZ = null;
      this.ava = null;
      this.auN = null;
      this.o = false;
   }
}
