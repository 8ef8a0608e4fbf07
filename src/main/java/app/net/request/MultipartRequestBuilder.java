/*
 * Gathers what a multipart upload needs (address, headers, form fields, two groups of files with
 * name lists, a tag and a dispatcher) through setters that return the same builder for chaining,
 * and hands each value back through a getter.
 */
package app.net.request;

import app.net.callback.ResponseDispatcher;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用来构造MultipartUploadRequest
 */
public class MultipartRequestBuilder {

    public String url;

    public Map<String, String> headers;

    public Map<String, String> params;
    public List<File> files;
    public List<File> secondaryFiles;
    public List<String> names;
    public List<String> secondaryNames;

    public String tag;
    public ResponseDispatcher callback;

    // -------------------------
    // 设置参数
    // -------------------------

    public MultipartRequestBuilder(String url) {
        this.url = url;
    }

    /**
     * Accumulates headers across calls, with a later value overwriting an earlier one for the same
     * key; the argument must be non-null because it goes straight to putAll.
     */
    public MultipartRequestBuilder addHeaders(Map<String, String> headers) {
        if (this.headers == null) {
            this.headers = new HashMap<>();
        }

        this.headers.putAll(headers);
        return this;
    }

    /**
     * Keeps the caller's map itself rather than a copy, unlike addHeaders, which copies entries
     * into a map of its own.
     */
    public MultipartRequestBuilder setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public MultipartRequestBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public MultipartRequestBuilder setCallback(ResponseDispatcher callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Stores the caller's list as given, so later edits to that list show through here.
     */
    public MultipartRequestBuilder setFiles(List<File> files) {
        this.files = files;
        return this;
    }

    public MultipartRequestBuilder setSecondaryFiles(List<File> secondaryFiles) {
        this.secondaryFiles = secondaryFiles;
        return this;
    }

    public MultipartRequestBuilder setNames(List<String> names) {
        this.names = names;
        return this;
    }

    // -------------------------
    // 获取参数
    // -------------------------

    public String getTag() {
        return tag;
    }

    public ResponseDispatcher getCallback() {
        return callback;
    }

    public List<File> getFiles() {
        return files;
    }

    public List<File> getSecondaryFiles() {
        return secondaryFiles;
    }

    public List<String> getNames() {
        return names;
    }

    public List<String> getSecondaryNames() {
        return secondaryNames;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

}
