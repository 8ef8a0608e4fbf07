/*
 * Holds one level of a partner's project listing: the partner's id and name, its projects, and a
 * list of sub-partners of the same type, so the data can nest to any depth. Each ProjectsBean
 * derives one label from shortName, falling back to projectName. It reuses that label for its
 * search source key, for the fuzzy keys built by FuzzyUtil, and for toString, so all three always
 * agree.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import app.shared.common.util.FuzzyUtil;
import app.ui.filter.SearchItem;

import java.io.Serializable;
import java.util.List;

public class UserProjectResponse {

    /**
     * The fixed serialVersionUID keeps a serialized bean readable after edits that leave the field
     * layout compatible. SearchItem supplies the two key methods overridden below.
     */
    public static class ProjectsBean implements Serializable, SearchItem {
        private static final long serialVersionUID = 8418459377456504012L;
        private String capacity;
        private String displayName;
        private String monitorDevicesCount;
        private Number projectId;
        private String projectName;
        private String regionId;
        private String safeDayCount;
        private String shortName;
        private String transformerCount;

        public ProjectsBean() {
        }

        public String getCapacity() {
            return capacity;
        }

        public String getDisplayName() {
            // An empty shortName counts as missing. With shortName "" and projectName "Plant A"
            // the result is "Plant A"; with shortName "PA" it is "PA"; with both names null it is
            // null.
            if (shortName == null || shortName.isEmpty())
                return projectName;
            return shortName;
        }

        @Override
        public List<String> getFuzzyKey() {
            // Built from the label rather than projectName, so a search matches the short name
            // whenever one is set. A null label is passed on to FuzzyUtil as is.
            return FuzzyUtil.toKeys(getDisplayName());
        }

        public String getMonitorDevicesCount() {
            return monitorDevicesCount;
        }

        public Number getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getRegionId() {
            return regionId;
        }

        public String getSafeDayCount() {
            return safeDayCount;
        }

        public String getShortName() {
            return shortName;
        }

        @Override
        public String getSourceKey() {
            return getDisplayName();
        }

        public String getTransformerCount() {
            return transformerCount;
        }

        public void setCapacity(String capacity) {
            this.capacity = capacity;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setMonitorDevicesCount(String monitorDevicesCount) {
            this.monitorDevicesCount = monitorDevicesCount;
        }

        public void setProjectId(Number projectId) {
            this.projectId = projectId;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public void setSafeDayCount(String safeDayCount) {
            this.safeDayCount = safeDayCount;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public void setTransformerCount(String transformerCount) {
            this.transformerCount = transformerCount;
        }

        @Override
        public String toString() {
            // Returns the same label, so anything that renders the bean through toString shows it.
            // It can return null when both names are missing.
            return getDisplayName();
        }

        /**
         * Sets only the id and name, so the label stays projectName until setShortName supplies a
         * non-empty value.
         */
        public ProjectsBean(Number projectId, String projectName) {
            this.projectId = projectId;
            this.projectName = projectName;
        }
    }

    private List<ProjectsBean> projects;
    private Number subPartnerId;
    private String subPartnerName;
    /**
     * Each entry is another UserProjectResponse with its own projects and sub-partners. Null here
     * or in projects means the value was never set.
     */
    private List<UserProjectResponse> subPartners;

    public List<ProjectsBean> getProjects() {
        return projects;
    }

    public Number getSubPartnerId() {
        return subPartnerId;
    }

    public String getSubPartnerName() {
        return subPartnerName;
    }

    public List<UserProjectResponse> getSubPartners() {
        return subPartners;
    }

    public void setProjects(List<ProjectsBean> projects) {
        this.projects = projects;
    }

    public void setSubPartnerId(Number subPartnerId) {
        this.subPartnerId = subPartnerId;
    }

    public void setSubPartnerName(String subPartnerName) {
        this.subPartnerName = subPartnerName;
    }

    public void setSubPartners(List<UserProjectResponse> subPartners) {
        this.subPartners = subPartners;
    }

    @Override
    public String toString() {
        // Prints only projects, each through ProjectsBean.toString as its label; the id, name and
        // sub-partners are left out.
        return "UserProjectResponse{" +
                "projects=" + projects +
                '}';
    }
}
