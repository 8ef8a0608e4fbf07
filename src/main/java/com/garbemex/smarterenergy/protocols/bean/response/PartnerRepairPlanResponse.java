/*
 * Carries one page of repair-plan entries: pageNo and totalPage give the page position, and lists
 * holds the rows as ListsBean objects. Both classes are plain beans whose accessors read and write
 * fields directly. The outer toString embeds each row's own toString through the list's string
 * form.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.io.Serializable;
import java.util.List;

public class PartnerRepairPlanResponse {

    private int pageNo;
    private int totalPage;
    /**
     * The setter stores the list as passed in, not a copy, so later changes to the caller's list
     * show through getLists(). It is null until setLists is called.
     */
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public int getPageNo() {
        return pageNo;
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

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    @Override
    public String toString() {
        return "PartnerRepairPlanResponse{" +
                "pageNo=" + pageNo +
                ", totalPage=" + totalPage +
                ", lists=" + lists +
                '}';
    }

    /**
     * Only the row class implements Serializable; the outer page does not, so Java serialization
     * applies to single rows but not to a whole response. No serialVersionUID is declared, so the
     * JVM derives one from the class shape, and adding or removing fields changes it.
     */
    public static class ListsBean implements Serializable{

        private int pkId;
        private String repairPlanId;
        private String faultPoint;
        private String faultType;
        private String contact;
        private String handleState;
        private String occurTime;
        /**
         * Typed Number, so any numeric subtype can be stored. Read it with intValue() or
         * doubleValue() after a null check.
         */
        private Number evaluate;

        public String getContact() {
            return contact;
        }

        public Number getEvaluate() {
            return evaluate;
        }

        public String getFaultPoint() {
            return faultPoint;
        }

        public String getFaultType() {
            return faultType;
        }

        public String getHandleState() {
            return handleState;
        }

        public String getOccurTime() {
            return occurTime;
        }

        public int getPkId() {
            return pkId;
        }

        public String getRepairPlanId() {
            return repairPlanId;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public void setEvaluate(Number evaluate) {
            this.evaluate = evaluate;
        }

        public void setFaultPoint(String faultPoint) {
            this.faultPoint = faultPoint;
        }

        public void setFaultType(String faultType) {
            this.faultType = faultType;
        }

        public void setHandleState(String handleState) {
            this.handleState = handleState;
        }

        public void setOccurTime(String occurTime) {
            this.occurTime = occurTime;
        }

        public void setPkId(int pkId) {
            this.pkId = pkId;
        }

        public void setRepairPlanId(String repairPlanId) {
            this.repairPlanId = repairPlanId;
        }

        /**
         * repairPlanId is printed without quotes even though it is a String, and evaluate is
         * printed inside quotes even though it is a Number. For example, a row with evaluate 4
         * shows evaluate='4'.
         */
        @Override
        public String toString() {
            return "ListsBean{" +
                    "pkId=" + pkId +
                    ", repairPlanId=" + repairPlanId +
                    ", faultPoint='" + faultPoint + '\'' +
                    ", faultType='" + faultType + '\'' +
                    ", contact='" + contact + '\'' +
                    ", handleState='" + handleState + '\'' +
                    ", occurTime='" + occurTime + '\'' +
                    ", evaluate='" + evaluate + '\'' +
                    '}';
        }
    }
}
