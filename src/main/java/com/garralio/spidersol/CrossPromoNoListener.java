/*
 * Handles a "no" on a cross-promotion dialog by passing the promo key to markNoNagCross and then
 * logging a crosspromo analytics event labelled no under the promo action.
 */
package com.garralio.spidersol;

import android.content.DialogInterface;

import com.google.android.gms.analytics.HitBuilders;

final class CrossPromoNoListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final String promoKey;
    final String promoAction;

    CrossPromoNoListener(final MainActivity activity, final String promoKey, final String promoAction) {
        this.activity = activity;
        this.promoKey = promoKey;
        this.promoAction = promoAction;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Marking comes before the analytics hit, so the key is recorded even if sending the event
        // throws.
        activity.markNoNagCross(promoKey);
        ((SpiderApplication)activity.getApplication()).getTracker().send(new HitBuilders.EventBuilder().setCategory("crosspromo").setAction(promoAction).setLabel("no").build());
    }
}
