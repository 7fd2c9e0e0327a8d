// Stand-in for libGDX's AndroidApplication: an Activity whose initializeForView sets Gdx.* and returns
// the engine's plain View (GdxView), which drives the ApplicationListener on the main looper.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import com.badlogic.gdx.Gdx;

public class AndroidApplication extends Activity {
    private GdxView gdxView;

    public View initializeForView(com.badlogic.gdx.c_2 listener, AndroidApplicationConfiguration config) {
        gdxView = new GdxView(this, listener);
        Gdx.app = gdxView;
        Gdx.graphics = gdxView;
        Gdx.audio = gdxView;
        Gdx.input = gdxView;
        Gdx.files = gdxView;
        Gdx.gl = gdxView;
        return gdxView;
    }

    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        if (gdxView != null) gdxView.dispose();
        super.onDestroy();
    }
}
