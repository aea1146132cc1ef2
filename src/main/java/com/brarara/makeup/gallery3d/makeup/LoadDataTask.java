/*
 * Pool task that runs ShopSource.loadData for the given codes and logs any exception.
 */
package com.brarara.makeup.gallery3d.makeup;

import android.util.Log;

class LoadDataTask implements Runnable {
    private final String query;

    final ShopSource owner;

    LoadDataTask(final ShopSource operator, final String codes) {
        this.owner = operator;
        this.query = codes;
    }

    @Override
    public void run() {
        try {
            // An exception skips the end of loadData, so loading stays true and getItems keeps
            // returning null.
            this.owner.loadData(this.query);
        } catch (Exception e) {
            Log.e("SourceCenter", "loadData exception:", e);
        }
    }
}
