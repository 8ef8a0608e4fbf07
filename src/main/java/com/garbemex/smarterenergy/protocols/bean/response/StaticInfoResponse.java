package com.garbemex.smarterenergy.protocols.bean.response;

import java.io.Serializable;
import java.util.List;

import app.shared.common.util.FuzzyUtil;
import app.ui.filter.SearchItem;

/**
 * An entry of a server dictionary (alarm level, type, state, device): its id and text. A null id
 * is the client's "all" entry.
 */
public class StaticInfoResponse implements Serializable, SearchItem {
    /**
     * Kept fixed so serialized entries still read back after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String desc;

    public StaticInfoResponse(String desc, String id) {
        this.desc = desc;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }

    /** The text the pick lists show for the entry. */
    @Override
    public String toString() {
        return desc;
    }

    @Override
    public String getSourceKey() {
        return desc;
    }

    @Override
    public List<String> getFuzzyKey() {
        // Search matches on keys built from desc alone; the id plays no part in filtering.
        return FuzzyUtil.toKeys(desc);
    }
}
