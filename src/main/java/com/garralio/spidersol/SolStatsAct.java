/*
 * Shows the stored game statistics: streaks, wins, losses, best moves, time and score, and win
 * percentage. The values are read from default preferences that other screens keep up to date.
 */
package com.garralio.spidersol;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.maimaiinc.spiderSolitaire.R;

public class SolStatsAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stats);
        setTitle(R.string.stats);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int streak = prefs.getInt("streak", 0);
        int wstreak = prefs.getInt("winstreak", 0);
        int lstreak = prefs.getInt("lossstreak", 0);
        int losses = prefs.getInt("loss", 0);
        int wins = prefs.getInt("win", 0);
        // The 99999 defaults for best time and best moves are what the screen shows before any
        // such value has been stored.
        long besttime = prefs.getLong("besttime", 99999);
        int bestscore = prefs.getInt("bestscore", 0);
        int bestmove = prefs.getInt("bestmove", 99999);
        int gamesstarted = prefs.getInt("gamesstarted", 0);
        // Games started is raised to at least wins plus losses. Example: stored 2 with 3 wins and
        // 1 loss gives 4, so the percentage never exceeds 100.
        gamesstarted = (gamesstarted < (wins + losses)) ? wins + losses : gamesstarted;

        TextView txtView = (TextView) findViewById(R.id.txtStreak);
        txtView.setText(getResources().getString(R.string.stats_streak) + " " + streak);
        txtView = (TextView) findViewById(R.id.txtLStreak);
        txtView.setText(getResources().getString(R.string.stats_lstreak) + " " + lstreak);
        txtView = (TextView) findViewById(R.id.txtWStreak);
        txtView.setText(getResources().getString(R.string.stats_wstreak) + " " + wstreak);
        txtView = (TextView) findViewById(R.id.txtLosses);
        txtView.setText(getResources().getString(R.string.stats_loss) + " " + losses);
        txtView = (TextView) findViewById(R.id.txtWins);
        txtView.setText(getResources().getString(R.string.stats_wins) + " " + wins);
        txtView = (TextView) findViewById(R.id.txtMoves);
        txtView.setText(getResources().getString(R.string.stats_moves) + " " + bestmove);
        txtView = (TextView) findViewById(R.id.txtTime);
        txtView.setText(getResources().getString(R.string.stats_time) + " " + besttime);
        txtView = (TextView) findViewById(R.id.txtScore);
        txtView.setText(getResources().getString(R.string.stats_score) + " " + bestscore);
        txtView = (TextView) findViewById(R.id.txtWinPerc);
        // no games played yet: show 0% instead of NaN
        float winperc = gamesstarted > 0 ? wins * 100.0F / gamesstarted : 0.0F;
        txtView.setText(getResources().getString(R.string.stats_winperc) + " " + String.format("%.02f%%", winperc));
    }

}
