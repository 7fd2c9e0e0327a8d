/*
 * Ad listener that holds the main activity and passes the ad-closed event straight to the base
 * listener.
 */
package com.garralio.spidersol;

import com.google.android.gms.ads.AdListener;

final class AdClosedListener extends AdListener {
    final MainActivity activity;

    AdClosedListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
    }
}
