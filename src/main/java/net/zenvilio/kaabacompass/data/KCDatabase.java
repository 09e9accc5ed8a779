/*
 * Lazily creates one process-wide database object named "KCDatabase" and exposes its PrayerDao,
 * alongside a shared fixed pool of three threads.
 */
package net.zenvilio.kaabacompass.data;

import android.content.Context;

import b.u.h;

import app.prayer.PrayerDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class KCDatabase extends h
{
   /**
    * Being volatile lets the unlocked first check in getInstance see a fully built instance.
    */
   public static volatile KCDatabase instance;

   public static final ExecutorService databaseExecutor =
      Executors.newFixedThreadPool(3);

   public static KCDatabase getInstance(Context context)
   {
      if (instance == null) {
         synchronized (KCDatabase.class) {
            // The second check inside the lock stops racing callers from each building an
            // instance. The application context keeps an activity from being held by the
            // singleton.
            if (instance == null)
               instance = new h.a_2<>
                       (context.getApplicationContext(),
                                                                    KCDatabase.class,
                                                      "KCDatabase")
                             .a();
         }
      }

      return instance;
   }

   public abstract PrayerDao getCompassDao();
}
