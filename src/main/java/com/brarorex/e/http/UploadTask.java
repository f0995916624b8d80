/*
 * Builds one OkHttp request from a method, a URL, optional JSON or form parameters, files and
 * headers, then runs it asynchronously and hands the response or failure to an HttpCallbacks. The
 * request is fully built in the constructor, so execute only enqueues it, and each task creates
 * its own OkHttpClient. A file, file list or file map takes precedence over the method and always
 * produces a POST with a multipart or raw-file body. Single-file bodies are wrapped so that upload
 * progress is reported on the main thread.
 */
package com.brarorex.e.http;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

class UploadTask {

    private Request request;
    private Request.Builder requestBuilder;
    private OkHttpClient client;

    private String method;
    private String url;
    private String json;
    private File mFile;
    private List<File> files;
    private String fileKey;

    private Map<String, File> fileMap;
    private String mediaType;
    private Map<String, String> params;
    private Map<String, String> headers;

    private HttpCallbacks callback;

    /**
     * Only the single-file path is reachable from this constructor, because json, the file list
     * and the file map are always null here.
     */
    UploadTask(String method, String url, Map<String, String> params, File file, String fileKey, String mediaType, Map<String, String> headers, HttpCallbacks callback) {
        this(method, url, null, file, null, fileKey, null, mediaType, params, headers, callback);
    }

    private UploadTask(String method, String url, String json, File mFile, List<File> files, String fileKey, Map<String, File> fileMap,
                       String mediaType, Map<String, String> params, Map<String, String> headers, HttpCallbacks callback) {
        this.method = method;
        this.url = url;
        this.json = json;
        this.mFile = mFile;
        this.files = files;
        this.fileKey = fileKey;
        this.fileMap = fileMap;
        this.mediaType = mediaType;
        this.params = params;
        this.headers = headers;
        this.callback = callback;
        buildRequest();
    }

    /**
     * A file source wins over the method; otherwise GET moves params into the query string, and
     * PUT, DELETE and POST get a JSON or form body. An unlisted method adds no body, so the
     * builder keeps OkHttp's default GET.
     */
    private void buildRequest() {
        client = new OkHttpClient();
        requestBuilder = new Request.Builder();
        if (mFile != null
                || files != null
                || fileMap != null) {
            buildMultipartBody();
        } else {
            switch (method) {
                case "GET":
                    appendQueryParams();
                    break;
                case "PUT":
                    requestBuilder.put(buildBody());
                    break;
                case "DELETE":
                    requestBuilder.delete(buildBody());
                    break;
                case "POST":
                    requestBuilder.post(buildBody());
                    break;
                default:
            }
        }
        // Set after the switch because appendQueryParams rewrites url for GET.
        requestBuilder.url(url);
        if (headers != null) {
            addHeaders();
        }
        request = requestBuilder.build();
    }

    /**
     * 添加请求体
     */
    private RequestBody buildBody() {
        // Non-empty json takes priority and params are then ignored; otherwise params become a
        // form body, which is empty when params is null.
        if (!TextUtils.isEmpty(json)) {
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (String key : params.keySet()) {
                builder.add(key, params.get(key));
            }
        }
        return builder.build();
    }

    /**
     * 添加拼接静态参数
     */
    private void appendQueryParams() {
        // Example: params {a=1, b=2} turn url x into x?a=1&b=2&, and the substring drops the final
        // '&'. With an empty map the substring removes the lone '?', leaving url unchanged. Pairs
        // follow the map's iteration order.
        if (params != null) {
            url += "?";
            for (String key : params.keySet()) {
                // 将url尾部参数一个一个拼接上去
                url += key + "=" + params.get(key) + "&";
            }
            // 去除url最后的&
            url = url.substring(0, url.length() - 1);
        }
    }

    /**
     * 构建多file类型的请求体
     */
    private void buildMultipartBody() {
        // With a single file, params decide between a raw file body and a form that carries the
        // file as one part; the order of checks makes mFile win over files and fileMap.
        if (mFile != null) {
            if (params == null) {
                // 单文件类型,普通上传
                buildFileBody();
            } else {
                // 多参数上传
                buildFormWithFile();
            }
        } else if (files != null) {
            buildMultipartFiles();
        } else if (fileMap != null) {
            buildMultipartFileMap();
        }
    }

    /**
     * 构建单文件类型请求体
     * 直接将文件作为请求体
     */
    private void buildFileBody() {
        if (mFile != null && mFile.exists()) {
            // The file itself is the whole POST body with the given media type; a missing file
            // leaves the builder without a body.
            RequestBody body = RequestBody.create(MediaType.parse(mediaType), mFile);
            requestBuilder.post(new ProgressRequestBody(body, callback));
        }
    }

    /**
     * 构建多参数类型请求体
     */
    private void buildFormWithFile() {
        if (params != null && mFile != null) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            for (String key : params.keySet()) {
                //参数
                builder.addFormDataPart(key, params.get(key));
            }
            // The file part goes after all params, under fileKey, and is named after the file.
            builder.addFormDataPart(fileKey, mFile.getName()
                    , RequestBody.create(MediaType.parse(mediaType), mFile));
            requestBuilder.post(new ProgressRequestBody(builder.build(), callback));
        }
    }

    private void buildMultipartFiles() {
        if (files != null) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            if (params != null) {
                for (String key : params.keySet()) {
                    //参数
                    builder.addFormDataPart(key, params.get(key));
                }
            }
            for (File file : files
                    ) {
                // Every file is added under the same fileKey; this body is not wrapped, so no
                // progress is reported for it.
                builder.addFormDataPart(fileKey, file.getName()
                        , RequestBody.create(MediaType.parse(mediaType), file));
            }
            requestBuilder.post(builder.build());
        }
    }

    private void buildMultipartFileMap() {
        if (fileMap != null) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            if (params != null) {
                for (String key : params.keySet()) {
                    //参数
                    builder.addFormDataPart(key, params.get(key));
                }
            }
            for (String key : fileMap.keySet()
                    ) {
                File file = fileMap.get(key);
                // Here each map key is the part name, so files can go under different field names.
                builder.addFormDataPart(key, file.getName()
                        , RequestBody.create(MediaType.parse(mediaType), fileMap.get(key)));
            }
            requestBuilder.post(builder.build());
        }
    }

    private void addHeaders() {
        if (headers != null) {
            for (String key : headers.keySet()) {
                requestBuilder.addHeader(key, headers.get(key));
            }
        }
    }

    /**
     * 执行请求
     */
    void execute() {
        // Both callbacks run on an OkHttp worker thread, and HttpCallbacks posts the final result
        // to the main thread. A null callback drops the outcome.
        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (callback != null)
                            callback.postFailure(call, e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (callback != null)
                            callback.postResponse(call, response);
                    }
                });
    }

    /**
     * 进度包装类
     */
    private static class ProgressRequestBody extends RequestBody {

        /**
         * The wrapped body supplies the type, the length and the bytes; this class only counts
         * bytes as they pass through.
         */
        private final RequestBody body;
        private HttpCallbacks callback;
        private BufferedSink bufferedSink;

        ProgressRequestBody(RequestBody body, HttpCallbacks callback) {
            this.body = body;
            this.callback = callback;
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
            if (bufferedSink == null) {
                bufferedSink = Okio.buffer(wrapSink(sink));
            }
            body.writeTo(bufferedSink);
            // The flush pushes the buffered bytes through the counting sink, so the last progress
            // update is sent before writeTo returns.
            bufferedSink.flush();
        }

        private Sink wrapSink(BufferedSink sink) {
            return new ForwardingSink(sink) {
                long bytesWritten = 0L;
                long contentLength = 0L;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    // The length is fetched on the first write. Progress is bytes so far over that
                    // length, e.g. 256 of 1024 bytes gives 0.25.
                    if (contentLength == 0) {
                        contentLength = contentLength();
                    }
                    bytesWritten += byteCount;
                    final float progress = 1.0f * bytesWritten / contentLength;
                    // Each write posts one progress update to the main thread, carrying the values
                    // captured for that write.
                    HttpCallbacks.MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress(progress, contentLength);
                        }
                    });

                }
            };
        }


    }

}
