// Stand-in for SweetAlert's SweetAlertDialog: a plain Dialog built in code with a title, a text, a
// cancel button (hidden until a()) and a confirm button. A button with a listener calls it with this
// dialog and leaves the dialog open; without one, cancel cancels and confirm dismisses.
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog {
    public final TextView titleView, contentView;
    public final Button cancelButton, confirmButton;
    private r cancelListener, confirmListener;

    public SweetAlertDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        titleView = new TextView(context);
        contentView = new TextView(context);
        cancelButton = new Button(context);
        cancelButton.setVisibility(View.GONE);
        confirmButton = new Button(context);
        confirmButton.setText(android.R.string.ok);
        cancelButton.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.a(this); else cancel();
        });
        confirmButton.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.a(this); else dismiss();
        });
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        layout.addView(titleView);
        layout.addView(contentView);
        layout.addView(buttons);
        setContentView(layout);
    }

    /** setTitleText */
    public SweetAlertDialog a(String title) {
        titleView.setText(title);
        return this;
    }

    /** setContentText */
    public SweetAlertDialog b(String text) {
        contentView.setText(text);
        return this;
    }

    /** setCancelText */
    public SweetAlertDialog c(String text) {
        cancelButton.setText(text);
        return this;
    }

    /** setConfirmText */
    public SweetAlertDialog d(String text) {
        confirmButton.setText(text);
        return this;
    }

    /** showCancelButton */
    public SweetAlertDialog a() {
        cancelButton.setVisibility(View.VISIBLE);
        return this;
    }

    /** setCancelClickListener */
    public SweetAlertDialog a(r listener) {
        cancelListener = listener;
        return this;
    }

    /** setConfirmClickListener */
    public SweetAlertDialog b(r listener) {
        confirmListener = listener;
        return this;
    }
}
