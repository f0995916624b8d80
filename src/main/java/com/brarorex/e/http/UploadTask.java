package com.brarorex.e.http;

import a.aa;
import a.ab;
import a.e;
import a.f;
import a.p;
import a.u;
import a.v;
import a.w;
import a.z;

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

    private z request;
    private z.a_2 requestBuilder;
    private w client;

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

    private void buildRequest() {
        client = new w();
        requestBuilder = new z.a_2();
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
                    requestBuilder.c(buildBody());
                    break;
                case "DELETE":
                    requestBuilder.b(buildBody());
                    break;
                case "POST":
                    requestBuilder.a(buildBody());
                    break;
                default:
            }
        }
        requestBuilder.cD(url);
        if (headers != null) {
            addHeaders();
        }
        request = requestBuilder.uD();
    }

    /**
     * 添加请求体
     */
    private aa buildBody() {
        if (!TextUtils.isEmpty(json)) {
            return aa.a(u.cB("application/json; charset=utf-8"), json);
        }
        p.a_2 builder = new p.a_2();
        if (params != null) {
            for (String key : params.keySet()) {
                builder.E(key, params.get(key));
            }
        }
        return builder.tH();
    }

    /**
     * 添加拼接静态参数
     */
    private void appendQueryParams() {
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
            aa body = aa.a(u.cB(mediaType), mFile);
            requestBuilder.a(new ProgressRequestBody(body, callback));
        }
    }

    /**
     * 构建多参数类型请求体
     */
    private void buildFormWithFile() {
        if (params != null && mFile != null) {
            v.a_2 builder = new v.a_2();
            builder.a(v.aJU);
            for (String key : params.keySet()) {
                //参数
                builder.J(key, params.get(key));
            }
            builder.a(fileKey, mFile.getName()
                    , aa.a(u.cB(mediaType), mFile));
            requestBuilder.a(new ProgressRequestBody(builder.ue(), callback));
        }
    }

    private void buildMultipartFiles() {
        if (files != null) {
            v.a_2 builder = new v.a_2();
            builder.a(v.aJU);
            if (params != null) {
                for (String key : params.keySet()) {
                    //参数
                    builder.J(key, params.get(key));
                }
            }
            for (File file : files
                    ) {
                builder.a(fileKey, file.getName()
                        , aa.a(u.cB(mediaType), file));
            }
            requestBuilder.a(builder.ue());
        }
    }

    private void buildMultipartFileMap() {
        if (fileMap != null) {
            v.a_2 builder = new v.a_2();
            builder.a(v.aJU);
            if (params != null) {
                for (String key : params.keySet()) {
                    //参数
                    builder.J(key, params.get(key));
                }
            }
            for (String key : fileMap.keySet()
                    ) {
                File file = fileMap.get(key);
                builder.a(key, file.getName()
                        , aa.a(u.cB(mediaType), fileMap.get(key)));
            }
            requestBuilder.a(builder.ue());
        }
    }

    private void addHeaders() {
        if (headers != null) {
            for (String key : headers.keySet()) {
                requestBuilder.M(key, headers.get(key));
            }
        }
    }

    /**
     * 执行请求
     */
    void execute() {
        client.b(request)
                .a(new f() {
                    @Override
                    public void a(e call, IOException e) {
                        if (callback != null)
                            callback.postFailure(call, e);
                    }

                    @Override
                    public void a(e call, ab response) throws IOException {
                        if (callback != null)
                            callback.postResponse(call, response);
                    }
                });
    }

    /**
     * 进度包装类
     */
    private static class ProgressRequestBody extends aa {

        private final aa body;
        private HttpCallbacks callback;
        private BufferedSink bufferedSink;

        ProgressRequestBody(aa body, HttpCallbacks callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public u rR() {
            return body.rR();
        }

        @Override
        public long rS() throws IOException {
            return body.rS();
        }

        @Override
        public void a(BufferedSink sink) throws IOException {
            if (bufferedSink == null) {
                bufferedSink = Okio.buffer(wrapSink(sink));
            }
            body.a(bufferedSink);
            bufferedSink.flush();
        }

        private Sink wrapSink(BufferedSink sink) {
            return new ForwardingSink(sink) {
                long bytesWritten = 0L;
                long contentLength = 0L;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    if (contentLength == 0) {
                        contentLength = rS();
                    }
                    bytesWritten += byteCount;
                    final float progress = 1.0f * bytesWritten / contentLength;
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
