/*
 * Pool task that downloads one shop picture to a local path. On success it clears the owner's
 * imagesLoading flag and sends message 1 to the owner's handler.
 */
package com.brarara.makeup.gallery3d.makeup;

import com.brarara.makeup.pluginFramework.util.NetworkUtils;

class DownloadImageTask implements Runnable {
    private final String path;

    private final String url;

    final ShopSource owner;

    DownloadImageTask(final ShopSource operator, final String url, final String path) {
        this.owner = operator;
        this.url = url;
        this.path = path;
    }

    @Override
    public void run() {
        boolean success = NetworkUtils.downloadFile(url, path);
        // A failed download changes nothing, so imagesLoading stays as it was.
        if (success) {
            this.owner.imagesLoading = false;
            this.owner.handler.sendEmptyMessage(1);
        }
    }
}
