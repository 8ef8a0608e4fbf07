/*
 * Describes one generated file with an absolute path, a relative path, a file name and a file
 * type, all stored as plain strings. Nothing here joins the paths or checks them against the name,
 * so the four values can disagree if they are set separately. Each reads null until it is set.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

/**
 * <p>描述：下载word巡检任务详情响应实体 </p>
 */
public class DownWordInspectionDetailBean {

    private String fileAbsolutePath;
    private String fileName;
    private String fileRelativePath;
    private String fileType;

    public String getFileAbsolutePath() {
        return fileAbsolutePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileRelativePath() {
        return fileRelativePath;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileAbsolutePath(String fileAbsolutePath) {
        this.fileAbsolutePath = fileAbsolutePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileRelativePath(String fileRelativePath) {
        this.fileRelativePath = fileRelativePath;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
