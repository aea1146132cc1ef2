package com.brarara.makeup.beautymakeup;

import android.os.AsyncTask;

class BackgroundTask extends AsyncTask {

    final MakeupMainActivity activity;

    BackgroundTask(MakeupMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Does no work and returns null, and no onPostExecute is overridden.
     */
    protected String loadInBackground(String... params) {
        return null;
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return loadInBackground((String[]) arg0);
    }
}
