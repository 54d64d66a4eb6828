/*
 * Builds the update prompt from the server's message, the apk URL and a forced flag. The dialog
 * does no network work itself: it only starts DownloadService with the URL under
 * Constants.APK_DOWNLOAD_URL, the same key the service reads.
 */
package com.valronex.base.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.valronex.R;

/**
 * Offers the new version: 更新 downloads and installs it (DownloadService); 取消 is there only when
 * the update is not forced ("1").
 */
public class UpdateDialog {

    public Dialog onCreateDialog(final Context context, String content, final String url, String forced) {
        // Only the exact string "1" forces the update. A null, "0" or any other value leaves it
        // optional. A forced dialog also can't be closed with back or an outside tap, because
        // setCancelable receives false.
        boolean isForced = "1".equals(forced);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.update_dialog_title)
                .setMessage(content)
                .setCancelable(!isForced)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The context is captured when the dialog is built and is used later to
                        // start the service when the button is tapped.
                        Intent intent = new Intent(context, DownloadService.class);
                        intent.putExtra(Constants.APK_DOWNLOAD_URL, url);
                        context.startService(intent);
                    }
                });
        if (!isForced) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        return builder.create();
    }
}
