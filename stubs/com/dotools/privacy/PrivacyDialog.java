// Stand-in for the maker's privacy-consent library (com.dotools.privacy.PrivacyDialog), which is not available.
// It shows a plain, non-cancelable consent dialog and reports the user's choice to the callback.
package com.dotools.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dotools.privacy.dialog.PrivacyCallback;

public class PrivacyDialog {
    public final Context context;
    public PrivacyCallback callback;
    public AlertDialog dialog;

    public PrivacyDialog(Context context) {
        this.context = context;
    }

    public void setOnPrivacyListener(PrivacyCallback callback) {
        this.callback = callback;
    }

    public void showDialog() {
        boolean chinese = "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (chinese) {
            builder.setTitle("隐私政策")
                    .setMessage("计算记录、历史和账本只保存在本机。存储权限用于保存这些文件，应用不会把它们发送到网络。")
                    .setPositiveButton("同意", new ChoiceListener(this, true))
                    .setNegativeButton("不同意", new ChoiceListener(this, false));
        } else {
            builder.setTitle("Privacy policy")
                    .setMessage("Your calculations, history and account book stay on this device. Storage access is used to keep these files; the app does not send them anywhere.")
                    .setPositiveButton("Agree", new ChoiceListener(this, true))
                    .setNegativeButton("Decline", new ChoiceListener(this, false));
        }
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Closes the dialog and reports the choice: agreed for the positive button, else declined.
     */
    public static class ChoiceListener implements DialogInterface.OnClickListener {
        public final PrivacyDialog privacyDialog;
        public final boolean agreed;

        public ChoiceListener(PrivacyDialog privacyDialog, boolean agreed) {
            this.privacyDialog = privacyDialog;
            this.agreed = agreed;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (privacyDialog.callback == null) {
                return;
            }
            if (agreed) {
                privacyDialog.callback.onPrivacyAgreed();
            } else {
                privacyDialog.callback.onPrivacyDeclined();
            }
        }
    }
}
