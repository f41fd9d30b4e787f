package standin;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.MatrixCursor;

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

    /**
     * As on Android, a query is one moment's values (Robolectric's cursor reads each column from the
     * live request), and every numeric column can be read with getInt.
     */
    @Override
    @Implementation
    protected Cursor query(DownloadManager.Query query) {
        String[] columns = {DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
                DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR};
        MatrixCursor snapshot = new MatrixCursor(columns);
        synchronized (DownloadServiceStandIn.class) {
            for (Cursor live = super.query(query); live.moveToNext(); ) {
                snapshot.addRow(new Object[] {live.getLong(live.getColumnIndex(columns[0])), live.getInt(live.getColumnIndex(columns[1])),
                        live.getLong(live.getColumnIndex(columns[2])), live.getLong(live.getColumnIndex(columns[3]))});
            }
        }
        return snapshot;
    }

    private static void fetch(ShadowRequest download) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(download.getUri().toString()).openConnection();
            try (InputStream in = http.getInputStream();
                 OutputStream out = new FileOutputStream(download.getDestination().getPath())) {
                synchronized (DownloadServiceStandIn.class) {
                    download.setTotalSize(http.getContentLengthLong());
                    download.setStatus(DownloadManager.STATUS_RUNNING);
                }
                byte[] buffer = new byte[256];
                long so = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    synchronized (DownloadServiceStandIn.class) {
                        download.setBytesSoFar(so += n);
                    }
                }
            }
            synchronized (DownloadServiceStandIn.class) {
                download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            }
        } catch (IOException e) {
            synchronized (DownloadServiceStandIn.class) {
                download.setStatus(DownloadManager.STATUS_FAILED);
            }
        }
    }
}
