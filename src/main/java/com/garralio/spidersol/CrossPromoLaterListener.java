/*
 * Logs a cross-promotion dialog's "later" choice as an analytics event under the given promo
 * action; unlike the no and yes listeners, it does not call markNoNagCross.
 */
package com.garralio.spidersol;

import android.content.DialogInterface;

import com.google.android.gms.analytics.HitBuilders;

final class CrossPromoLaterListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final String promoAction;

    CrossPromoLaterListener(final MainActivity activity, final String promoAction) {
        this.activity = activity;
        this.promoAction = promoAction;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        ((SpiderApplication)activity.getApplication()).getTracker().send(new HitBuilders.EventBuilder().setCategory("crosspromo").setAction(promoAction).setLabel("later").build());
    }
}
