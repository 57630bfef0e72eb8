/*
 * Runs one DownloadTask on its own thread from the same arguments and forwards cancel to it, which
 * only sets the shared cancel flag.
 */
package download;

import android.content.Context;

import com.zenvaro.download.model.DownloadInfo;

import callback.DownloadCallback;

public class DownloadThread extends Thread{
    private final DownloadTask task;

    public DownloadThread(Context context, DownloadInfo downloadInfo, DownloadCallback listener) {
        task = new DownloadTask(context, downloadInfo, listener);
    }

    @Override
    public void run() {
        task.run();
    }

    public void cancel() {
        task.cancel();
    }
}
