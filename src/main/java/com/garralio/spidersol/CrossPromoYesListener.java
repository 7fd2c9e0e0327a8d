/*
 * Handles a "yes" on a cross-promotion dialog: it opens the store details page for the promoted
 * package, passes the promo key to markNoNagCross, and logs an analytics event whose action is the
 * package name rather than a promo action string.
 */
package com.garralio.spidersol;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.analytics.HitBuilders;

final class CrossPromoYesListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final String packageName;
    final String promoKey;

    CrossPromoYesListener(final MainActivity activity, final String packageName, final String promoKey) {
        this.activity = activity;
        this.packageName = packageName;
        this.promoKey = promoKey;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The package name goes into a market details URI, and the app that accepts that scheme
        // shows the page.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        activity.getContext().startActivity(intent);
        activity.markNoNagCross(promoKey);
        ((SpiderApplication)activity.getApplication()).getTracker().send(new HitBuilders.EventBuilder().setCategory("crosspromo").setAction(packageName).setLabel("yes").build());
    }
}
