/*
 * Android button handler that persists a true dismissal flag with a synchronous commit and then
 * closes the dialog, so isNaggingDismissed returns true from then on.
 */
package com.garralio.spidersol;

import android.content.SharedPreferences.Editor;
import android.view.View;

final class NeverClickListener implements View.OnClickListener {
	final NaggerDialog dialog;

	NeverClickListener(NaggerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		Editor edit = dialog.prefs.edit();
		edit.putBoolean("naggingDismissed", true);
		edit.commit();
		dialog.dismiss();
	}
}
