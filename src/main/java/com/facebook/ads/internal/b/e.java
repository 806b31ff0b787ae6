/*
 * Keeps a static, thread-safe registry from string keys to c_2 views; ak returns the view for a
 * key, or null, and a(view) drops every key mapped to that exact instance.
 */
package com.facebook.ads.internal.b;

import com.facebook.ads.internal.view.c_2;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class e extends com.facebook.ads.internal.b.a_2 {
   private static final ConcurrentMap<String, c_2> avd = new ConcurrentHashMap();

   public static void a(c_2 view) {
      Iterator iterator = avd.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         // Identity comparison; removing entries while iterating is allowed on a
         // ConcurrentHashMap.
         if(entry.getValue() == view) {
            avd.remove(entry.getKey());
         }
      }

   }

   public static c_2 ak(String key) {
      return avd.get(key);
   }

   public static enum a_2 {
      UNSPECIFIED,
      VERTICAL,
      HORIZONTAL;
   }
}
