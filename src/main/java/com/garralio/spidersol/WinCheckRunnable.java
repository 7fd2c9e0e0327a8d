/*
 * Follows up a win by logging a win event to the app's analytics tracker. It then uses the stored
 * win count to show at most one of three things: the NaggerDialog, an interstitial, or a
 * cross-promotion dialog. The win count is only read here.
 */
package com.garralio.spidersol;

import android.app.AlertDialog;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.HitBuilders;
import com.maimaiinc.spiderSolitaire.R;

final class WinCheckRunnable implements Runnable {
    final GameEventHandler winHandler;

    WinCheckRunnable(GameEventHandler winHandler) {
        this.winHandler = winHandler;
    }

    @Override
    public final void run() {
        ((SpiderApplication)this.winHandler.activity.getApplication()).getTracker().send((new HitBuilders.EventBuilder()).setCategory("game_event").setAction("win").build());
        NaggerDialog dialog = new NaggerDialog(this.winHandler.activity, PreferenceManager.getDefaultSharedPreferences(this.winHandler.activity));
        int wins = PreferenceManager.getDefaultSharedPreferences(this.winHandler.activity).getInt("win", 0);
        // The branches are tried in order and only one runs. At 6, 9, 12 and so on, the nag dialog
        // shows unless dismissed. Odd counts from 3 up show the interstitial, as does 9 once
        // nagging is dismissed. Even counts from 6 up reach the cross-promo branch, so 6 with
        // nagging dismissed goes there. Counts 0, 1, 2 and 4 show nothing.
        if(!dialog.isNaggingDismissed() && wins >= 4 && wins % 3 == 0) {
            dialog.show();
        } else if(wins % 2 == 1 && wins > 1) {
            this.winHandler.activity.showInterstitial();
        } else if(wins % 2 == 0 && wins > 5) {
            MainActivity activity = this.winHandler.activity;
            // Needs at least four non-empty tags, read in order as key, title, tag and detail.
            if(activity.tags != null && activity.tags.length > 3 && !activity.tags[0].equals("") && !activity.tags[1].equals("") && !activity.tags[2].equals("") && !activity.tags[3].equals("")) {
                String promoKey = activity.tags[0];
                String promoTitle = activity.tags[1];
                String promoTag = activity.tags[2];
                String promoDetail = activity.tags[3];
                // A flag named nonagcross plus the key, when true, suppresses this promo; it
                // defaults to false.
                if(!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("nonagcross" + promoKey, false)) {
                    ((SpiderApplication)activity.getApplication()).getTracker().send((new HitBuilders.EventBuilder()).setCategory("crosspromo").setAction(promoTag).setLabel("shown").build());
                    // The text template receives the title first and the detail second.
                    String message = String.format(activity.getString(R.string.crosspromo_text), new Object[]{promoTitle, promoDetail});
                    // The yes and no listeners receive both the key and the tag; the later
                    // listener gets only the tag.
                    AlertDialog.Builder builder = (new AlertDialog.Builder(activity)).setTitle(activity.getString(R.string.crosspromo_title)).setMessage(message).setPositiveButton(R.string.yes, new CrossPromoYesListener(activity, promoTag, promoKey)).setNeutralButton(R.string.later, new CrossPromoLaterListener(activity, promoTag)).setNegativeButton(R.string.crosspromo_no, new CrossPromoNoListener(activity, promoKey, promoTag));
                    // The icon is optional; without one the dialog shows with no icon.
                    if(activity.icon != null) {
                        builder.setIcon(activity.icon);
                    }

                    builder.show();
                }
            }
        }

    }
}
