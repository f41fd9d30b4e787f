package standin;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.CursorWrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stands in for Android's download service behind DownloadManager (under Robolectric a bare record
 * of the requests): each enqueued request is fetched over HTTP into its destination file, and
 * DownloadManager.query reports it as Android does: pending with its size unknown (-1), running
 * with the bytes so far of the server's length, then successful (or failed). A Robolectric shadow,
 * for a test's or a run's {@code @Config(shadows = DownloadServiceStandIn.class)}.
 */
@Implements(DownloadManager.class)
public class DownloadServiceStandIn extends ShadowDownloadManager {

    @Override
    @Implementation
    protected long enqueue(DownloadManager.Request request) {
        long id = super.enqueue(request);
        ShadowRequest download = Shadow.extract(request);
        download.setTotalSize(-1);
        download.setStatus(DownloadManager.STATUS_PENDING);
        new Thread(() -> fetch(download), "download " + id).start();
        return id;
    }

    /** As on Android, every numeric column can be read with getInt (Robolectric's cursor gives only the status so). */
    @Override
    @Implementation
    protected Cursor query(DownloadManager.Query query) {
        return new CursorWrapper(super.query(query)) {
            @Override
            public int getInt(int column) {
                return column == getColumnIndex(DownloadManager.COLUMN_STATUS) ? super.getInt(column) : (int) getLong(column);
            }
        };
    }

    private static void fetch(ShadowRequest download) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(download.getUri().toString()).openConnection();
            try (InputStream in = http.getInputStream();
                 OutputStream out = new FileOutputStream(download.getDestination().getPath())) {
                download.setTotalSize(http.getContentLengthLong());
                download.setStatus(DownloadManager.STATUS_RUNNING);
                byte[] buffer = new byte[256];
                long so = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    download.setBytesSoFar(so += n);
                }
            }
            download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        } catch (IOException e) {
            download.setStatus(DownloadManager.STATUS_FAILED);
        }
    }
}
