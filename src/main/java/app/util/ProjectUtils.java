/*
 * Walks a tree of partners, each holding projects and sub-partners, depth first: a partner's own
 * projects come before those of its sub-partners, and a sub-partner branch is finished before the
 * next sibling.
 */
package app.util;

import com.garbemex.smarterenergy.protocols.bean.response.UserProjectResponse;
import com.garbemex.smarterenergy.protocols.bean.response.UserProjectResponse.ProjectsBean;

import java.util.ArrayList;
import java.util.List;

public class ProjectUtils {

    /**
     * Never returns null; a null or project-free tree gives an empty list.
     */
    public static List<ProjectsBean> flattenProjects(List<UserProjectResponse> data) {
        List<ProjectsBean> result = new ArrayList<>();
        if (data == null) return result;
        for (UserProjectResponse datum : data) {
            if (datum.getProjects() != null && !datum.getProjects().isEmpty()) {
                result.addAll(datum.getProjects());
            }
            if (datum.getSubPartners() != null && !datum.getSubPartners().isEmpty()) {
                List<ProjectsBean> subResults = flattenProjects(datum.getSubPartners());
                if (!subResults.isEmpty()){
                   result.addAll(subResults);
                }
            }
        }
        return result;
    }

    /**
     * Returns the first project in that walk: for [A with no projects but sub-partner B holding
     * p1, C holding p2] the result is p1, not p2; null when there is none.
     */
    public static ProjectsBean findFirstProject(List<UserProjectResponse> data) {
        if (data == null) return null;
        for (UserProjectResponse datum : data) {
            if (datum.getProjects() != null && !datum.getProjects().isEmpty()) {
                return datum.getProjects().get(0);
            }
            if (datum.getSubPartners() != null && !datum.getSubPartners().isEmpty()) {
                ProjectsBean subResult = findFirstProject(datum.getSubPartners());
                if (subResult != null) {
                    return subResult;
                }
            }
        }
        return null;
    }
}
