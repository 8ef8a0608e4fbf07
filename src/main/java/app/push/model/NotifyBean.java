/*
 * Holds one push message, filled by NotificationHelper.parseNotifyBean and read by
 * showNotification, where type selects the title and tap target. Which fields are set depends on
 * type: 0 fills projectId, 1 and 2 fill id, 6 fills contentUrl and typeName, and all of these fill
 * content.
 */
package app.push.model;

public class NotifyBean {
    public String content;
    public String contentUrl;
    public Number id;
    public Number projectId;
    public String typeName;
    public int type;

    public String getContent() {
        return this.content;
    }

    public String getContentUrl() {
        return this.contentUrl;
    }

    public Number getProjectId() {
        return this.projectId;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public int getType() {
        return this.type;
    }

    public void setContent(String str) {
        this.content = str;
    }

    public void setContentUrl(String str) {
        this.contentUrl = str;
    }

    /**
     * id has no getter; toString is its only reader here.
     */
    public void setId(Number number) {
        this.id = number;
    }

    public void setProjectId(Number number) {
        this.projectId = number;
    }

    public void setTypeName(String str) {
        this.typeName = str;
    }

    public void setType(int i) {
        this.type = i;
    }

    @Override
    public String toString() {
        return "NotifyBean{mType=" + this.type + ", mId=" + this.id + ", mContent='" + this.content + "', mProjectId=" + this.projectId + ", mContentUrl='" + this.contentUrl + "'}";
    }
}
