// Stand-in for the Kongzue DialogV3 library's MessageDialog; written from this app's calls.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * Title, text, an OK button and (when its text is given) a cancel button. A button closes the
 * dialog unless its listener returns true. Listeners may be set after show().
 */
public class MessageDialog extends BaseDialog {
    private final String title, message, okText, cancelText;
    private OnDialogButtonClickListener okListener, cancelListener;

    private MessageDialog(AppCompatActivity activity, String title, String message, String okText, String cancelText) {
        super(activity);
        this.title = title;
        this.message = message;
        this.okText = okText;
        this.cancelText = cancelText;
    }

    public static MessageDialog show(AppCompatActivity activity, String title, String message, String okText, String cancelText) {
        MessageDialog d = new MessageDialog(activity, title, message, okText, cancelText);
        d.showDialog();
        return d;
    }

    public MessageDialog setOkButton(OnDialogButtonClickListener listener) {
        okListener = listener;
        return this;
    }

    public MessageDialog setCancelButton(OnDialogButtonClickListener listener) {
        cancelListener = listener;
        return this;
    }

    @Override
    protected Dialog createDialog() {
        // This is always a platform AlertDialog. The library draws its own layout in the style
        // chosen in DialogSettings.
        AlertDialog.Builder b = new AlertDialog.Builder(activity, alertTheme())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(TextUtils.isEmpty(okText) ? activity.getString(android.R.string.ok) : okText, null);
        if (!TextUtils.isEmpty(cancelText)) b.setNegativeButton(cancelText, null);
        return b.create();
    }

    @Override
    protected void onShown() {
        AlertDialog d = (AlertDialog) dialog;
        wire(d.getButton(DialogInterface.BUTTON_POSITIVE), true);
        wire(d.getButton(DialogInterface.BUTTON_NEGATIVE), false);
    }

    private void wire(Button button, final boolean ok) {
        if (button == null) return;
        button.setOnClickListener(v -> {
            OnDialogButtonClickListener l = ok ? okListener : cancelListener;
            if (l == null || !l.onClick(MessageDialog.this, v)) doDismiss();
        });
    }
}
