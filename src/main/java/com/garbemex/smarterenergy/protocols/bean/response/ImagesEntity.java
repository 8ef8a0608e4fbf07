/*
 * Describes one image by id, original and thumbnail URLs and a sort value, and implements
 * Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor must handle fields in exactly the same order, because a Parcel carries no field
 * names. Android calls CREATOR to rebuild instances.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ImagesEntity implements Parcelable {
    /**
     * imageId : 1
     * origImageUrl : 原图url
     * thumbnailUrl : 缩略图URL
     */

    private Number imageId;
    private String origImageUrl;
    private String thumbnailUrl;
    private Number sort;
    /**
     * Leaves every field null, so a mapper can create the object first and then call the setters.
     */
    public ImagesEntity() {
    }

    public Number getImageId() {
        return imageId;
    }

    public String getOrigImageUrl() {
        return origImageUrl;
    }

    public Number getSort() {
        return sort;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setImageId(Number imageId) {
        this.imageId = imageId;
    }

    public void setOrigImageUrl(String origImageUrl) {
        this.origImageUrl = origImageUrl;
    }

    public void setSort(Number sort) {
        this.sort = sort;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Number has no typed Parcel write, so writeSerializable is used; it keeps the concrete
        // subclass, such as Integer or Double, through the round trip.
        dest.writeSerializable(this.imageId);
        dest.writeString(this.origImageUrl);
        dest.writeString(this.thumbnailUrl);
    }

    public ImagesEntity(Parcel in) {
        // Reads back in write order: id, original URL, then thumbnail URL. Changing one side
        // without the other misreads every later field.
        this.imageId = (Number) in.readSerializable();
        this.origImageUrl = in.readString();
        this.thumbnailUrl = in.readString();
    }

    public static final Creator<ImagesEntity> CREATOR = new Creator<ImagesEntity>() {
        @Override
        public ImagesEntity createFromParcel(Parcel source) {
            return new ImagesEntity(source);
        }

        @Override
        public ImagesEntity[] newArray(int size) {
            return new ImagesEntity[size];
        }
    };
}
