/*
 * Android button handler that only dismisses the dialog and stores nothing, so isNaggingDismissed
 * still reports false afterwards.
 */
package com.garralio.spidersol;

import android.view.View;

final class LaterClickListener implements View.OnClickListener {
	final NaggerDialog dialog;

	LaterClickListener(NaggerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
