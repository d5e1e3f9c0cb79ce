/*
 * Singleton that wraps files into multipart parts and sends them through MyService with INFO_MAP2,
 * along with the category, label, contribution and recommend calls. uploadVideo wraps the file
 * body in ProgressBody, whose writeTo counts bytes as OkHttp writes the request, so a listener can
 * follow progress. Images get a wildcard image type through image(), and the video a wildcard
 * video type.
 */
package com.ixvodor.live.presenter;

import com.ixvodor.live.listener.UploadProgressListener;
import com.ixvodor.live.newtwork.OnSuccess;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Uploads (videos, their cover, images) and the video contribution; every answer is a BaseMapInfo2
 * whose data is the uploaded file's address (a list of them for images).
 */
public class PersenterMedia {
    private static final PersenterMedia INSTANCE = new PersenterMedia();

    public static PersenterMedia getInstance() {
        return INSTANCE;
    }

    /** The listener hears the bytes sent so far, on the sending thread. */
    public void uploadVideo(File file, OnSuccess onSuccess, UploadProgressListener listener) {
        // The file body reads the file only when the request is written, not here, so the file
        // must still exist when the call actually runs.
        RequestBody body = new ProgressBody(RequestBody.create(MediaType.parse("video/*"), file), listener);
        onSuccess.setInfoType(OnSuccess.INFO_MAP2).sendHttp(onSuccess.getMyServer().uploadVideo(
                MultipartBody.Part.createFormData("file", file.getName(), body)), false);
    }

    public void upLoadVideoImage(File file, OnSuccess onSuccess) {
        onSuccess.setInfoType(OnSuccess.INFO_MAP2)
                .sendHttp(onSuccess.getMyServer().upLoadVideoImage(image("file", file)), false);
    }

    public void uploadMultiImg(List<File> files, OnSuccess onSuccess) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // Each file becomes a part named files; with an empty list there are no parts, which
        // OkHttp's multipart builder refuses when it builds the request.
        for (File file : files) {
            parts.add(image("files", file));
        }
        onSuccess.setInfoType(OnSuccess.INFO_MAP2).sendHttp(onSuccess.getMyServer().uploadMultiImg(parts), false);
    }

    public void getCategories(OnSuccess onSuccess) {
        onSuccess.setInfoType(OnSuccess.INFO_MAP2).sendHttp(onSuccess.getMyServer().getCategories(), false);
    }

    public void getLabel(OnSuccess onSuccess) {
        onSuccess.setInfoType(OnSuccess.INFO_MAP2).sendHttp(onSuccess.getMyServer().getLabel(), false);
    }

    public void contributeApi(int category, String title, String videoUrl, int labelId, String imageAddress,
                              OnSuccess onSuccess) {
        onSuccess.setInfoType(OnSuccess.INFO_MAP2).sendHttp(onSuccess.getMyServer()
                .contributeApi(category, title, videoUrl, labelId, imageAddress), false);
    }

    /** Live rooms recommended after a video ends. */
    public void recommend(OnSuccess onSuccess) {
        onSuccess.setInfoType(OnSuccess.INFO_MAP2).sendHttp(onSuccess.getMyServer().recommend(), false);
    }

    /**
     * name is the form field; the part's filename is the file's own name, sent unchanged.
     */
    private static MultipartBody.Part image(String name, File file) {
        return MultipartBody.Part.createFormData(name, file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
    }

    /** A body that reports how much of it has been written. */
    private static class ProgressBody extends RequestBody {
        /**
         * The wrapped body; type and length pass straight through, so the request headers match
         * the real content.
         */
        private final RequestBody body;
        private final UploadProgressListener listener;

        ProgressBody(RequestBody body, UploadProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Read once per write; for a file body it is the file size, and for a body whose
            // length is unknown RequestBody gives -1.
            final long total = contentLength();
            // Bytes reach the counter only when the buffer pushes them down, so progress arrives
            // in chunks; a 20000-byte file may report something like 8192, 16384 and then 20000.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                // Starts at 0 on each writeTo, so a retried request reports from zero again.
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Counts only after the write succeeds, so a failed write is never reported as
                    // progress.
                    super.write(source, byteCount);
                    written += byteCount;
                    if (listener != null) {
                        // A listener that updates views has to post that work to the main thread.
                        listener.onUploadProgress(written, total);
                    }
                }
            });
            body.writeTo(counting);
            // Pushes down the bytes still held in the counting buffer and sends the last report;
            // without it the tail of the file could stay buffered and go uncounted.
            counting.flush();
        }
    }
}
