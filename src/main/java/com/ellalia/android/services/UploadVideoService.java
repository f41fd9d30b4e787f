/*
 * Runs each YouTube upload as a foreground job. onStartCommand shows the foreground notification,
 * copies the request out of the intent and queues it on a single worker thread. upload() builds an
 * authorised YouTube client and sends the file in chunks. Its progress listener calls
 * sendProgress, which updates both the notification and the local broadcast. onCreate must run
 * first, because it sets notificationManager and creates the channel that buildNotification and
 * sendProgress rely on.
 */
package com.ellalia.android.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ellalia.android.R;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.http.InputStreamContent;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.YouTubeScopes;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoSnippet;
import com.google.api.services.youtube.model.VideoStatus;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads a downloaded highlight to the YouTube channel of the chosen Google account, as a
 * resumable upload, in the foreground. Progress goes out as the local broadcast "Upload_progress"
 * that HighlightsActivity shows: progress 0 when the upload starts, then the percentage after
 * each chunk, 100 when YouTube has the video; a failure sends only a message.
 */
public class UploadVideoService extends Service {

    private static final String TAG = "UploadVideoService";
    /**
     * The same id names the channel created in onCreate and every notification built here; if the
     * two differed, Android O and later would not show the notification.
     */
    private static final String UPLOAD_NOTIFICATION_CHANNEL_ID = "youtube upload notification channel";
    /**
     * startForeground and every notify use this one id, so each progress update replaces the
     * foreground notification instead of adding another.
     */
    private static final int UPLOAD_NOTIFICATION_ID = 101434;
    /** Small enough that a highlight of a few MB reports its progress several times. */
    private static final int CHUNK_SIZE = 4 * MediaHttpUploader.MINIMUM_CHUNK_SIZE;

    /**
     * One thread runs uploads one after another in start order, and keeps network work off the
     * main thread where onStartCommand runs.
     */
    private final ExecutorService uploads = Executors.newSingleThreadExecutor();
    private NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; on older versions the builder's channel id
        // is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(UPLOAD_NOTIFICATION_CHANNEL_ID,
                    getString(R.string.youtube_upload_channel), NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // startForegroundService requires this within seconds of the start.
        startForeground(UPLOAD_NOTIFICATION_ID, buildNotification(0));
        String channelId = intent.getStringExtra("channel_id");
        String title = intent.getStringExtra("title");
        String description = intent.getStringExtra("description");
        String status = intent.getStringExtra("status");
        String mediaFilePath = intent.getStringExtra("media_file_path");
        String accountName = intent.getStringExtra("account_name");
        // A missing file_size becomes 0, and that is the length given to the upload content.
        long fileSize = intent.getLongExtra("file_size", 0);
        uploads.execute(() -> {
            upload(channelId, title, description, status, mediaFilePath, accountName, fileSize);
            // stopSelf(startId) stops the service only if no later start request has come in, so
            // uploads still queued keep it alive.
            stopSelf(startId);
        });
        // If the process is killed, the service is not restarted and the upload in progress is not
        // resumed.
        return START_NOT_STICKY;
    }

    private void upload(String channelId, String title, String description, String status,
                        String mediaFilePath, String accountName, long fileSize) {
        // The credential asks only for the upload scope, for the account named in the intent.
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(
                getApplicationContext(), Collections.singletonList(YouTubeScopes.YOUTUBE_UPLOAD))
                .setBackOff(new ExponentialBackOff());
        credential.setSelectedAccountName(accountName);
        YouTube youTube = new YouTube.Builder(AndroidHttp.newCompatibleTransport(),
                JacksonFactory.getDefaultInstance(), credential)
                .setApplicationName("EllaLia")
                .setRootUrl(getString(R.string.youtube_api_root_url))
                .build();

        Video video = new Video()
                .setSnippet(new VideoSnippet().setTitle(title).setDescription(description).setChannelId(channelId))
                .setStatus(new VideoStatus().setPrivacyStatus(status));
        // try-with-resources closes the file stream whether execute returns or throws.
        try (InputStream in = new BufferedInputStream(new FileInputStream(mediaFilePath))) {
            // The given length is what the uploader divides by when it reports progress.
            InputStreamContent content = new InputStreamContent("video/*", in).setLength(fileSize);
            // The two part names say which fields of the Video object are written: the snippet
            // (title, description, channel) and the privacy status.
            YouTube.Videos.Insert insert = youTube.videos().insert(Arrays.asList("snippet", "status"), video, content);
            // With direct upload off the upload is resumable and sent in CHUNK_SIZE pieces, so the
            // listener fires once per chunk. At 1 MiB chunks a 10 MiB file reports about ten
            // times.
            MediaHttpUploader uploader = insert.getMediaHttpUploader()
                    .setDirectUploadEnabled(false)
                    .setChunkSize(CHUNK_SIZE);
            uploader.setProgressListener(progressUploader -> {
                switch (progressUploader.getUploadState()) {
                    case INITIATION_COMPLETE:
                        sendProgress(0, 0, fileSize);
                        break;
                    case MEDIA_IN_PROGRESS:
                        // getProgress is a fraction from 0 to 1 and the cast truncates: after 3
                        // MiB of a 10 MiB file it is 0.3, which gives 30, and 0.999 gives 99.
                        sendProgress((int) (progressUploader.getProgress() * 100), progressUploader.getNumBytesUploaded(), fileSize);
                        break;
                    case MEDIA_COMPLETE:
                        // Completion reports the full size directly rather than the uploader's
                        // byte count.
                        sendProgress(100, fileSize, fileSize);
                        break;
                    // Every other upload state (not started, initiation started) sends nothing.
                    default:
                        break;
                }
            });
            // execute blocks this worker thread until every chunk is sent, then returns the
            // created video.
            Video uploaded = insert.execute();
            Log.i(TAG, "uploaded video " + uploaded.getId());
        } catch (IOException e) {
            Log.e(TAG, "upload failed", e);
            Intent failure = new Intent("Upload_progress");
            failure.putExtra("message", "Video upload failed. Please try again.");
            LocalBroadcastManager.getInstance(this).sendBroadcast(failure);
        }
    }

    /**
     * Runs on the upload thread, called from the progress listener.
     */
    private void sendProgress(int progress, long uploadedBytes, long fileSize) {
        notificationManager.notify(UPLOAD_NOTIFICATION_ID, buildNotification(progress));
        Intent intent = new Intent("Upload_progress");
        intent.putExtra("progress", progress);
        intent.putExtra("uploaded_bytes", uploadedBytes);
        intent.putExtra("num_file_size", fileSize);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * The bar is determinate with a maximum of 100. Alerting only once keeps repeated notify calls
     * for the same id from sounding again.
     */
    private Notification buildNotification(int progress) {
        return new NotificationCompat.Builder(this, UPLOAD_NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_app_logo_transparent_bg_42)
                .setContentTitle(getString(R.string.uploading_to_youtube))
                .setProgress(100, progress, false)
                .setOnlyAlertOnce(true)
                .build();
    }

    @Override
    public void onDestroy() {
        // shutdown refuses new tasks but does not cancel the task already running.
        uploads.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only by starting it.
        return null;
    }
}
