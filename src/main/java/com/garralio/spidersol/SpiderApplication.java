/*
 * Application object that starts Crashlytics through Fabric at launch and hands out one shared
 * Analytics tracker. GameEventHandler uses that tracker for its game events.
 */
package com.garralio.spidersol;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.maimaiinc.spiderSolitaire.R;

import io.fabric.sdk.android.Fabric;

public class SpiderApplication extends Application {
  Tracker tracker;

  @Override
  public void onCreate() {
    super.onCreate();
    Fabric.with(this, new Crashlytics());
  }

  /**
   * The tracker is created lazily from the global_tracker config, and synchronization ensures
   * concurrent first calls build only one.
   */
  final synchronized Tracker getTracker() {
    if (this.tracker == null) {
      this.tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
    }
    return this.tracker;
  }
}
