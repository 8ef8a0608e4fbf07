/*
 * Carries one page of patrol tasks: the task list together with the page number, page size, total
 * item count and total page count. The page wrapper is a plain bean. Each PatrolTaskItem also
 * implements Android's Parcelable, so a single task can be written into a Parcel and rebuilt from
 * it. writeToParcel and the Parcel constructor must handle the fields in exactly the same order,
 * because a Parcel stores values by position, not by name.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PatrolTaskListResponse {

    /**
     * Tasks on this page; null until setLists is called.
     */
    private List<PatrolTaskItem> lists;
    /**
     * The paging counters are primitive ints, so any counter that is never set reads as 0 rather
     * than null.
     */
    private int pageNo;
    private int pageSize;
    private int totalCount;
    private int totalPage;

    public List<PatrolTaskItem> getLists() {
        return lists;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }


    public void setLists(List<PatrolTaskItem> lists) {
        this.lists = lists;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }


    /**
     * One patrol task with its factory, job, schedule, state and assigned users; Parcelable so it
     * can be flattened into an Android Parcel and rebuilt from it.
     */
    public static class PatrolTaskItem implements Parcelable {

        private String chargeName;
        private String factoryAddress;
        /**
         * Ids and state are held as Number, which is Serializable, so writeToParcel stores them
         * with writeSerializable instead of a typed write.
         */
        private Number factoryId;
        private String factoryName;
        private Number jobId;
        private String modifyTime;
        private List<String> patrolUsers;
        private String planBeginTime;
        private String planEndTime;
        private Number state;
        private String stateDesc;
        private String workNumber;

        /**
         * The empty constructor leaves every field null, to be filled through the setters.
         */
        public PatrolTaskItem() {
        }

        public String getChargeName() {
            return chargeName;
        }

        public String getFactoryAddress() {
            return factoryAddress;
        }

        public Number getFactoryId() {
            return factoryId;
        }

        public String getFactoryName() {
            return factoryName;
        }

        public Number getJobId() {
            return jobId;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public List<String> getPatrolUsers() {
            return patrolUsers;
        }

        public String getPlanBeginTime() {
            return planBeginTime;
        }

        public String getPlanEndTime() {
            return planEndTime;
        }

        public Number getState() {
            return state;
        }

        public String getStateDesc() {
            return stateDesc;
        }

        public String getWorkNumber() {
            return workNumber;
        }

        public void setChargeName(String chargeName) {
            this.chargeName = chargeName;
        }

        public void setFactoryAddress(String factoryAddress) {
            this.factoryAddress = factoryAddress;
        }

        public void setFactoryId(Number factoryId) {
            this.factoryId = factoryId;
        }

        public void setFactoryName(String factoryName) {
            this.factoryName = factoryName;
        }

        public void setJobId(Number jobId) {
            this.jobId = jobId;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setPatrolUsers(List<String> patrolUsers) {
            this.patrolUsers = patrolUsers;
        }

        public void setPlanBeginTime(String planBeginTime) {
            this.planBeginTime = planBeginTime;
        }

        public void setPlanEndTime(String planEndTime) {
            this.planEndTime = planEndTime;
        }

        public void setState(Number state) {
            this.state = state;
        }

        public void setStateDesc(String stateDesc) {
            this.stateDesc = stateDesc;
        }

        public void setWorkNumber(String workNumber) {
            this.workNumber = workNumber;
        }

        /**
         * Returns 0 because the item holds no file descriptors, the only special content this flag
         * reports.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here is chargeName, factoryAddress, factoryName, factoryId, jobId,
            // modifyTime, planBeginTime, planEndTime, state, stateDesc, workNumber, patrolUsers,
            // which differs from the field declaration order. The Parcel constructor reads in this
            // same order, and adding or moving a field in one place without the other shifts every
            // later value.
            dest.writeString(this.chargeName);
            dest.writeString(this.factoryAddress);
            dest.writeString(this.factoryName);
            // Each Number goes through Java serialization, so its concrete subclass, such as
            // Integer or Double, is kept and comes back as the same type on read.
            dest.writeSerializable(this.factoryId);
            dest.writeSerializable(this.jobId);
            dest.writeString(this.modifyTime);
            dest.writeString(this.planBeginTime);
            dest.writeString(this.planEndTime);
            dest.writeSerializable(this.state);
            dest.writeString(this.stateDesc);
            dest.writeString(this.workNumber);
            // The user list is written last as a string list; a null list is recorded as absent
            // rather than failing.
            dest.writeStringList(this.patrolUsers);
        }

        /**
         * Reads each value in the order writeToParcel wrote it. The casts to Number hold because
         * the matching positions were written from Number fields.
         */
        public PatrolTaskItem(Parcel in) {
            this.chargeName = in.readString();
            this.factoryAddress = in.readString();
            this.factoryName = in.readString();
            this.factoryId = (Number) in.readSerializable();
            this.jobId = (Number) in.readSerializable();
            this.modifyTime = in.readString();
            this.planBeginTime = in.readString();
            this.planEndTime = in.readString();
            this.state = (Number) in.readSerializable();
            this.stateDesc = in.readString();
            this.workNumber = in.readString();
            // Reads the list written last, giving a new ArrayList, or null when a null list was
            // written.
            this.patrolUsers = in.createStringArrayList();
        }

        /**
         * Android looks up this static CREATOR field to rebuild PatrolTaskItem objects from a
         * Parcel. createFromParcel delegates to the Parcel constructor, and newArray allocates an
         * array of null slots.
         */
        public static final Creator<PatrolTaskItem> CREATOR = new Creator<PatrolTaskItem>() {
            @Override
            public PatrolTaskItem createFromParcel(Parcel source) {
                return new PatrolTaskItem(source);
            }

            @Override
            public PatrolTaskItem[] newArray(int size) {
                return new PatrolTaskItem[size];
            }
        };
    }
}
