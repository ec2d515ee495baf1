/*
 * Builds a loading dialog from the dialog_loading layout and shows it at once. It keeps the dialog
 * in one static field, so cancelDialogForLoading can close the most recent one from anywhere. The
 * back key closes it, but a touch outside does not.
 */
package io.dcloud.chengmei.util.fadada;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import io.dcloud.chengmei.R;

/**
 * 加载框
 */
public class LoadingDialog {
    /** showDialogForLoading 最后显示的加载框 */
    private static Dialog mLoadingDialog;

    /** 显示加载框并返回它 */
    public static Dialog showDialogForLoading(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        Dialog dialog = new Dialog(context, R.style.NullAnimationDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        mLoadingDialog = dialog;
        return dialog;
    }

    /** 关闭 showDialogForLoading 显示的加载框 */
    public static void cancelDialogForLoading() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            // Cleared even when the dialog was already hidden, so a second cancel call does
            // nothing.
            mLoadingDialog = null;
        }
    }
}
