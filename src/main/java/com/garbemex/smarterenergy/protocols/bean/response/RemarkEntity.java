/*
 * Holds one remark with its id, name, a repair id, a sort value and a list of attached
 * ImagesEntity entries.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class RemarkEntity {

    /**
     * Null until setImages is called. The setter keeps the caller's list reference, so later edits
     * to that list show through getImages.
     */
    private List<ImagesEntity> images;
    private Number remarkId;
    private String remarkName;
    private Number repairId;
    /**
     * Sort is stored as a Number, and this class applies no ordering with it.
     */
    private Number sort;


    public List<ImagesEntity> getImages() {
        return images;
    }

    public Number getRemarkId() {
        return remarkId;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public Number getRepairId() {
        return repairId;
    }

    public Number getSort() {
        return sort;
    }

    public void setImages(List<ImagesEntity> images) {
        this.images = images;
    }

    public void setRemarkId(Number remarkId) {
        this.remarkId = remarkId;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public void setRepairId(Number repairId) {
        this.repairId = repairId;
    }

    public void setSort(Number sort) {
        this.sort = sort;
    }
}
