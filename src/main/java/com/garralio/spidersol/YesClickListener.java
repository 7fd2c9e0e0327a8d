/*
 * Handles a tap on the prompt's yes button by starting an ACTION_VIEW intent for the store details
 * page of the running package, then dismissing the NaggerDialog it was built with.
 */
package com.garralio.spidersol;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this app's store page, then closes the prompt.
 */
final class YesClickListener implements View.OnClickListener {
	final NaggerDialog dialog;

	YesClickListener(NaggerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + dialog.getContext().getPackageName())));
		dialog.dismiss();
	}
}
