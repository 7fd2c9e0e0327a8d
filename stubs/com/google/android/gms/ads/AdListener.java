// Stand-in for Mobile Ads' AdListener: empty callbacks that subclasses override.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
