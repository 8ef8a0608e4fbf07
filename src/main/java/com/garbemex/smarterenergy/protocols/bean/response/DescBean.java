package com.garbemex.smarterenergy.protocols.bean.response;

/**
 * An id and its text, as in the factory, template and user pickers.
 */
public class DescBean {

    private String desc;
    private Integer id;

    public DescBean(String desc, Number id) {
        this.desc = desc;
        // intValue keeps a null id null and drops any fraction, so a Double 3.0 becomes 3; a long
        // beyond the int range wraps.
        this.id = id == null ? null : id.intValue();
    }

    public String getDesc() {
        return desc;
    }

    public Integer getId() {
        return id;
    }

    /** The text, so list views that show toString() show the desc. */
    @Override
    public String toString() {
        return desc;
    }
}
