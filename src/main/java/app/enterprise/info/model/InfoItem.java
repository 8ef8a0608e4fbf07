/*
 * Plain label/value pair that the basic-info adapter shows as one row; both fields are public and
 * may hold null.
 */
package app.enterprise.info.model;

public class InfoItem {
    public String name;
    public String value;

    public InfoItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
