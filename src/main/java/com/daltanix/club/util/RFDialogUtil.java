/*
 * Static wrappers over the Kongzue DialogV3 classes and Android Toast for confirm dialogs, bottom
 * menus, wait spinners and short tip popups. Most methods cast the given Context to
 * AppCompatActivity, so they must be called with such an activity or they throw
 * ClassCastException. Button and item clicks reach callers through the two nested single-method
 * listeners.
 */
package com.daltanix.club.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.daltanix.club.R;
import com.daltanix.club.RedFishApplication;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

public class RFDialogUtil {

    public static void showTextWithTwoBtn(final Context context,
                                          String title,
                                          String text,
                                          String btnText,
                                          String cancelBtnText,
                                          final ConfirmClickListener confirmClickListener) {
        // Arguments go in order title, message, OK text, cancel text; the OK listener runs the
        // caller's confirm and the cancel listener dismisses the dialog itself.
        MessageDialog.show((AppCompatActivity) context,
                title,
                text,
                btnText,
                cancelBtnText)
                .setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        confirmClickListener.confirm();
                        return false;
                    }
                }).setCancelButton(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                baseDialog.doDismiss();
                return false;
            }
        });
    }


    public static void showTextWithTwoBtn(final Context context,
                                          String text,
                                          String btnText,
                                          String cancelBtnText,
                                          final ConfirmClickListener confirmClickListener) {
        // Uses the notice string resource as the title.
        showTextWithTwoBtn(context, context.getString(R.string.notice), text, btnText, cancelBtnText, confirmClickListener);
    }

    public static void showTextWithOneBtn(final Context context, String title, String text, String btnText, final ConfirmClickListener confirmClickListener) {
        // Passes null as the cancel text, so only the confirm label is supplied.
        showTextWithTwoBtn(context, title, text, btnText, null, confirmClickListener);
    }


    public static void showTextItem(Context context, String[] textItems, final ItemClickListener itemClickListener) {
        BottomMenu.show((AppCompatActivity) context, textItems, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                // Only the index is forwarded and the item text is dropped, so callers map the
                // index back to their own array.
                itemClickListener.itemClick(index);
            }
        });
    }

    public static void showProgressDialog(AppCompatActivity context) {
        WaitDialog.show(context, context.getString(R.string.loading_text));
    }

    public static void hideProgressDialog() {
        // Takes no dialog reference and relies on the library's static dismiss, pairing with
        // showProgressDialog.
        WaitDialog.dismiss();
    }

    // 临时展示一个时间后会自动关闭提示窗
    public static void showSuccessToast(Context context, String success) {
        TipDialog.show((AppCompatActivity) context, success, TipDialog.TYPE.SUCCESS);
    }

    public static void showWarningToast(Context context, String message) {
        TipDialog.show((AppCompatActivity) context, message, TipDialog.TYPE.WARNING);
    }

    public static void showErrorToast(Context context, String message) {
        TipDialog.show((AppCompatActivity) context, message, TipDialog.TYPE.ERROR);
    }

    public static void errorMessageToast(String errorMessage) {
        // Uses the application context, so unlike the TipDialog methods it works without an
        // activity; the message uses the long duration.
        Toast.makeText(RedFishApplication.getContext(),errorMessage,Toast.LENGTH_LONG).show();
    }

    public interface ItemClickListener {
        void itemClick(int itemIndex);
    }

    /**
     * Called when the OK button of a showText dialog is tapped; the cancel button never calls it.
     */
    public interface ConfirmClickListener {
        void confirm();
    }

}
