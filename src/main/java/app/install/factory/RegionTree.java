/*
 * Holds a three-level region hierarchy and answers id queries with nested loops over the top
 * regions, their sub-regions, and the sub-regions of those. Ids are compared and returned as
 * strings via toString. The leaf queries collect third-level ids, optionally filtered by the top
 * and second-level ids, and return an empty list when nothing is set. getTopIds, getChildIds and
 * getGrandchildIds return a single level's ids and return null when there is nothing to give.
 * setRegions must be called before any query can find anything.
 */
package app.install.factory;

import com.garbemex.smarterenergy.protocols.bean.response.RegionLayerResponse;

import java.util.ArrayList;
import java.util.List;

public class RegionTree {
    public List<RegionLayerResponse> regions;

    public void setRegions(List<RegionLayerResponse> regions) {
        this.regions = regions;
    }

    /**
     * Gathers every third-level id across all branches, skipping null nodes and null ids. Example:
     * top A with children A1 {x, y} and A2 {z} gives [x, y, z].
     */
    public List<String> getAllLeafIds() {
        List<String> result = new ArrayList<>();

        if (this.regions == null || this.regions.isEmpty()) {
            return result;
        }

        for (RegionLayerResponse region0 : this.regions) {
            if (region0 == null) {
                continue;
            }

            for (RegionLayerResponse region1 : region0.getSubIds()) {
                if (region1 == null) {
                    continue;
                }

                for (RegionLayerResponse region2 : region1.getSubIds()) {
                    if (region2 == null || region2.getId() == null) {
                        continue;
                    }

                    result.add(region2.getId().toString());
                }
            }
        }

        return result;
    }

    /**
     * Gives only the third-level ids under second-level region regionId1 of top region regionId0.
     * If either id matches nothing, the result is empty. Every matching node at a level is
     * followed, so repeated ids can produce repeated leaves.
     */
    public List<String> getLeafIdsUnder(String regionId0, String regionId1) {
        List<String> result = new ArrayList<>();

        if (this.regions == null || this.regions.isEmpty()) {
            return result;
        }

        for (RegionLayerResponse region0 : this.regions) {
            if (region0 == null || region0.getId() == null || !region0.getId().toString().equals(regionId0)) {
                continue;
            }

            for (RegionLayerResponse region1 : region0.getSubIds()) {
                if (region1 == null || region1.getId() == null || !region1.getId().toString().equals(regionId1)) {
                    continue;
                }

                for (RegionLayerResponse region2 : region1.getSubIds()) {
                    if (region2 == null || region2.getId() == null) {
                        continue;
                    }

                    result.add(region2.getId().toString());
                }
            }
        }

        return result;
    }

    /**
     * Same walk as getLeafIdsUnder, but without a second-level filter, so it collects the leaves
     * under every child of the matching top region.
     */
    public List<String> getLeafIdsByParent(String parentId) {
        List<String> result = new ArrayList<>();

        if (this.regions == null || this.regions.isEmpty()) {
            return result;
        }

        for (RegionLayerResponse region0 : this.regions) {
            if (region0 == null || region0.getId() == null || !region0.getId().toString().equals(parentId)) {
                continue;
            }

            for (RegionLayerResponse region1 : region0.getSubIds()) {
                if (region1 == null) {
                    continue;
                }

                for (RegionLayerResponse region2 : region1.getSubIds()) {
                    if (region2 == null || region2.getId() == null) {
                        continue;
                    }

                    result.add(region2.getId().toString());
                }
            }
        }

        return result;
    }

    /**
     * Returns null rather than an empty list when no regions are set; entries with a null id are
     * left out.
     */
    public List<String> getTopIds() {
        if (this.regions != null && !this.regions.isEmpty()) {
            List<String> result = new ArrayList<>();
            for (RegionLayerResponse region : this.regions) {
                if (region.getId() != null) {
                    result.add(region.getId().toString());
                }
            }

            return result;
        } else {
            return null;
        }
    }

    /**
     * Stops at the first top region whose id matches. Returns null when nothing matches or when
     * the matching region has no children.
     */
    public List<String> getChildIds(String parentId) {
        if (this.regions != null && !this.regions.isEmpty()) {
            List<RegionLayerResponse> children = null;
            for (RegionLayerResponse region : this.regions) {
                if (region.getId() != null && region.getId().toString().equals(parentId)) {
                    children = region.getSubIds();
                    break;
                }
            }

            if (children != null && !children.isEmpty()) {
                List<String> result = new ArrayList<>();
                for (RegionLayerResponse region : children) {
                    if (region.getId() != null) {
                        result.add(region.getId().toString());
                    }
                }
                return result;
            }
        }

        return null;
    }

    /**
     * Unlike getChildIds, these loops do not break, so if several regions share an id the last
     * match decides which children are read. Returns null when either level finds nothing.
     */
    public List<String> getGrandchildIds(String grandparentId, String parentId) {
        if (this.regions != null && !this.regions.isEmpty()) {
            List<RegionLayerResponse> parents = null;
            for (RegionLayerResponse region : this.regions) {
                if (region.getId() != null && region.getId().toString().equals(grandparentId)) {
                    parents = region.getSubIds();
                }
            }

            if (parents != null && !parents.isEmpty()) {
                List<RegionLayerResponse> children = null;
                for (RegionLayerResponse region : parents) {
                    if (region.getId() != null && region.getId().toString().equals(parentId)) {
                        children = region.getSubIds();
                    }
                }

                if (children != null && !children.isEmpty()) {
                    List<String> result = new ArrayList<>();
                    for (RegionLayerResponse region : children) {
                        if (region.getId() != null) {
                            result.add(region.getId().toString());
                        }
                    }

                    return result;
                }
            }
        }

        return null;
    }

    /**
     * Works as a path check: the result holds regionId2 once for each path regionId0 → regionId1 →
     * regionId2 that exists, and is empty when there is no such path.
     */
    public List<String> getMatchingIds(String regionId0, String regionId1, String regionId2) {
        List<String> result = new ArrayList<>();

        if (this.regions == null || this.regions.isEmpty()) {
            return result;
        }

        for (RegionLayerResponse region0 : this.regions) {
            if (region0 == null || region0.getId() == null || !region0.getId().toString().equals(regionId0)) {
                continue;
            }

            for (RegionLayerResponse region1 : region0.getSubIds()) {
                if (region1 == null || region1.getId() == null || !region1.getId().toString().equals(regionId1)) {
                    continue;
                }

                for (RegionLayerResponse region2 : region1.getSubIds()) {
                    if (region2 == null || region2.getId() == null || !region2.getId().toString().equals(regionId2)) {
                        continue;
                    }

                    result.add(region2.getId().toString());
                }
            }
        }

        return result;
    }
}
