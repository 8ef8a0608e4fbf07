/*
 * Holds one page of repair tasks: a list of task items plus paging counters and a sort string.
 * Each item is a Parcelable bean. It can turn its numeric level into a localized label by using
 * the application context and string resources, and it has a toString for logging. The parcel
 * format here has its own field set and order, which differs from the other repair task item
 * class. Items parceled by one class cannot be read by the other.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.garbemex.common.base.application.BaseApplication;

import app.net.StringResources;

import java.util.List;

public class RepairTaskListResponse {
    /**
     * The page's items. This is null until setLists is called, so callers should check it before
     * looping.
     */
    private List<RepairTaskItem> lists;

    public List<RepairTaskItem> getLists() {
        return lists;
    }

    public void setLists(List<RepairTaskItem> lists) {
        this.lists = lists;
    }

    /**
     * Primitive paging counters that read 0 when never set. None of them is derived from another;
     * each is stored exactly as given.
     */
    private int pageNo;
    private int pageSize;
    private String sorts;
    private int totalCount;
    private int totalPage;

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

    /**
     * One repair task. The numeric fields, state included, are typed Number, so each of them is
     * parceled as a Serializable value.
     */
    public static class RepairTaskItem implements Parcelable{

        private String chargeName;
        private String confirmTime;
        private String content;
        private String createTime;
        private String factoryAddress;
        private Number factoryId;
        private String factoryName;
        private Number jobId;
        /**
         * The raw priority number. getShowLevelDesc reads this field, not levelDesc, when it
         * builds the display label.
         */
        private Number level;
        private String levelDesc;
        private String modifictationTime;
        private String planBeginTime;
        private String planEndTime;
        private String repairBeginTime;
        private String repairEndTime;
        private List<String> repairUsers;
        /**
         * Typed Number here, unlike the Integer state in the other task item class. writeToParcel
         * therefore stores it with writeSerializable.
         */
        private Number state;
        private String stateDesc;
        private String workNumber;

        public String getChargeName() {
            return chargeName;
        }

        public void setChargeName(String chargeName) {
            this.chargeName = chargeName;
        }

        public String getConfirmTime() {
            return confirmTime;
        }

        public void setConfirmTime(String confirmTime) {
            this.confirmTime = confirmTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getFactoryAddress() {
            return factoryAddress;
        }

        public void setFactoryAddress(String factoryAddress) {
            this.factoryAddress = factoryAddress;
        }

        public Number getFactoryId() {
            return factoryId;
        }

        public void setFactoryId(Number factoryId) {
            this.factoryId = factoryId;
        }

        public String getFactoryName() {
            return factoryName;
        }

        public void setFactoryName(String factoryName) {
            this.factoryName = factoryName;
        }

        public Number getJobId() {
            return jobId;
        }

        public void setJobId(Number jobId) {
            this.jobId = jobId;
        }

        public Number getLevel() {
            return level;
        }

        public void setLevel(Number level) {
            this.level = level;
        }

        public String getLevelDesc() {
            return levelDesc;
        }

        public void setLevelDesc(String levelDesc) {
            this.levelDesc = levelDesc;
        }

        public String getModifictationTime() {
            return modifictationTime;
        }

        public void setModifictationTime(String modifictationTime) {
            this.modifictationTime = modifictationTime;
        }

        public String getPlanBeginTime() {
            return planBeginTime;
        }

        public void setPlanBeginTime(String planBeginTime) {
            this.planBeginTime = planBeginTime;
        }

        public String getPlanEndTime() {
            return planEndTime;
        }

        public void setPlanEndTime(String planEndTime) {
            this.planEndTime = planEndTime;
        }

        public String getRepairBeginTime() {
            return repairBeginTime;
        }

        public void setRepairBeginTime(String repairBeginTime) {
            this.repairBeginTime = repairBeginTime;
        }

        public String getRepairEndTime() {
            return repairEndTime;
        }

        public void setRepairEndTime(String repairEndTime) {
            this.repairEndTime = repairEndTime;
        }

        public List<String> getRepairUsers() {
            return repairUsers;
        }

        public void setRepairUsers(List<String> repairUsers) {
            this.repairUsers = repairUsers;
        }

        public Number getState() {
            return state;
        }

        public void setState(Number state) {
            this.state = state;
        }

        /**
         * Priority label for display. Null or 0 gives the "ordinary" string and any other value
         * the "urgency" string; levelDesc from the server is not used. Needs the application
         * context from BaseApplication.getAppContext().
         */
        public String getShowLevelDesc() {
            // The context comes from a static accessor rather than a parameter. If that accessor
            // returns null, the getString calls below throw NullPointerException.
            Context context = BaseApplication.getAppContext();
            if (level == null)
                return context.getString(StringResources.ordinary);
            // intValue truncates, so a level of 0.7 becomes 0 and shows the ordinary label. A
            // level of 1, 2 or -1 shows the urgency label.
            if (level.intValue() == 0){
                return context.getString(StringResources.ordinary);
            }else {
                return context.getString(StringResources.urgency);
            }
        }

        public String getStateDesc() {
            return stateDesc;
        }

        public void setStateDesc(String stateDesc) {
            this.stateDesc = stateDesc;
        }

        public String getWorkNumber() {
            return workNumber;
        }

        public void setWorkNumber(String workNumber) {
            this.workNumber = workNumber;
        }

        @Override
        public String toString() {
            // Builds a one-line string for logging. String fields are wrapped in single quotes,
            // and null fields print as null.
            return "RepairTaskItem{" +
                    "chargeName='" + chargeName + '\'' +
                    ", confirmTime='" + confirmTime + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", factoryAddress='" + factoryAddress + '\'' +
                    ", factoryName='" + factoryName + '\'' +
                    ", jobId=" + jobId +
                    ", level=" + level +
                    ", levelDesc='" + levelDesc + '\'' +
                    ", planBeginTime='" + planBeginTime + '\'' +
                    ", planEndTime='" + planEndTime + '\'' +
                    ", repairBeginTime='" + repairBeginTime + '\'' +
                    ", repairEndTime='" + repairEndTime + '\'' +
                    ", state=" + state +
                    ", stateDesc='" + stateDesc + '\'' +
                    ", workNumber='" + workNumber + '\'' +
                    ", repairUsers=" + repairUsers +
                    '}';
        }

        /**
         * Returns 0 because no file descriptors are carried in the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes in a fixed order that the Parcel constructor replays by position. In this class
         * factoryId comes before factoryAddress and repairUsers comes last. Any edit here needs
         * the same edit in the constructor, or the later reads shift.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(chargeName);
            parcel.writeString(confirmTime);
            parcel.writeString(createTime);
            // writeSerializable keeps the concrete Number subtype and writes a null marker for
            // null, so factoryId, jobId, level and state round-trip with their type and nullness
            // intact.
            parcel.writeSerializable(factoryId);
            parcel.writeString(factoryAddress);
            parcel.writeString(factoryName);
            parcel.writeSerializable(jobId);
            parcel.writeSerializable(level);
            parcel.writeString(levelDesc);
            parcel.writeString(planBeginTime);
            parcel.writeString(planEndTime);
            parcel.writeString(repairBeginTime);
            parcel.writeString(repairEndTime);
            parcel.writeSerializable(state);
            parcel.writeString(stateDesc);
            parcel.writeString(workNumber);
            // A null list is written as length -1 and read back as null by createStringArrayList.
            parcel.writeStringList(repairUsers);
        }

        /**
         * Leaves every field null. The item is filled afterwards through its setters.
         */
        public RepairTaskItem(){
        }

        /**
         * Reads each value in the same position writeToParcel used. The Number casts succeed only
         * while both sides stay aligned, so a reordering on one side leads to wrong values or a
         * ClassCastException here.
         */
        public RepairTaskItem(Parcel in) {
            chargeName = in.readString();
            confirmTime = in.readString();
            createTime = in.readString();
            factoryId = (Number) in.readSerializable();
            factoryAddress = in.readString();
            factoryName = in.readString();
            jobId = (Number)in.readSerializable();
            level = (Number)in.readSerializable();
            levelDesc = in.readString();
            planBeginTime = in.readString();
            planEndTime = in.readString();
            repairBeginTime = in.readString();
            repairEndTime = in.readString();
            state = (Number)in.readSerializable();
            stateDesc = in.readString();
            workNumber = in.readString();
            repairUsers = in.createStringArrayList();
        }

        /**
         * Android unparcels items through this public static CREATOR field. createFromParcel
         * delegates to the Parcel constructor, and newArray supplies typed arrays.
         */
        public static final Creator<RepairTaskItem> CREATOR = new Creator<RepairTaskItem>() {
            @Override
            public RepairTaskItem createFromParcel(Parcel in) {
                return new RepairTaskItem(in);
            }

            @Override
            public RepairTaskItem[] newArray(int size) {
                return new RepairTaskItem[size];
            }
        };
    }
}
