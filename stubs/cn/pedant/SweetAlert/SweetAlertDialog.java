// Stand-in for SweetAlert's SweetAlertDialog: a plain Dialog built in code with a title, a text, a
// cancel button (hidden until showCancelButton(true)) and a confirm button. A button with a listener calls it with this
// dialog and leaves the dialog open; without one, cancel cancels and confirm dismisses.
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Only the one-argument constructor is imitated; the library also takes an alert type.
 */
public class SweetAlertDialog extends Dialog {
    public final TextView titleView, contentView;
    public final Button cancelButton, confirmButton;
    private OnSweetClickListener cancelListener, confirmListener;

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
            if (cancelListener != null) cancelListener.onClick(this); else cancel();
        });
        confirmButton.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onClick(this); else dismiss();
        });
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        layout.addView(titleView);
        layout.addView(contentView);
        layout.addView(buttons);
        setContentView(layout);
    }

    public SweetAlertDialog setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentView.setText(text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelButton.setText(text);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    /** Told which dialog's button was pressed. */
    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog dialog);
    }
}
