/*
 * Holds one page of repair tasks: a list of task items plus paging data (page number, page size,
 * sort string, total count, total pages). Each item is a getter/setter bean that also implements
 * Parcelable, so a task can travel in an Intent or Bundle. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, because a Parcel is read back by
 * position. CREATOR links that constructor to the Android unparceling machinery.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RepairTaskList95598Response {
    /**
     * The page's task items. The field starts as null and stays null until setLists is called, so
     * check it before iterating.
     */
    private List<RepairTaskItem> lists;

    public List<RepairTaskItem> getLists() {
        return lists;
    }

    public void setLists(List<RepairTaskItem> lists) {
        this.lists = lists;
    }

    /**
     * The paging counters are primitive ints, so any that are never set read as 0 rather than
     * null.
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
     * One repair task. Numeric ids and levels are typed as Number so that any boxed numeric
     * subtype can be held. That is why they are parceled as Serializable values rather than as
     * ints or longs.
     */
    public static class RepairTaskItem implements Parcelable {

        private String chargeName;
        private String confirmTime;
        private String content;
        private String createTime;
        private String factoryAddress;
        private Number factoryId;
        private String factoryName;
        private Number jobId;
        private Number level;
        private String levelDesc;
        private String modifictationTime;
        private String planBeginTime;
        private String planEndTime;
        private String repairBeginTime;
        private String repairEndTime;
        private String repairTime;
        /**
         * A list of strings that may be null. A null list comes back from a parcel as null, not as
         * an empty list.
         */
        private List<String> repairUsers;
        /**
         * Typed Integer rather than Number, so it is parceled with writeValue and readValue
         * instead of writeSerializable and readSerializable.
         */
        private Integer state;
        private String stateDesc;
        private String workNumber;
        //距离
        private Number distance;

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

        public String getRepairTime() {
            return repairTime;
        }

        public void setRepairTime(String repairTime) {
            this.repairTime = repairTime;
        }

        public List<String> getRepairUsers() {
            return repairUsers;
        }

        public void setRepairUsers(List<String> repairUsers) {
            this.repairUsers = repairUsers;
        }

        public Integer getState() {
            return state;
        }

        public void setState(Integer state) {
            this.state = state;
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

        public Number getDistance() {
            return distance;
        }

        public void setDistance(Number distance) {
            this.distance = distance;
        }

        /**
         * Returns 0 because the item carries no file descriptors, so no special content flags
         * apply.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Fields are written in a fixed sequence that the Parcel constructor replays position by
         * position. If a field is added, dropped or moved here without the same change in the
         * constructor, every later read is shifted. The item then gets wrong values, or a cast
         * fails with ClassCastException.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(chargeName);
            parcel.writeString(confirmTime);
            parcel.writeString(content);
            parcel.writeString(createTime);
            parcel.writeString(factoryAddress);
            // writeSerializable records the concrete class, for example Integer or Double, so the
            // same subtype is restored on read. A null is written as a null marker and read back
            // as null.
            parcel.writeSerializable(factoryId);
            parcel.writeString(factoryName);
            parcel.writeSerializable(jobId);
            parcel.writeSerializable(level);
            parcel.writeString(levelDesc);
            parcel.writeString(modifictationTime);
            parcel.writeString(planBeginTime);
            parcel.writeString(planEndTime);
            parcel.writeString(repairBeginTime);
            parcel.writeString(repairEndTime);
            parcel.writeString(repairTime);
            // For a null list, writeStringList writes a length of -1, and createStringArrayList
            // then returns null.
            parcel.writeStringList(repairUsers);
            // writeValue tags the value with its type before writing it, so a null state
            // round-trips as null and a non-null one comes back as an Integer.
            parcel.writeValue(state);
            parcel.writeString(stateDesc);
            parcel.writeString(workNumber);
            // distance is written last, and the constructor reads it last to match.
            parcel.writeSerializable(distance);
        }

        /**
         * Leaves every field null. The item is then filled in through the setters.
         */
        public RepairTaskItem(){
        }

        /**
         * Rebuilds an item by reading in exactly the order writeToParcel wrote. Each cast to
         * Number or Integer works only because the write at the same position stored a value of
         * that type. If the two orders drift apart, this constructor can throw ClassCastException.
         */
        public RepairTaskItem(Parcel in) {
            chargeName = in.readString();
            confirmTime = in.readString();
            content = in.readString();
            createTime = in.readString();
            factoryAddress = in.readString();
            factoryId = (Number) in.readSerializable();
            factoryName = in.readString();
            jobId = (Number)in.readSerializable();
            level = (Number)in.readSerializable();
            levelDesc = in.readString();
            modifictationTime = in.readString();
            planBeginTime = in.readString();
            planEndTime = in.readString();
            repairBeginTime = in.readString();
            repairEndTime = in.readString();
            repairTime = in.readString();
            repairUsers = in.createStringArrayList();
            // Integer's class loader is enough to rebuild a boxed Integer that was written by
            // writeValue.
            state = (Integer)in.readValue(Integer.class.getClassLoader());
            stateDesc = in.readString();
            workNumber = in.readString();
            distance = (Number) in.readSerializable();
        }

        /**
         * Android finds this factory through the public static field named CREATOR when
         * unparceling. createFromParcel hands the Parcel to the constructor above, and newArray
         * creates the typed arrays needed for parceled lists or arrays of items.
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
