/*
 * Puts a loaded banner ad into the main layout. The activity, anchor view, ad view and layout are
 * captured at construction, and onAdLoaded adds the ad view to the layout when the ad finishes
 * loading.
 */
package com.garralio.spidersol;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

final class BannerAdListener
extends AdListener {

  final MainActivity activity;
  final View anchor;
  final AdView adView;
  final RelativeLayout layout;

  BannerAdListener(MainActivity mainActivity, View view, AdView adView, RelativeLayout relativeLayout) {
    this.activity = mainActivity;
    this.anchor = view;
    this.adView = adView;
    this.layout = relativeLayout;
  }

  @Override
  public final void onAdOpened() {
    super.onAdOpened();
  }

  @Override
  public final void onAdLoaded() {
    super.onAdLoaded();
    // The -2 values are WRAP_CONTENT, and rule 14 is RelativeLayout.CENTER_HORIZONTAL. The banner
    // is sized to its content and centred across the layout.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
    layoutParams.addRule(14, this.anchor.getId());
    // add the banner only once
    if (this.adView.getParent() == null) {
      this.layout.addView(this.adView, layoutParams);
      return;
    }
  }
}
