/*
 * Builds a POST whose body is a multipart form of text fields plus two groups of images, sent
 * under the part names "image" and "image2", and passes the decoded response text to a callback.
 * Volley asks for the body and its content type separately, and both come from one lazily built
 * entity. Each image is first given to BitmapUtil with a "_pre" sibling path, and when the
 * returned file exists it is uploaded in place of the original and deleted later, once a response
 * is parsed. Response decoding and the cookie merge work as in the JSON request.
 */
package app.net.request;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import app.net.callback.VolleyCallback;
import app.util.LogFacade;
import app.util.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带文件上传的数据请求，非json请求
 */

public class MultipartUploadRequest extends Request<String> {
    public VolleyCallback<String> listener;
    /**
     * Built on first use by getBody or getBodyContentType and then reused, so the multipart
     * boundary named in the Content-Type header is the same one written into the body.
     */
    public HttpEntity entity;
    public Map<String, String> headers;
    public Map<String, String> formParams;

    public List<File> imageFiles;
    public List<String> imageNames;
    public List<File> image2Files;
    public List<String> image2Names;

    // 上传的缩小文件
    public List<String> tempFiles;

    /**
     * @param subUrl 如果url带传参请转成get请求在subUrl填写
     */
    public MultipartUploadRequest(String host,
                                  String subUrl,
                                  VolleyCallback<String> callback,
                                  Map<String, String> headers,
                                  List<File> imageFiles,
                                  List<String> imageNames,
                                  List<File> image2Files,
                                  List<String> image2Names,
                                  Map<String, String> formParams) {
        // The callback doubles as Volley's error listener; the timeout is fixed at 25000 ms with
        // zero retries below.
        super(Method.POST, buildUrl(host, subUrl), callback);
        this.listener = callback;
        this.headers = headers;

        this.imageFiles = imageFiles;
        this.imageNames = imageNames;
        this.image2Files = image2Files;
        this.image2Names = image2Names;
        this.formParams = formParams;

        // 更改超时时间
        this.setRetryPolicy(new DefaultRetryPolicy(25000,0,1.0f));
        Log.d(MultipartUploadRequest.class.getName(), buildUrl(host, subUrl));
    }

    // -----------------------------------------------------------------

    public static String buildUrl(String host, String subUrl) {
        String result = host;
        if (subUrl != null && !subUrl.isEmpty()) {
            if (host.endsWith("/")) {
                result += subUrl;
            } else {
                result += "/" + subUrl;
            }
        }
        return result;
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;

        // Deletes every file that buildMultipartEntity recorded and then clears the list, so a
        // second call deletes nothing; this happens only when a network response reaches parsing.
        if (tempFiles != null) {
            for (String temp : tempFiles) {
                if (temp != null && !temp.isEmpty()) {
                    File file = new File(temp);
                    if (file.exists() && file.delete()) {
                        Log.d(JsonBodyRequest.class.getName(), "delete success");
                    }
                }
            }
            tempFiles = null;
        }

        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            Log.d(JsonBodyRequest.class.getName(), parsed);

            String cookie = response.headers.get("set-cookie");
            if (null != cookie) {
                JSONObject jsonObject = new JSONObject(parsed);
                jsonObject.put("cookie", cookie);
                parsed = jsonObject.toString();
            }
        } catch (UnsupportedEncodingException e) {
            Log.d(JsonBodyRequest.class.getName(), "****** not utf-8 ******");
            // The failure is returned as a Volley error, which reaches the listener through the
            // superclass error listener.
            return Response.error(new VolleyError("****** not utf-8 ******"));
        } catch (JSONException e) {
            Log.d(JsonBodyRequest.class.getName(), "******* json data format error ******");
            e.printStackTrace();
            return Response.error(new VolleyError("******* json data format error ******"));
        }

        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * Adds the text fields first, then the "image" group, then the "image2" group; each file is
     * labeled image/png whatever its actual contents, and all files in a group share one part
     * name.
     */
    public final HttpEntity buildMultipartEntity() {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();

        // 添加表单参数
        if (formParams != null && formParams.size() > 0) {
            // utf-8编码
            ContentType type = ContentType.create("text/plain", "UTF-8");
            // Entries with a null value are left out; every other value becomes a UTF-8 text/plain
            // part under its key.
            for (Map.Entry<String, String> entry : formParams.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                builder.addPart(entry.getKey(), new StringBody(entry.getValue(), type));
            }
        }

        if (imageFiles != null && imageFiles.size() > 0) {
            ContentType type = ContentType.create("image/png");

            if (null != imageNames && !imageNames.isEmpty()) {
                for (String name : imageNames) {
                    LogFacade.debugDefault("aaaaaaaaaaaaaaaaaaaa");
                    LogFacade.debugDefault("name = " + name);
                }

                // A non-empty name list must hold one name per file, otherwise
                // IllegalArgumentException is thrown and surfaces from getBody or
                // getBodyContentType; a null or empty list means each file's own name is used.
                if (imageFiles.size() != imageNames.size()) {
                    throw new IllegalArgumentException();
                }
            }

            for (int i = 0; i < imageFiles.size(); i++) {
                File sourceFile    = imageFiles.get(i);
                // Derives the sibling path that BitmapUtil writes to, so /d/photo.jpg becomes
                // /d/photo_pre.jpg in the same directory.
                String targetName  = insertBeforeExtension(sourceFile.getName(), "_pre");
                File targetFile    = new File(sourceFile.getParent(), targetName);
                // Passes 30 as the third argument here, against 100 for the image2 group; the
                // returned path is used only if it is non-null and the file exists.
                String tryCompress = BitmapUtil.compressToFile(sourceFile.getPath(), targetFile.getPath(), 30);

                String name = sourceFile.getName();
                if (null != imageNames && !imageNames.isEmpty()) {
                    name = imageNames.get(i);
                }

                // 压缩成功则上传压缩后的文件，否则上传原文件
                if (null != tryCompress && (new File(tryCompress).exists())) {
                    if (tempFiles == null) {
                        tempFiles = new ArrayList<>();
                    }
                    // Recorded so that parseNetworkResponse can delete it; originals are never
                    // recorded.
                    tempFiles.add(tryCompress);

                    FileBody fileBody = new FileBody(new File(tryCompress), type, name);
                    builder.addPart("image", fileBody);
                } else {
                    FileBody fileBody = new FileBody(sourceFile, type, name);
                    builder.addPart("image", fileBody);
                }
            }
        }

        // Same steps as the image group, but under the part name "image2" and with its own name
        // list.
        if (image2Files != null && image2Files.size() > 0) {
            ContentType type = ContentType.create("image/png");

            if (null != image2Names && !image2Names.isEmpty()) {
                for (String name : image2Names) {
                    LogFacade.debugDefault("aaaaaaaaaaaaaaaaaaaa");
                    LogFacade.debugDefault("name = " + name);
                }

                if (image2Files.size() != image2Names.size()) {
                    throw new IllegalArgumentException();
                }
            }

            for (int i = 0; i < image2Files.size(); i++) {
                File sourceFile    = image2Files.get(i);
                String targetName  = insertBeforeExtension(sourceFile.getName(), "_pre");
                File targetFile    = new File(sourceFile.getParent(), targetName);
                String tryCompress = BitmapUtil.compressToFile(sourceFile.getPath(), targetFile.getPath(), 100);

                String name = sourceFile.getName();
                if (null != image2Names && !image2Names.isEmpty()) {
                    name = image2Names.get(i);
                }

                // 压缩成功则上传压缩后的文件，否则上传原文件
                if (null != tryCompress && (new File(tryCompress).exists())) {
                    if (tempFiles == null) {
                        tempFiles = new ArrayList<>();
                    }
                    tempFiles.add(tryCompress);

                    FileBody fileBody = new FileBody(new File(tryCompress), type, name);
                    builder.addPart("image2", fileBody);
                } else {
                    FileBody fileBody = new FileBody(sourceFile, type, name);
                    builder.addPart("image2", fileBody);
                }
            }
        }

        return builder.build();
    }

    /**
     * Inserts content before the last dot: "a.b.png" with "_pre" gives "a.b_pre.png", and a name
     * with no dot gets content appended, so "photo" becomes "photo_pre".
     */
    public final String insertBeforeExtension(String filename, String content) {
        int dotIndex = filename.lastIndexOf(".");
        if (dotIndex != -1) {
            StringBuilder builder = new StringBuilder(filename);
            builder.insert(dotIndex, content);
            return builder.toString();
        } else {
            return filename + content;
        }
    }

    @Override
    public void deliverResponse(String response) {
        listener.onResponse(response);
    }

    @Override
    public byte[] getBody() {
        // Building here runs the image processing and can throw on mismatched name lists; once the
        // entity exists, later calls reuse it.
        if (entity == null) {
            entity = buildMultipartEntity();
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // An IOException is only logged, and whatever bytes were written before it are
            // returned.
            entity.writeTo(bos);
        } catch (IOException e) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
        }
        return bos.toByteArray();
    }

    @Override
    public String getBodyContentType() {
        // Builds the entity if getBody has not done so yet, so the boundary reported here matches
        // the one written into the body.
        if (entity == null) {
            entity = buildMultipartEntity();
        }
        return entity.getContentType().getValue();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A supplied map replaces Volley's default headers wholesale.
        if (headers != null) {
            return headers;
        } else {
            return super.getHeaders();
        }
    }
}
