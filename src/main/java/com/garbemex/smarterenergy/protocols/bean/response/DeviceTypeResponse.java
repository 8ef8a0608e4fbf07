/*
 * Holds one page of a listing whose entries may be device types, devices or device info, with
 * paging counts, a sort string and ListsBean entries. Each ListsBean has an id, a name, a child
 * count and a childType. The three CHILDTYPE constants name the values 1, 2 and 3, but nothing in
 * this class compares childType against them. ListsBean implements Parcelable, so it can travel in
 * an Android Parcel; its write method and its read constructor handle the fields in one fixed
 * order.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DeviceTypeResponse {

    public static final int CHILDTYPE_DEVICE_TYPE = 1;
    public static final int CHILDTYPE_DEVICE = 2;
    public static final int CHILDTYPE_DEVICE_INFO = 3;

    private int totalPage;
    private int totalCount;
    private int pageNo;
    private int pageSize;
    private String sorts;

    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getSorts() {
        return sorts;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSorts(String sorts) {
        this.sorts = sorts;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public static class ListsBean implements Parcelable {

        /**
         * Android looks up the static CREATOR field to rebuild ListsBean objects from a Parcel;
         * here it delegates to the Parcel constructor and sizes arrays as asked.
         */
        public static final Creator<ListsBean> CREATOR = new Creator<ListsBean>() {
            @Override
            public ListsBean createFromParcel(Parcel source) {
                return new ListsBean(source);
            }

            @Override
            public ListsBean[] newArray(int size) {
                return new ListsBean[size];
            }
        };
        private Number childCount;
        private Number childType;
        private Number id;
        private String name;

        public Number getChildCount() {
            return childCount;
        }

        public Number getChildType() {
            return childType;
        }

        public Number getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setChildCount(Number childCount) {
            this.childCount = childCount;
        }

        public void setChildType(Number childType) {
            this.childType = childType;
        }

        public void setId(Number id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns 0 because no file descriptors are written into the Parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The three Number fields are written with writeSerializable, which works because Number
         * and its boxed subclasses are Serializable. The order childCount, childType, id, name
         * must match the Parcel constructor exactly, or values land in the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(this.childCount);
            dest.writeSerializable(this.childType);
            dest.writeSerializable(this.id);
            dest.writeString(this.name);
        }

        /**
         * Leaves every field null, for code that fills in values through setters.
         */
        public ListsBean() {
        }

        /**
         * Reads back in the same order writeToParcel used, casting each readSerializable result to
         * Number.
         */
        public ListsBean(Parcel in) {
            this.childCount = (Number) in.readSerializable();
            this.childType = (Number) in.readSerializable();
            this.id = (Number) in.readSerializable();
            this.name = in.readString();
        }


    }
}
