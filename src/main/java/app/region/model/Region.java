/*
 * Keeps only a region's id and name. Every other setter accepts its value and stores nothing, so
 * getId and getName are the only data that come back from rows read by RegionDao.
 */
package app.region.model;

public class Region {
    public String id;

    public void setLevelType(String levelType) {
    }

    public String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
    }

    public void setLng(String lng) {
    }

    public void setPinyin(String pinyin) {
    }

    public void setZipCode(String zipCode) {
    }

    public void setLat(String lat) {
    }

    public void setShortName(String shortName) {
    }

    public void setMergerName(String mergerName) {
    }

    public void setCityCode(String cityCode) {
    }
}
