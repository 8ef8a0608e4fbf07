/*
 * Builds a region hierarchy: each node holds an id and a subIds list of child nodes of the same
 * type, nesting to any depth.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class RegionLayerResponse {
    private Number id;
    private List<RegionLayerResponse> subIds;

    public Number getId() {
        return id;
    }

    public List<RegionLayerResponse> getSubIds() {
        return subIds;
    }

    public void setId(Number id) {
        this.id = id;
    }

    public void setSubIds(List<RegionLayerResponse> subIds) {
        this.subIds = subIds;
    }
}
