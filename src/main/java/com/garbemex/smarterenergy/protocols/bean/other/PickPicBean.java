/*
 * Serializable holder for one picked image: its path, its thumbnail, an add flag, an arbitrary tag
 * and a list of image ids. The three shorter constructors chain into the four-argument one,
 * defaulting isAdd to true and tag to null.
 */
package com.garbemex.smarterenergy.protocols.bean.other;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 选择图片时的javabean
 * </p>
 * 
 */
public class PickPicBean implements Serializable {

    private static final long serialVersionUID = 8030059722159554217L;

    /* 图片的路径 */
    private String mPath;

    /* 图片的缩略图 */
    private String mThumbnail;

    /* 是否可以添加 */
    private boolean mIsAdd;

    /**
     * If not null, the tag must itself be Serializable, or serializing the bean fails with
     * NotSerializableException.
     */
    private Object mTag;

    /**
     * No constructor sets this, so it stays null until setImageIds is called.
     */
    private List<Long> mImageIds;

    /**
     * Same as calling (path, thumbnail, true, null).
     */
    public PickPicBean(String path, String thumbnail) {
        this(path, thumbnail, true);
    }

    public List<Long> getImageIds() {
        return mImageIds;
    }

    public String getPath() {
        return mPath;
    }

    public Object getTag() {
        return mTag;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public boolean isAdd() {
        return mIsAdd;
    }

    public void setAdd(boolean isAdd) {
        this.mIsAdd = isAdd;
    }

    public void setImageIds(List<Long> imageIds) {
        this.mImageIds = imageIds;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public void setTag(Object tag) {
        this.mTag = tag;
    }

    public void setThumbnail(String thumbnail) {
        this.mThumbnail = thumbnail;
    }

    public PickPicBean(String path, String thumbnail, boolean isAdd) {
        this(path, thumbnail, isAdd, null);
    }

    public PickPicBean(String path, String thumbnail, Object tag) {
        this(path, thumbnail, true, tag);
    }

    public PickPicBean(String path, String thumbnail, boolean isAdd, Object tag) {
        mPath = path;
        mThumbnail = thumbnail;
        mIsAdd = isAdd;
        mTag = tag;

    }

}
