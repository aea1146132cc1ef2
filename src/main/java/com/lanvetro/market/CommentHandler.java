/*
 * Handles the results sent back by ActivityCommentList's background work on the main thread, by
 * the value of msg.what. 0 shows msg.obj as a toast and 1 confirms the comment and finishes. 2
 * treats msg.obj as a download URL, starts DownloadService, sets result 1 and finishes, while 3
 * shows a download error. Each message first dismisses the activity's progress dialog.
 */
package com.lanvetro.market;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brarara.boyaacamera.R;
import com.lanvetro.market.service.DownloadService;

class CommentHandler extends Handler {
    final ActivityCommentList activity;

    CommentHandler(ActivityCommentList activity) {
        // The no-argument Handler constructor binds to the current thread's Looper, so this must
        // be built on the UI thread for the toasts and view updates below.
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // Runs for every message, so the dialog must exist when any message arrives.
        activity.progressDialog.dismiss();
        
        if (msg.what == 0) {
            activity.progressDialog.dismiss();
            // For code 0, msg.obj must be non-null or toString throws.
            Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
        }
        else if (msg.what == 1) {
            Toast.makeText(activity, activity.getResources().getString(R.string.mk_test_pinglunchenggong), Toast.LENGTH_SHORT).show();
            activity.progressDialog.dismiss();
            activity.finish();
        }
        else if (msg.what == 2) {
            activity.progressDialog.dismiss();

            // Tag "1" together with the download label puts the button back in its download state
            // before the activity closes.
            activity.downloadButton.setTag("1");
            activity.downloadButton.setText(activity.getResources().getString(R.string.mk_test_download));

            String url = msg.obj.toString();
        
          Intent intent = new Intent(activity.getBaseContext(), DownloadService.class);
          // DownloadService reads the "path", "softId" and "name" extras.
          intent.putExtra("path", url);
          intent.putExtra("softId", activity.softId);
          intent.putExtra("name", activity.softName);
          activity.startService(intent);
            // Result code 1 tells the caller that a download was started.
            activity.setResult(1);
            activity.finish();
        }
        else if (msg.what == 3) {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            Toast.makeText(activity, activity.getResources().getString(R.string.mk_test_xiazaichucuo), Toast.LENGTH_SHORT).show();
        }
    }
}
