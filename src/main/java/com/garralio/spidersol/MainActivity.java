/*
 * Hosts the libGDX solitaire game in an Android activity and connects it to preferences, ads,
 * analytics, and Google Play games and cloud state. onCreate reads the default SharedPreferences
 * into the board's GameSettings, wraps the game view in a RelativeLayout with a banner ad, starts
 * loading an interstitial, builds a GoogleApiClient and starts NewAppFetchTask. saveScore updates
 * the win, loss and streak counters in those preferences. saveStateToCloud appends the same
 * counters to the serialized board and writes the result to cloud slot 3. onStateResult reads a
 * payload in that format back and merges it. The saving, savePending and exitPending flags
 * coordinate a save that is in flight with later save requests and with the back key.
 */
package com.garralio.spidersol;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks;
import com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.maimaiinc.spiderSolitaire.R;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The interface methods onConnected and onDisconnected are empty here. Sign-in results go to the
 * SignInConnectionCallbacks and SignInFailedListener objects that connectToGoogle registers on the
 * client.
 */
public class MainActivity extends AndroidApplication implements
        ConnectionCallbacks, OnConnectionFailedListener {

    int conflictRequest = 88;
    int saveRequest = 89;
    /**
     * Set to true only in saveStateToCloud, and only when an update is actually sent to the cloud;
     * while it is true, later save requests and the back key only record that they are pending.
     */
    boolean saving = false;
    boolean savePending = false;
    boolean exitPending = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Crash reporting is started before anything else, so a failure later in onCreate is
        // already covered by it.
        Fabric.with(this, new Crashlytics());
        SpiderApplication application = (SpiderApplication) getApplication();
        Tracker tracker = application.getTracker();
        tracker.enableAdvertisingIdCollection(true);
        tracker.setScreenName("com.garralio.spidersol.MainActivity");
        // Sends one screen-view hit for each activity creation, using the tracker owned by
        // SpiderApplication.
        tracker.send(new HitBuilders.AppViewBuilder().build());

        // Window features have to be requested before any content is set; setContentView comes
        // much later, at the end of the layout setup.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);


        // The preference defaults to false, so a fresh install is locked to landscape;
        // onActivityResult repeats this choice after the settings screen returns.
        if (prefs.getBoolean("allowrotate", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Records the same rotate preference as an analytics event on every startup.
        application.getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("startup")
                .setAction(prefs.getBoolean("allowrotate", false) ? "rotate" : "norotate")
                .build());

        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        final AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();

        // Stored in a static field on GameSettings before the screen is constructed, not in the
        // board's own settings object.
        GameSettings.cardStylePreference = prefs.getInt("cardstyle", 0);

        // Must come before applySettings, because applySettings dereferences gameScreen.board
        // right away.
        gameScreen = new SolitaireScreen();

        applySettings(prefs);

        // listener is created in a field initializer, so it already exists here; it is attached
        // before the screen is handed to libGDX.
        gameScreen.callback = listener;
        // initializeForView returns a View instead of setting the content, so the game can share a
        // RelativeLayout with the banner.
        final View gameView = initializeForView(gameScreen, cfg);

        final AdView adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.BANNER);

        // Requests coming from the listed test devices receive test ads rather than live ones; the
        // same list is repeated in loadInterstitial.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("597D612C81E13B48B05911F2EA2F249E")
                .addTestDevice("36FA55DBC70BD994D123067B04C2C4B5")
                .addTestDevice("D2B0F10F10F384BC36777D2B25994843")
                .addTestDevice("C80A8C58CDAD1E07586B8FC67DAE9608")
                .addTestDevice("D6E3BAF0143FCFCDF6402E1D93322E6D")
                .addTestDevice("02B8557DBE7FE0676D600946DF0D8C48")
                .addTestDevice("01706A20606990B52AD48A4791959FD1")
                .addTestDevice("02B8557DBE7FE0676D600946DF0D8C48")
                .addTestDevice("8A72BF0146780B7B70B468FBA5D082A3")
                .addTestDevice("6CD2F6CAE466F0CABA403E4ADAD7EE94")
                .addTestDevice("CE591508C21615A29177B7BF3FE9B21D")
                .addTestDevice("3331B736E834FDBAC837E6F08FE5668B")

                .build();

        final RelativeLayout layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams params;
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A fixed id lets RelativeLayout rules refer to the game view. The banner itself is not
        // added to the layout here; its listener receives the game view, the ad view and the
        // layout.
        int gameViewId = 222;
        gameView.setId(gameViewId);
        layout.addView(gameView, params);

        adView.setAdListener(new BannerAdListener(this, gameView, adView, layout));
        // Start loading the ad in the background.
        adView.loadAd(adRequest);


        loadInterstitial();


        final GameSettings gset = gameScreen.board.getSettings();


        // The stored string is scaled by 0.8, so "1" gives 0.8 and "2" gives 1.6. A value that is
        // not numeric makes Float.valueOf throw NumberFormatException during onCreate.
        gset.animSpeed = 0.8f * Float.valueOf(prefs.getString("animspeed", "1"));
        gset.scoringEnabled = prefs.getBoolean("scoring", true);
        gset.timerEnabled = prefs.getBoolean("timed", true);
        gset.soundEnabled = prefs.getBoolean("sfx", true);
        // The suit count is kept as a string preference, so it goes through Integer.valueOf; the
        // default "1" gives one suit.
        gset.suitCount = Integer.valueOf(prefs.getString("suits", "1"));
        setContentView(layout);
        // No callbacks are attached while building; connectToGoogle registers them just before it
        // connects.
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(Games.API)
                .addApi(AppStateManager.API)
                .build();

        // Once the user has cancelled a sign-in (recorded in onActivityResult for request 123),
        // later launches do not connect automatically.
        if (prefs.getBoolean("signinCanceled", false)) {
        } else {
            connectToGoogle(prefs);
        }

        stateLoader = new NewAppFetchTask(this);
        // onStateResult cancels progressDialog without a null check, so that dialog must be
        // assigned before any state result is handled.
        stateLoader.execute(new Void[]{});



        // isInEu returns false as soon as termsAccepted is stored, so the dialog appears only
        // until the terms are accepted. The cancel button opens the policy details, and the
        // confirm and dismiss actions go to their own listeners.
        if (isInEu()) {
            SweetAlertDialog dialog =
                    new SweetAlertDialog(MainActivity.this)
                            .setTitleText(getString(R.string.eu_title))
                            .setContentText(getString(R.string.eu_text))
                            .setCancelText(getString(R.string.eu_details))
                            .setConfirmText(getString(R.string.eu_accept))
                            .showCancelButton(true)
                            .setCancelClickListener(new PrivacyPolicyListener(this))
                            .setConfirmClickListener(new TermsAcceptListener(this));


            dialog.setOnDismissListener(new TermsDismissListener(this));
            dialog.show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    NewAppFetchTask stateLoader;
    ProgressDialog progressDialog;

    /**
     * Does nothing while the client is not connected. Otherwise it asks for the player's weekly
     * public score on leaderboard_1, and the answer arrives asynchronously in
     * LeaderboardResultCallback.
     */
    public final void loadLeaderboardScore() {
        if (apiClient.isConnected()) {

            Games.Leaderboards.loadCurrentPlayerLeaderboardScore(apiClient,
                    getResources().getString(R.string.leaderboard_1),
                    LeaderboardVariant.TIME_SPAN_WEEKLY, LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(new LeaderboardResultCallback(this));
        }
    }

    /**
     * Created in a field initializer while the activity is constructed, so it is bound to that
     * thread's looper.
     */
    Handler handler = new Handler();
    public boolean ready = false;

    /**
     * The listeners are registered before connect() so the first connection outcome reaches them.
     * Each call adds a new pair, and the failure listener receives prefs so it can act on the
     * stored preferences.
     */
    public final void connectToGoogle(final SharedPreferences prefs) {
        apiClient.registerConnectionFailedListener(new SignInFailedListener(this, prefs));
        apiClient.registerConnectionCallbacks(new SignInConnectionCallbacks(this));
        apiClient.connect();
    }


    /**
     * These interface callbacks stay empty; the listeners registered in connectToGoogle handle
     * connection events.
     */
    @Override
    public void onConnected(Bundle connectionHint) {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * If a save is in flight, the request is only recorded in savePending and no data is built.
     * Otherwise the payload is the board text, a "%", then nine colon-separated counters. For
     * example, streak 2, winstreak 5, lossstreak -3, loss 4, win 10, besttime 250, bestscore 900,
     * gamesstarted 14 and bestmove 130 give "...%2:5:-3:4:10:250:900:14:130". onStateResult splits
     * on "%", so the board text must not contain that character.
     */
    final void saveStateToCloud(boolean exit) {
        if (saving) {
            savePending = true;
        } else {
            String data = gameScreen.board.serialize();

            final SharedPreferences prefsp = PreferenceManager.getDefaultSharedPreferences(this);
            data += String.format("%%%d:%d:%d:%d:%d:%d:%d:%d:%d", prefsp.getInt("streak", 0),
                    prefsp.getInt("winstreak", 0),
                    prefsp.getInt("lossstreak", 0),
                    prefsp.getInt("loss", 0),
                    prefsp.getInt("win", 0),
                    prefsp.getLong("besttime", 99999),
                    prefsp.getInt("bestscore", 0),
                    prefsp.getInt("gamesstarted", 0),
                    prefsp.getInt("bestmove", 0));

            // When the client is offline nothing is sent and saving stays false, so a later call
            // tries again with fresh data. The exit flag is passed along to AppStateCallback.
            if (apiClient.isConnected()) {
                saving = true;
                // Slot key 3 is written with the platform default charset; onStateResult and
                // resolveConflict decode with the same Charset.defaultCharset().
                AppStateManager.updateImmediate(apiClient, 3, data.getBytes()).setResultCallback(new AppStateCallback(this, exit));


            }

        }

    }


    @Override
    protected void onResume() {
        // Settings are reapplied on every resume, so changes to preferences made while the
        // activity was in the background are picked up.
        applySettings(PreferenceManager.getDefaultSharedPreferences(this));
        // Turns continuous rendering back on in case it was switched off while the activity was
        // away.
        if (!Gdx.graphics.isContinuousRendering())
            Gdx.graphics.setContinuousRendering(true);
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode,
                                    Intent intent) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Request 1 handles a screen that returns RESULT_OK. A "new" extra set to true deals a
        // fresh game and offers an interstitial; after that, speed, sound, the other settings and
        // orientation are reread from preferences.
        if (requestCode == 1) {
            if (responseCode == Activity.RESULT_OK) {
                if (intent != null) {
                    if (intent.getBooleanExtra("new", false)) {
                        gameScreen.deal(false);
                        showInterstitial();
                    }
                }
                // Uses the same 0.8 scaling as onCreate, so both paths give the same animation
                // speed for the same preference value.
                gameScreen.board.getSettings().animSpeed = 0.8f * Float.valueOf(prefs.getString("animspeed", "1"));
                gameScreen.board.getSettings().soundEnabled = prefs.getBoolean("sfx", true);


                applySettings(prefs);
                if (prefs.getBoolean("allowrotate", false)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        } else if (requestCode == 123) {
            if (responseCode == RESULT_CANCELED) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("signinCanceled", true);
                editor.commit();
            } else if (responseCode == RESULT_OK) {
                apiClient.connect();
            }
        }

        // The superclass is called last and for every request code, including codes not handled
        // above.
        super.onActivityResult(requestCode, responseCode, intent);
    }

    /**
     * Picks which copy of cloud slot data to keep when local and server versions differ. A null
     * side always yields the other side. Otherwise each payload must have at least four "@@"
     * sections, and the fourth must have at least two ":" fields, or the indexing below throws.
     */
    void resolveConflict(int stateKey, String resolvedVersion, byte[] localData, byte[] serverData) {
        byte[] resolvedData;
        if (localData == null) resolvedData = serverData;
        else {
            if (serverData == null) resolvedData = localData;
            else {
                String localState = new String(localData, Charset.defaultCharset());
                String serverState = new String(serverData, Charset.defaultCharset());

                String[] localContent = localState.split("@@");

                // Index 3 is the fourth "@@" section. Splitting it on ":" gives the board fields,
                // and field 1 of those is compared below.
                String[] localBoardData = localContent[3].split(":");

                String[] serverContent = serverState.split("@@");

                String[] serverBoardData = serverContent[3].split(":");

                // The second ":" field of the fourth "@@" section is read as the score. It is
                // parsed as an int, so a non-numeric value throws NumberFormatException.
                long localScore = Integer.valueOf(localBoardData[1]);

                long serverScore = Integer.valueOf(serverBoardData[1]);

                // The local copy is kept when its score is higher or when it is 0. For local 0 and
                // server 500 the local copy is kept; for local 300 and server 500, or a 400–400
                // tie, the server copy is kept.
                if (localScore > serverScore || localScore == 0)
                    resolvedData = localData;
                else {
                    resolvedData = serverData;
                }
            }
        }

        // The chosen bytes are sent with resolvedVersion so the cloud service can match this
        // resolution to the conflict it reported.
        AppStateManager.resolve(apiClient, stateKey, resolvedVersion, resolvedData);
    }

    // Applies a loaded cloud state (board plus "%"-separated stats) or resolves a conflict.
    void onStateResult(AppStateManager.StateResult result) {
        AppStateManager.StateLoadedResult loadedResult = result.getLoadedResult();
        AppStateManager.StateConflictResult conflictResult = result.getConflictResult();
        if (loadedResult != null) {
            if (loadedResult.getLocalData() != null) {
                // Part 0 is the board text and part 1 holds the stats. A payload without "%" gives
                // a single part, and then the stats merge is skipped.
                String[] content = new String(loadedResult.getLocalData(), Charset.defaultCharset()).split("%");
                gameScreen.savedState = content[0];
                // An empty board part falls back to the "laststate" preference string, which may
                // itself be null.
                if (gameScreen.savedState == null || gameScreen.savedState.length() == 0) {
                    gameScreen.savedState = PreferenceManager.getDefaultSharedPreferences(this)
                            .getString("laststate", null);
                }
                if (content.length > 1) {
                    String statsData = content[1];
                    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                    SharedPreferences.Editor editor = prefs.edit();
                    int streak = prefs.getInt("streak", 0);
                    int winstreak = prefs.getInt("winstreak", 0);
                    int losestreak = prefs.getInt("lossstreak", 0);
                    int loss = prefs.getInt("loss", 0);
                    int win = prefs.getInt("win", 0);
                    long besttime = prefs.getLong("besttime", 99999);
                    int bestscore = prefs.getInt("bestscore", 0);
                    int gamesstarted = prefs.getInt("gamesstarted", 0);
                    int bestmove = prefs.getInt("bestmove", 99999);
                    String[] stats = statsData.split(":");
                    // The stats are merged only when exactly nine fields are present; any other
                    // count leaves the local preferences unchanged. A field that is not numeric
                    // makes Integer.valueOf or Long.valueOf throw.
                    if (stats.length == 9) {
                        // The current streak simply takes the cloud value. The counters and
                        // records below keep the better of the two values: the larger for
                        // winstreak, loss, win, bestscore and gamesstarted, and the smaller for
                        // besttime.
                        if (streak != Integer.valueOf(stats[0]).intValue()) {
                            editor.putInt("streak", Integer.valueOf(stats[0]));
                        }
                        if (winstreak < Integer.valueOf(stats[1]).intValue()) {
                            editor.putInt("winstreak", Integer.valueOf(stats[1]));
                        }
                        // Loss streaks are stored as negative numbers by saveScore, so the smaller
                        // value is the longer streak. For example, local -3 and cloud -5 give -5.
                        if (losestreak > Integer.valueOf(stats[2]).intValue()) {
                            editor.putInt("lossstreak", Integer.valueOf(stats[2]));
                        }
                        if (loss < Integer.valueOf(stats[3]).intValue()) {
                            editor.putInt("loss", Integer.valueOf(stats[3]));
                        }
                        if (win < Integer.valueOf(stats[4]).intValue()) {
                            editor.putInt("win", Integer.valueOf(stats[4]));
                        }
                        if (besttime > Long.valueOf(stats[5])) {
                            editor.putLong("besttime", Long.valueOf(stats[5]));
                        }
                        if (bestscore < Integer.valueOf(stats[6]).intValue()) {
                            editor.putInt("bestscore", Integer.valueOf(stats[6]));
                        }
                        if (gamesstarted < Integer.valueOf(stats[7]).intValue()) {
                            editor.putInt("gamesstarted", Integer.valueOf(stats[7]));
                        }
                        // A cloud bestmove of 0 or less is ignored, so an unset cloud record
                        // cannot replace a real local one.
                        if (bestmove > Integer.valueOf(stats[8]).intValue() && Integer.valueOf(stats[8]).intValue() > 0) {
                            editor.putInt("bestmove", Integer.valueOf(stats[8]));
                        }
                        editor.commit();
                    }
                }
            }
        } else if (conflictResult != null) {
            resolveConflict(conflictResult.getStateKey(), conflictResult.getResolvedVersion(),
                    conflictResult.getLocalData(), conflictResult.getServerData());
        }
        // Runs after both branches, and also when the result has neither part. A new game is dealt
        // whenever there is no saved state or the board's findOriginCard returns null.
        if (!(gameScreen.savedState != null && gameScreen.board.findOriginCard() != null)) {
            gameScreen.newGame();
        }
        // Called on every path through this method, so the dialog closes whether the load
        // succeeded, hit a conflict or carried no data.
        progressDialog.cancel();
    }

    void markNoNagCross(String key) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        // Every key gets its own flag under the "nonagcross" prefix. apply() writes in the
        // background, unlike the commit() calls used elsewhere in this class.
        editor.putBoolean("nonagcross" + key, true);
        editor.apply();
    }


    SolitaireScreen gameScreen;
    GoogleApiClient apiClient;

    InterstitialAd interstitial;


    @Override
    public void onConnectionFailed(ConnectionResult result) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The fallback state is the locally stored "laststate", which may be null when nothing has
        // been stored yet.
        gameScreen.savedState = prefs.getString("laststate", null);
        gameScreen.newGame();
    }


    String[] tags;

    /**
     * Returns true only when at least one achievement unlock was requested, which needs a win and
     * a connected client. An analytics event is sent for every call, and the single commit at the
     * end stores both the win and the loss branches.
     */
    final boolean saveScore(boolean win, int score, long time, int moves) {
        boolean isAchieved = false;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();


        SpiderApplication application = (SpiderApplication) getApplication();

        application.getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("game_event")
                .setAction("save_score")
                .build());


        int streak = prefs.getInt("streak", 0);
        int winstreak = prefs.getInt("winstreak", 0);
        int losestreak = prefs.getInt("lossstreak", 0);
        if (!win) {
            editor.putInt("loss", prefs.getInt("loss", 0) + 1);

            // A loss first resets any winning streak to 0 and then counts down. Streak 3 becomes
            // -1, and -2 becomes -3. lossstreak records the most negative value reached.
            if (streak > 0) streak = 0;
            --streak;
            editor.putInt("streak", streak);
            if (streak < losestreak) {
                editor.putInt("lossstreak", streak);
            }
        } else {
            int total = prefs.getInt("win", 0) + 1;
            editor.putInt("win", total);
            // bestmove and besttime default to 99999 here, so the first recorded win always sets
            // both.
            if (moves < prefs.getInt("bestmove", 99999)) {
                editor.putInt("bestmove", moves);
            }
            if (score > prefs.getInt("bestscore", 0))
                editor.putInt("bestscore", score);

            if (prefs.getLong("besttime", 99999) > time)
                editor.putLong("besttime", time);

            // A win resets a losing streak to 0 and then counts up. Streak -4 becomes 1, and 2
            // becomes 3.
            if (streak < 0) streak = 0;
            streak++;
            editor.putInt("streak", streak);
            if (streak > winstreak) {
                editor.putInt("winstreak", streak);
            }

            if (apiClient.isConnected()) {
                try {
                    // total is the win count with this win. For example, the achi_5 unlock is
                    // first requested when total is 5, which is the fifth win.
                    if (total > 0) {
                        // The checks are cumulative and run on every win, so at total 20 the
                        // achi_1, achi_5 and achi_20 unlocks are all requested again.
                        Games.Achievements.unlock(apiClient, getResources().getString(R.string.achi_1));
                        isAchieved = true;
                    }
                    if (total > 4) {
                        Games.Achievements.unlock(apiClient,
                                getResources().getString(R.string.achi_5));
                        isAchieved = true;
                    }
                    if (total > 19) {
                        Games.Achievements.unlock(apiClient,
                                getResources().getString(R.string.achi_20));
                        isAchieved = true;
                    }
                    if (total > 99) {
                        Games.Achievements.unlock(apiClient,
                                getResources().getString(R.string.achi_100));
                        isAchieved = true;
                    }
                    if (total > 499) {
                        Games.Achievements.unlock(apiClient,
                                getResources().getString(R.string.achi_500));
                        isAchieved = true;
                    }
                    if (total > 999) {
                        Games.Achievements.unlock(apiClient,
                                getResources().getString(R.string.achi_1000));

                        isAchieved = true;
                    }
                    if (total > 4999) {
                        Games.Achievements.unlock(apiClient, getResources().getString(R.string.achi_5000));
                        isAchieved = true;
                    }
                    // The move and time achievements depend only on this game's figures, not on
                    // the win total.
                    if (moves <= 120) {
                        Games.Achievements.unlock(apiClient, getResources().getString(R.string.achi_120_moves));
                        isAchieved = true;
                    }
                    if (time <= 300) {
                        Games.Achievements.unlock(apiClient, getResources().getString(R.string.achi_300_seconds));
                        isAchieved = true;

                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }


            } else {
                isAchieved = false;
            }

        }
        editor.commit();

        return isAchieved;
    }

    /**
     * Each call replaces the interstitial field with a new ad object, and that ad starts loading
     * right away. Every interstitial gets its own AdClosedListener.
     */
    private void loadInterstitial() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdListener(new AdClosedListener(this));
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("4A50F3DAE779282E46E686D034F682FD")
                .addTestDevice("36FA55DBC70BD994D123067B04C2C4B5")
                .addTestDevice("D2B0F10F10F384BC36777D2B25994843")
                .addTestDevice("C80A8C58CDAD1E07586B8FC67DAE9608")
                .addTestDevice("D6E3BAF0143FCFCDF6402E1D93322E6D")
                .addTestDevice("02B8557DBE7FE0676D600946DF0D8C48")
                .addTestDevice("01706A20606990B52AD48A4791959FD1")
                .addTestDevice("02B8557DBE7FE0676D600946DF0D8C48")
                .addTestDevice("8A72BF0146780B7B70B468FBA5D082A3")
                .addTestDevice("6CD2F6CAE466F0CABA403E4ADAD7EE94")
                .addTestDevice("DF253551830E5D0AA6B6BC868E70C6A7")

                .build();
        interstitial.loadAd(adRequest);
        Log.i("loadInter", "Inter loading");
    }

    public final void showInterstitial() {
        if (interstitial == null || !interstitial.isLoaded()) {
            Log.i("showInter", "Not Loaded");
        } else {
            long currentTime = System.currentTimeMillis();
            Log.i("showInter", "Loaded");
            // 5 * 60 * 1000 is 300000 ms, so ads are at least five minutes apart. With lastinter
            // at 1,000,000, the next ad shows only after 1,300,000. When nothing is stored the
            // value is 0, so the first loaded ad shows.
            if (currentTime >
                    PreferenceManager.getDefaultSharedPreferences(this).getLong("lastinter", 0) + 5 * 60 * 1000) {
                interstitial.show();
                // The next ad starts loading as soon as this one is shown, so a later call has a
                // loaded ad to use.
                loadInterstitial();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                editor.putLong("lastinter", currentTime);
                editor.commit();
            } else {
                Log.i("showInter", "Out of threshold");
            }
        }
    }


    /**
     * Built in a field initializer, which runs before onCreate, so the listener is ready when
     * onCreate assigns it to gameScreen.callback.
     */
    GameEventListener listener = new GameEventHandler(this);

    /**
     * Requires gameScreen to be built, because it writes straight into the board's settings
     * object. onCreate, onResume and onActivityResult all call it.
     */
    private void applySettings(SharedPreferences prefs) {
        Resources res = getResources();

        final GameSettings set = gameScreen.board.getSettings();
        set.scoreLabel = res.getString(R.string.ingame_score);
        set.movesLabel = res.getString(R.string.ingame_moves);
        set.timeLabel = res.getString(R.string.ingame_time);
        set.winMessage = res.getString(R.string.ingame_congrats);
        set.bestLabel = res.getString(R.string.stats_score);
        set.weeklyRankLabel = res.getString(R.string.ingame_rank);
        // Takes the first two letters of the locale's language code. A code shorter than two
        // characters would make substring throw.
        set.language = Locale.getDefault().getLanguage().substring(0, 2);
        set.bestScore = prefs.getInt("bestscore", 0);

        gameScreen.board.getSettings().suitCount = Integer.valueOf(prefs.getString("suits", "1"));
        // Card scale follows screen density. For example, density 2.0 gives about 0.133 and
        // density 3.0 gives 0.2.
        gameScreen.board.getSettings().cardScale = getResources().getDisplayMetrics().density / 15;
        gameScreen.board.getSettings().soundEnabled = prefs.getBoolean("sfx", true);
        // On large screens the card style is forced to 2. Nothing here sets largeScreen back to
        // false.
        if (getResources().getBoolean(R.bool.screen_large)) {
            gameScreen.board.getSettings().largeScreen = true;
            gameScreen.board.getSettings().cardStyle = 2;
        }

    }

    /**
     * Reads the URL synchronously, so on Android it has to run off the main thread. A malformed
     * URL or a read error returns null instead of throwing.
     */
    public static Drawable loadDrawable(String imageUrl) {
        Drawable drawable = null;
        try {
            InputStream is = new URL(imageUrl).openStream();
            drawable = Drawable.createFromStream(is, null);
            is.close();
        } catch (MalformedURLException e) {
        } catch (IOException e) {
        }

        return drawable;
    }


    Drawable icon;

    /**
     * Returns false once the terms have been accepted. Otherwise it tries, in order, the SIM
     * country, the network country and the time zone, and returns true at the first match that
     * points to Europe. If none matches, the uncertain flag decides the answer.
     */
    private boolean isInEu() {
        boolean eucheck = true;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs.getBoolean("termsAccepted", false) == true) {
            eucheck = false;

        } else {


            // The codes are uppercase two-letter ISO country codes; the comparisons below ignore
            // case.
            List<String> euList = new ArrayList<String>();
            euList.add("AT");
            euList.add("BE");
            euList.add("BG");
            euList.add("HR");
            euList.add("CY");
            euList.add("CZ");
            euList.add("DK");
            euList.add("EE");
            euList.add("FI");
            euList.add("FR");
            euList.add("GF");
            euList.add("PF");
            euList.add("TF");
            euList.add("DE");
            euList.add("GR");
            euList.add("HU");
            euList.add("IE");
            euList.add("IT");
            euList.add("LV");
            euList.add("LT");
            euList.add("LU");
            euList.add("MT");
            euList.add("NL");
            euList.add("PL");
            euList.add("PT");
            euList.add("RO");
            euList.add("SK");
            euList.add("SI");
            euList.add("ES");
            euList.add("SE");
            euList.add("ES");
            euList.add("GB");


            // stays set when a check fails or the time zone is inconclusive; then the user counts as EU
            boolean uncertain = true;

            try {
                final TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                final String simCountryIso = tm.getSimCountryIso();
                // Only a two-letter code is compared; a null or empty SIM country falls through to
                // the next check.
                if (simCountryIso != null && simCountryIso.length() == 2) { // SIM country code is available
                    String locale = simCountryIso.toUpperCase();


                    for (int i = 0; i < euList.size(); i++) {
                        if (euList.get(i).equalsIgnoreCase(locale)) {
                            eucheck = true;
                            Gdx.app.log("eucheck", "is EU User (sim)");

                            return eucheck;
                        }
                    }

                }
                // Reached only when the SIM check finished without an exception. It is the one
                // place that sets uncertain to false.
                uncertain = false;
            } catch (Exception e) {
            }
            try {
                final TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                // The network country is not checked on CDMA phones; for those, only the SIM and
                // time-zone checks count.
                if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                    final String simCountryIso = tm.getNetworkCountryIso();
                    if (simCountryIso != null && simCountryIso.length() == 2) { // network country code is available
                        String locale = simCountryIso.toUpperCase();


                        for (int i = 0; i < euList.size(); i++) {
                            if (euList.get(i).equalsIgnoreCase(locale)) {
                                eucheck = true;
                                Gdx.app.log("eucheck", "is EU User (net)");
                                return eucheck;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                uncertain = true;
            }

            try {
                String deviceTimeZone = TimeZone.getDefault().getID().toLowerCase();
                // Time-zone IDs shorter than 10 characters, such as "UTC", count as inconclusive.
                // A longer ID such as "Asia/Tokyo" with no match leaves uncertain as it was.
                if (deviceTimeZone.length() >= 10) {


                    if (deviceTimeZone.contains("euro")) {
                        eucheck = true;
                        Gdx.app.log("eucheck", "is EU User (time)");
                        return eucheck;
                    }

                } else {
                    uncertain = true;
                }
            } catch (Exception e) {
                uncertain = true;
            }

            try {
                String deviceTimeZone = TimeZone.getDefault().getID().toLowerCase();
                if (deviceTimeZone.length() >= 10) {


                    if (deviceTimeZone.contains("europe")) {
                        eucheck = true;
                        Gdx.app.log("eucheck", "is EU User (time) " + deviceTimeZone);
                        return eucheck;
                    }

                } else {
                    uncertain = true;
                }
            } catch (Exception e) {
                uncertain = true;
            }
            // For example, SIM "jp", network "jp" and zone "Asia/Tokyo" leave uncertain false, so
            // the result is false. Zone "UTC" sets uncertain to true, so the result is true.
            eucheck = uncertain;
            if (eucheck) Gdx.app.log("eucheck", "is EU User (err)");
        }
        return eucheck;
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // While a cloud save is in flight, the back key only records exitPending and consumes
            // the event, so the activity stays open for now.
            if (saving) {
                exitPending = true;
                return true;
            } else {
                finish();
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            // The menu key calls a static SolitaireScreen method on the current screen.
            SolitaireScreen.dragStopped(gameScreen);
        }

        return super.onKeyUp(keyCode, event);

    }


}
