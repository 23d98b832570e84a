/*
 * Stand-in for PRDownloader (com.downloader): a small working downloader. download(url, dir, name).build()
 * .start(listener) fetches the url over HTTP on a worker thread into dir/name (through a .temp file) and
 * reports on the main thread; cancel(id) stops it. With the database enabled, finished downloads are
 * remembered and a second start of the same url and file completes without fetching again.
 */
package com.downloader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public final class PRDownloader {
    private static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();
    private static SQLiteOpenHelper database;
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private static final Map<Integer, Future<?>> running = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private PRDownloader() {
    }

    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
        if (config.databaseEnabled && database == null) {
            database = new SQLiteOpenHelper(context.getApplicationContext(), "prdownloader.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE downloads (url TEXT, path TEXT, size INTEGER, PRIMARY KEY (url, path))");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    public static DownloadRequest download(String url, String dirPath, String fileName) {
        return new DownloadRequest(url, new File(dirPath, fileName));
    }

    public static void cancel(int downloadId) {
        Future<?> future = running.remove(downloadId);
        if (future != null) {
            future.cancel(true);
        }
    }

    private static boolean isDone(String url, File file) {
        if (database == null || !file.exists()) {
            return false;
        }
        try (Cursor c = database.getReadableDatabase().rawQuery(
                "SELECT size FROM downloads WHERE url = ? AND path = ?", new String[]{url, file.getPath()})) {
            return c.moveToFirst() && c.getLong(0) == file.length();
        }
    }

    private static void remember(String url, File file) {
        if (database == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("path", file.getPath());
        values.put("size", file.length());
        database.getWritableDatabase().insertWithOnConflict("downloads", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static final class DownloadRequest {
        private final String url;
        private final File file;

        DownloadRequest(String url, File file) {
            this.url = url;
            this.file = file;
        }

        public DownloadRequest build() {
            return this;
        }

        public int start(OnDownloadListener listener) {
            // Ids here count up per call, so the same url and file started twice get different
            // ids, while PRDownloader derives the id from the url, folder and file name and gives
            // the same one.
            int id = ids.incrementAndGet();
            running.put(id, executor.submit(() -> {
                Error error = null;
                try {
                    if (!isDone(url, file)) {
                        error = fetch();
                        if (error == null) {
                            remember(url, file);
                        }
                    }
                } catch (Exception e) {
                    error = new Error(false, true, String.valueOf(e.getMessage()));
                }
                running.remove(id);
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                final Error result = error;
                main.post(() -> {
                    if (result == null) {
                        listener.onDownloadComplete();
                    } else {
                        listener.onError(result);
                    }
                });
            }));
            return id;
        }

        private Error fetch() throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(config.connectTimeout);
            connection.setReadTimeout(config.readTimeout);
            try {
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    return new Error(true, false, "HTTP " + code);
                }
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                File temp = new File(file.getPath() + ".temp");
                // The .temp file is always written from its first byte here, while PRDownloader,
                // with its database enabled, resumes a partial .temp with a Range request.
                try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (Thread.currentThread().isInterrupted()) {
                            throw new InterruptedException("cancelled");
                        }
                        out.write(buffer, 0, n);
                    }
                }
                if (!temp.renameTo(file)) {
                    throw new java.io.IOException("cannot move " + temp + " to " + file);
                }
                return null;
            } finally {
                connection.disconnect();
            }
        }
    }
}
