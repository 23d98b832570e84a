/*
 * Uploads a local video file and its cover image to a storage target handed out by the service,
 * then registers the video with both stored file ids. An engine is made through the nested
 * Builder, and start() resets the per-run flags. If no cover path was given, it first extracts a
 * JPEG cover from the video on an IO dispatcher thread; otherwise it uses the given cover. It then
 * requests an upload target for the cover and for the video separately, and upFileToOSS joins the
 * two results through the isCoverOk, isVideoOk, coverID and videoID fields. uploadVideo and
 * upVideoToOSS form a separate single-file path from a Uri that registers the video without a
 * cover id.
 */
package com.draralio.sdk.common.upload;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import com.draralio.sdk.common.executor.Dispatcher;
import com.draralio.sdk.common.executor.handler.YLCoroutineScope;
import com.draralio.sdk.common.net.OnMultiCallBack;
import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.util.BaseApp;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.data.entity.OssEntity;
import com.draralio.sdk.data.entity.UpVideoEntity;
import com.draralio.sdk.data.entity.UpVideoOssEntity;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.user.YLUser;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class UploadEngine {
    /**
     * Tag shared by every log line of this class.
     */
    private static final String TAG = "YL_UPLOAD";
    /**
     * coverPath starts as the Builder value and is replaced by the generated cover's path when
     * start() had to create one.
     */
    private String coverPath, videoPath;
    private OnUploadListener listener;
    private String title;

    /**
     * Returns the absolute path of a cover written to the app cache, or "" after reporting the
     * error to the listener. The error cases are: not logged in, a missing path, a directory, or a
     * failure while extracting or writing the frame. The caller treats "" as the signal to stop.
     */
    private String createCover(String videoPath, OnUploadListener listener) {
        if (!YLUser.getInstance().isLogin()) {
            FSLogcat.e(TAG, "please login first~");
            listener.onError("please login first~");
            return "";
        }
        File videoFile = new File(videoPath);
        String coverPath = "";
        if (!videoFile.exists() || videoFile.isDirectory()) {
            listener.onError("file is not exists!~");
            return "";
        }

        // replace removes every ".mp4" in the name and is case-sensitive, so "clip.mp4" gives
        // "clip" while "clip.MP4" keeps its suffix and yields "clip.MP4.jpg".
        String videoName = videoFile.getName().replace(".mp4", "");

        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap bitmap = null;

        try {
            media.setDataSource(videoPath);
            // The time is in microseconds, so this asks for the sync (key) frame closest to the
            // very start of the video.
            bitmap = media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            // The cover is cached under the video's base name, e.g. "clip.mp4" becomes
            // "<cacheDir>/clip.jpg". An existing file of that name is overwritten with a frame
            // from this video.
            File coverFile = new File(BaseApp.get().getCacheDir() + File.separator + videoName + ".jpg");
            FileOutputStream fos = new FileOutputStream(coverFile);
            // The cover is JPEG at quality 70 whatever the video's format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            fos.flush();
            fos.close();
            coverPath = coverFile.getAbsolutePath();
        } catch (Exception e) {
            listener.onError("cover create error!~");
            e.printStackTrace();
        } finally {
            // The bitmap is recycled and the retriever released whether or not the write
            // succeeded; both are only needed until the JPEG has been compressed to the file.
            if (bitmap != null) {
                bitmap.recycle();
            }
            try { media.release(); } catch (java.io.IOException ignored) { } // declared to throw since API 29
        }
        // Stays "" when an exception was caught above, which makes upload(videoPath, title,
        // listener) skip the network step.
        return coverPath;

    }

    /**
     * Copies its values into a new engine without validation. The upload paths call the listener
     * without null checks, so a listener and video path should be set; an unset or empty cover
     * path makes start() generate one.
     */
    public static class Builder {
        private String coverPath, videoPath;
        private OnUploadListener listener;
        private String title;

        public Builder coverPath(String coverPath) {
            this.coverPath = coverPath;
            return this;
        }

        public Builder videoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        public Builder uploadListener(OnUploadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public UploadEngine build() {
            UploadEngine engine = new UploadEngine();
            engine.coverPath = coverPath;
            engine.videoPath = videoPath;
            engine.listener = listener;
            engine.title = title;
            return engine;
        }

    }

    /**
     * Frame extraction and file writing block, so they run on Dispatcher.IO. The two-file upload
     * is then started from that same background thread, and only if a cover path came back.
     */
    private void upload(final String videoPath, final String title, final OnUploadListener listener) {
        YLCoroutineScope.instance.execute(Dispatcher.IO, new Runnable() {
            @Override
            public void run() {
                String coverP = createCover(videoPath, listener);
                if (!TextUtils.isEmpty(coverP)) {
                    // Stores the generated cover on the engine so the instance reflects the file
                    // actually uploaded.
                    UploadEngine.this.coverPath = coverP;
                    upload(videoPath, title, coverP, listener);
                }
            }
        });

    }

    /**
     * Checks login, the video file and the cover file before any network call. It then fires two
     * independent upload-target requests, cover first and video second, without waiting between
     * them. Their completion order is not fixed, so the join in upFileToOSS decides when
     * registration happens.
     */
    private void upload(final String videoPath, final String title, final String coverPath, final OnUploadListener listener) {
        if (!YLUser.getInstance().isLogin()) {
            FSLogcat.e(TAG, "please login first");
            listener.onError("please login first");
            return;
        }
        File videoFile = new File(videoPath);
        if (!videoFile.exists() || videoFile.isDirectory()) {
            FSLogcat.e(TAG, "video file is not exists!");
            listener.onError("video file is not exists!");
            return;
        }
        File coverFile = new File(coverPath);
        if (!coverFile.exists() || coverFile.isDirectory()) {
            FSLogcat.e(TAG, "cover file is not exists!");
            listener.onError("cover file is not exists!");
            return;
        }

        Map<String, String> coverM = new HashMap<>();
        coverM.put("name", coverFile.getName());
        // Written to the instance field because the callback below reads it. A ".png" suffix gives
        // image/png and anything else image/jpeg; the check is case-sensitive, so "a.PNG" is sent
        // as image/jpeg.
        coverType = "image/jpeg";
        if (coverPath.endsWith(".png")) { coverType = "image/png"; }
        coverM.put("content_type", coverType);
        coverM.put("token", YLUser.getInstance().getToken());
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.GET_OSS_TOKEN), coverM, new YLCallBack<OssEntity>() {
            @Override
            public void onSuccess(OssEntity ossEntity) {
                // A usable target needs the code string "200", non-null data, and a non-empty
                // method and src. src is the URL the file is sent to and method is the HTTP method
                // used for that transfer.
                if ("200".equals(ossEntity.getCode()) && ossEntity.getData() != null &&
                        !TextUtils.isEmpty(ossEntity.getData().getMethod()) && !TextUtils.isEmpty(ossEntity.getData().getSrc())) {
                    // The content type starts with "image", which makes upFileToOSS record this as
                    // the cover.
                    upFileToOSS(ossEntity.getData().getSrc(), coverPath, ossEntity.getData().getMethod(), title, coverType, listener);
                } else {
                    listener.onError("cover data is error");
                }
            }

            @Override
            public void onError(int httpStatusCode, String code, String msg) {
                FSLogcat.e(TAG, "cover-> upload error httpCode:" + httpStatusCode + "  ylcode:" + code + " msg:" + msg);
                listener.onError("cover-> upload error httpCode:" + httpStatusCode + "  ylcode:" + code + " msg:" + msg);
            }
        });

        // Sent right after the cover request, so both target requests are in flight together.
        Map<String, String> videoM = new HashMap<>();
        videoM.put("name", videoFile.getName());
        videoM.put("content_type", "video/mp4");
        videoM.put("token", YLUser.getInstance().getToken());
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.GET_OSS_TOKEN), videoM, new YLCallBack<OssEntity>() {

            @Override
            public void onSuccess(OssEntity ossEntity) {
                if ("200".equals(ossEntity.getCode()) && ossEntity.getData() != null &&
                        !TextUtils.isEmpty(ossEntity.getData().getMethod()) && !TextUtils.isEmpty(ossEntity.getData().getSrc())) {
                    // The literal "video/mp4" makes upFileToOSS treat this as the video part,
                    // forwarding start and progress and setting isVideoOk.
                    upFileToOSS(ossEntity.getData().getSrc(), videoPath, ossEntity.getData().getMethod(), title, "video/mp4", listener);
                } else {
                    listener.onError("video data is error");
                }
            }

            @Override
            public void onError(int httpStatusCode, String code, String msg) {
                FSLogcat.e(TAG, "video-> upload error httpCode:" + httpStatusCode + "  ylcode:" + code + " msg:" + msg);
                listener.onError("video-> upload error httpCode:" + httpStatusCode + "  ylcode:" + code + " msg:" + msg);
            }
        });

    }

    /**
     * Single-upload path for content addressed by a Uri. One upload target is requested for
     * fileName as video/mp4, and on success the content is streamed by upVideoToOSS.
     */
    private void uploadVideo(final Uri videoUri, String fileName, final String title, String coverPath, final OnUploadListener listener) {
        if (!YLUser.getInstance().isLogin()) {
            FSLogcat.e(TAG, "please login first");
            listener.onError("please login first");
            return;
        }

        Map<String, String> m = new HashMap<>();
        m.put("name", fileName);
        m.put("content_type", "video/mp4");
        m.put("token", YLUser.getInstance().getToken());
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.GET_OSS_TOKEN), m, new YLCallBack<OssEntity>() {
            @Override
            public void onSuccess(OssEntity ossEntity) {
                if ("200".equals(ossEntity.getCode()) && ossEntity.getData() != null &&
                        !TextUtils.isEmpty(ossEntity.getData().getMethod()) && !TextUtils.isEmpty(ossEntity.getData().getSrc())) {
                    // Hands the Uri straight to the upload; no file-existence check is made on
                    // this path.
                    upVideoToOSS(ossEntity.getData().getSrc(), videoUri, ossEntity.getData().getMethod(), title, listener);
                } else {
                    listener.onError("data is error");
                }
            }

            @Override
            public void onError(int httpStatusCode, String code, String msg) {
                FSLogcat.e(TAG, "upload error httpCode:" + httpStatusCode + "  ylcode:" + code + " msg:" + msg);
                listener.onError("upload error httpCode:" + httpStatusCode + "  ylcode:" + code + " msg:" + msg);
            }
        });

    }

    /**
     * Forwards start and progress to the listener unfiltered, since there is only one file. When
     * the storage reply has code 0 and data, it calls ADD_VIDEO with the video id and title only.
     */
    private void upVideoToOSS(final String url, Uri uri, final String method, final String title, final OnUploadListener listener) {
        YLCommonRequest.request.upload(url, null, uri, "video/mp4", method, new OnMultiCallBack<UpVideoOssEntity>() {

            @Override
            public void onStart() {
                listener.onStart();
            }


            @Override
            public void onSuccess(UpVideoOssEntity upVideoOssEntity) {
                if (upVideoOssEntity.getCode() == 0 && upVideoOssEntity.getData() != null) {
                    // The numeric file id is turned into text for the query map, e.g. 42 becomes
                    // "42".
                    String videoId = upVideoOssEntity.getData().getFileID() + "";
                    Map<String, String> m = new HashMap<>();
                    m.put("video_file_id", videoId);
                    m.put("title", title);
                    m.put("token", YLUser.getInstance().getToken());

                    YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.ADD_VIDEO), m, new YLCallBack<UpVideoEntity>() {

                        @Override
                        public void onSuccess(UpVideoEntity upVideoEntity) {
                            listener.onSuccess();
                        }

                        @Override
                        public void onError(int httpStatusCode, String code, String msg) {
                            // Only the message reaches the listener; the HTTP status and code are
                            // dropped on this path.
                            listener.onError(msg);
                        }
                    });
                } else {
                    listener.onError("error: code:" + upVideoOssEntity.getCode() + " msg:" + upVideoOssEntity.getMsg());
                }
            }

            @Override
            public void onError(int httpStatusCode, String errorCodeMax, String errorTips) {
                listener.onError(errorTips);
            }

            @Override
            public void onErrorWithInfo(int httpStatusCode, String errorCodeMax, String errorTips, String errorCode, String tipDetail) {

            }

            @Override
            public void onProgress(long currentLength,
                                   long totalLength) {
                listener.onProgress(currentLength, totalLength);
            }
        });

    }

    /**
     * Join state shared by the cover and video upload callbacks of one run; start() resets all
     * four before uploading.
     */
    private int coverID, videoID;
    private boolean isVideoOk = false, isCoverOk = false;
    private String coverType;

    /**
     * The contentType prefix decides the file's role: "video" sets the video flag and id, "image"
     * sets the cover flag and id. onStart and onProgress are forwarded only for the video, so the
     * listener sees one start and the video's progress.
     */
    private void upFileToOSS(final String url, String filename, final String method, final String title, final String contentType, final OnUploadListener listener) {
        YLCommonRequest.request.upload(url, null, filename, contentType, method, new OnMultiCallBack<UpVideoOssEntity>() {

            @Override
            public void onStart() {
                if (contentType.startsWith("video")) {
                    listener.onStart();
                }
            }


            @Override
            public void onSuccess(UpVideoOssEntity upVideoOssEntity) {
                // A failed storage reply reports the error and leaves this file's flag false, so
                // ADD_VIDEO is not sent for this run.
                if (upVideoOssEntity.getCode() != 0 || upVideoOssEntity.getData() == null) {
                    listener.onError("error: code:" + upVideoOssEntity.getCode() + " msg:" + upVideoOssEntity.getMsg());
                    return;
                }
                // Whichever upload finishes second triggers registration. For example, if the
                // cover succeeds first it sets isCoverOk and waits; the video's success then sets
                // isVideoOk, and that callback sends both ids.
                if (contentType.startsWith("video")) {
                    isVideoOk = true;
                    videoID = upVideoOssEntity.getData().getFileID();
                    FSLogcat.e(TAG, "video success!");
                }
                if (contentType.startsWith("image")) {
                    isCoverOk = true;
                    coverID = upVideoOssEntity.getData().getFileID();
                    FSLogcat.e(TAG, "cover success!");
                }

                // register the video only once both cover and video are uploaded
                if (isCoverOk && isVideoOk) {
                    if (upVideoOssEntity.getCode() == 0 && upVideoOssEntity.getData() != null) {
                        Map<String, String> m = new HashMap<>();
                        // The ids come from the fields, not from this reply, so both files' ids
                        // are sent whichever callback arrives last.
                        m.put("video_file_id", videoID + "");
                        m.put("cover_file_id", coverID + "");
                        m.put("title", title);
                        m.put("token", YLUser.getInstance().getToken());

                        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.ADD_VIDEO), m, new YLCallBack<UpVideoEntity>() {

                            @Override
                            public void onSuccess(UpVideoEntity upVideoEntity) {
                                listener.onSuccess();
                            }

                            @Override
                            public void onError(int httpStatusCode, String code, String msg) {
                                listener.onError(msg);
                            }
                        });
                    } else {
                        listener.onError("error: code:" + upVideoOssEntity.getCode() + " msg:" + upVideoOssEntity.getMsg());
                    }
                }
            }

            @Override
            public void onError(int httpStatusCode, String errorCodeMax, String errorTips) {
                // A transport failure for either file reports errorTips and leaves its flag unset,
                // which also blocks registration.
                listener.onError(errorTips);
            }

            @Override
            public void onErrorWithInfo(int httpStatusCode, String errorCodeMax, String errorTips, String errorCode, String tipDetail) {

            }

            @Override
            public void onProgress(long currentLength,
                                   long totalLength) {
                // Cover progress is not forwarded, so currentLength and totalLength always
                // describe the video file.
                if (contentType.startsWith("video")) {
                    listener.onProgress(currentLength, totalLength);
                }
            }
        });

    }

    /**
     * The flags and ids are reset first so a reused engine cannot register with ids from an
     * earlier run. TextUtils.isEmpty treats null and "" alike, so either value triggers cover
     * generation.
     */
    public void start() {
        isVideoOk = false;
        isCoverOk = false;
        coverID = 0;
        videoID = 0;

        if (TextUtils.isEmpty(coverPath)) {
            upload(videoPath, title, listener);
        } else {
            upload(videoPath, title, coverPath, listener);
        }
    }

    /**
     * The constructor is private, so engines are only created through Builder.build().
     */
    private UploadEngine() {
    }
}
