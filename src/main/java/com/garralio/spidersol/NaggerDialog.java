/*
 * Android dialog whose three buttons decide whether it keeps appearing: one stores a true flag
 * under the preference key, one only dismisses, and one goes to YesClickListener.
 * isNaggingDismissed reads that flag back and returns false when it was never stored.
 */
package com.garralio.spidersol;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.maimaiinc.spiderSolitaire.R;

public final class NaggerDialog extends Dialog {
	/**
	 * Must match the literal that NeverClickListener writes, or a stored dismissal would never be
	 * read back here.
	 */
	private final String dismissedKey = "naggingDismissed";
	SharedPreferences prefs = null;

	private View.OnClickListener yesListener = new YesClickListener(
			this);
	private View.OnClickListener laterListener = new LaterClickListener(
			this);
	private View.OnClickListener neverListener = new NeverClickListener(
			this);

	public final boolean isNaggingDismissed() {
		return prefs.getBoolean(dismissedKey, false);
	}

	public NaggerDialog(Context context, SharedPreferences prefs) {
		super(context);
		this.prefs = prefs;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nagger);
		setTitle(R.string.naggertitle);
		((Button) findViewById(R.id.button_yes))
				.setOnClickListener(yesListener);
		((Button) findViewById(R.id.button_later)).setOnClickListener(
				laterListener);
		((Button) findViewById(R.id.button_never)).setOnClickListener(
				neverListener);
	}
}
