/*
 * An AsyncTask whose doInBackground simply delegates to loadInBackground. Here loadInBackground
 * does no work and returns null.
 */
package com.brarara.makeup.beautymakeup;

import android.os.AsyncTask;

class BackgroundTask extends AsyncTask<String, Void, String> {

    final MakeupMainActivity activity;

    BackgroundTask(MakeupMainActivity activity) {
        this.activity = activity;
    }

    protected String loadInBackground(String... params) {
        return null;
    }

    @Override
    protected String doInBackground(String... params) {
        return loadInBackground(params);
    }
}
