/*
 * Describes one permission entry with an id, parent id, module type, sort order, name, description
 * and router, plus a list of child MyApplicationBean entries.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class PermissionsBean {

    private List<MyApplicationBean> children;
    private String desc;
    /**
     * The numeric fields are boxed Integers that start as null, but their getters return int.
     * Calling getId, getModuleType, getParentId or getSort before the matching field is set
     * therefore throws NullPointerException.
     */
    private Integer id;
    private Integer moduleType;
    private String name;
    private Integer parentId;
    private String router;
    private Integer sort;

    public List<MyApplicationBean> getChildren() {
        return children;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public int getModuleType() {
        return moduleType;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public String getRouter() {
        return router;
    }

    public int getSort() {
        return sort;
    }

    public void setChildren(List<MyApplicationBean> children) {
        this.children = children;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * The setters take int and autobox it, so they never store null.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

}
