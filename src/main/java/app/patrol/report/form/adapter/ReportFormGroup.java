/*
 * Holds one device's section of a report form: the device, its check items, remarks, bugs and an
 * image, plus whether the section is expanded. ReportFormAdapter reads these lists to lay out rows
 * and flips the expanded flag when a header is tapped. The count getters treat a null list as
 * empty, so callers need not check for null.
 */
package app.patrol.report.form.adapter;

import com.garbemex.smarterenergy.protocols.bean.response.ImagesEntity;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolBugEntity;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolReportScopeInfoBean;
import com.garbemex.smarterenergy.protocols.bean.response.RemarkEntity;

import java.util.List;

public class ReportFormGroup {

    public List<PatrolReportScopeInfoBean.ItemsBean> items;
    public MaintenanceDeviceEntity device;
    /**
     * False by default, so a new group shows only its header row until it is toggled.
     */
    public boolean expanded;
    public List<RemarkEntity> remarks;
    public List<PatrolBugEntity> bugs;
    /**
     * ReportFormAdapter reads this only from the first group, for the trailing signature row.
     */
    public ImagesEntity images;

    public ReportFormGroup() {
    }
    public int getBugCount() {
        return bugs == null ? 0 : bugs.size();
    }

    public List<PatrolBugEntity> getBugs() {
        return bugs;
    }
    /**
     * Sum of items, remarks and bugs, with each null list adding 0; images are not counted.
     * Example: 3 items, null remarks and 2 bugs give 5.
     */
    public int getTotalCount() {
        int i = 0;
        if (items != null) {
            i = i + items.size();
        }
        if (remarks != null) {
            i = i + remarks.size();
        }
        if (bugs != null) {
            i = i + bugs.size();
        }
        return i;
    }
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public List<PatrolReportScopeInfoBean.ItemsBean> getItems() {
        return items;
    }

    public MaintenanceDeviceEntity getDevice() {
        return device;
    }

    public List<RemarkEntity> getRemarks() {
        return remarks;
    }
    public int getRemarkCount() {
        return remarks == null ? 0 : remarks.size();
    }

    public ImagesEntity getImages() {
        return images;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setBugs(List<PatrolBugEntity> bugs) {
        this.bugs = bugs;
    }

    public void setItems(List<PatrolReportScopeInfoBean.ItemsBean> items) {
        this.items = items;
    }

    public void setDevice(MaintenanceDeviceEntity device) {
        this.device = device;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setRemarks(List<RemarkEntity> remarks) {
        this.remarks = remarks;
    }

    public void setImages(ImagesEntity images) {
        this.images = images;
    }
}
