/*
 * Receives the progress and result of one broker app download and reflects them in the matching
 * BrkOpenListAdapter row. Its package-visible fields must be set before the download reports: the
 * context, the adapter, the child position used as the holder-cache key, and an array whose first
 * element is the download's Future.
 */
package com.valbetor.android.valbetor.transaction.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valbetor.android.valbetor.utils.network.AsyncCallBackInterface;
import com.valbetor.android.utils.CommonUtils;

import java.io.File;
import java.util.concurrent.Future;

class DownloadCallback implements AsyncCallBackInterface {
    Context context;
    BrkOpenListAdapter adapter;
    int position;
    Future[] futures;

    // 获取网络数据完毕的消息
    @Override
    public void onSuccess(Object... objects) {
        // The first argument is the downloaded file. It goes to the package installer through
        // ACTION_VIEW with the APK MIME type; then the row is reset and both the future and the
        // cache entry are dropped.
        File file = (File) objects[0];

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);

        adapter.updateDownloadState(false, adapter.getHolder(position));
        adapter.removeDownloadFuture(futures[0]);
        adapter.removeHolder(position);
    }

    @Override
    public void onResult(int length, int total) {
        BrkOpenListAdapter.ChildHolder holder = adapter.getHolder(position);
        // The position check skips a holder that was rebound to another row.
        if (holder != null && position == holder.position) {
            adapter.updateDownloadState(true, holder);
            // 100L keeps the product in long arithmetic. With length 40,000,000 and total
            // 30,000,000 it gives 3,000,000,000 / 40,000,000 = 75, where an int product would
            // overflow.
            holder.progressBar.setProgress((int) (total * 100L / length));
        }
    }

    @Override
    public void onError(int code, String msg, Throwable e) {
        adapter.updateDownloadState(false, adapter.getHolder(position));

        // Code 0 ends the download quietly; any other code also shows msg in a toast.
        if (code != 0) {
            CommonUtils.showToast(context, msg);
        }

        adapter.removeDownloadFuture(futures[0]);
        adapter.removeHolder(position);
    }
}
