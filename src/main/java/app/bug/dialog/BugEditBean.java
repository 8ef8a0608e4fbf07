/*
 * Carries one bug record between the edit dialog and its listener: the device name and id, the
 * description, the level, the processing state and result, and image data. The dialog builds a new
 * one from its inputs on submit. When editing, it reads an existing one to prefill its views.
 * Images come in two forms: ImagesEntity lists for images already shown, and URL lists for newly
 * picked ones. deleteImages names the ids of stored images that were removed.
 */
package app.bug.dialog;

import com.garbemex.smarterenergy.protocols.bean.response.ImagesEntity;

import java.util.List;

public class BugEditBean
{
    public String deviceName;
    public String deviceId;
    /**
     * The dialog copies this from the bug being edited and leaves it null for a new bug.
     */
    public Number bugId;
    public String bugDesc;
    /**
     * Level code as the dialog writes it: 1, 2 or 3 for its three level buttons, or null when none
     * is checked.
     */
    public Number bugLevel;
    /**
     * Image ids the dialog collected as removed, with both image sections merged into one list.
     */
    public List<Number> deleteImages;
    /**
     * URLs of description images that had no image id, meaning they were picked in the dialog
     * rather than loaded with the record.
     */
    public List<String> bugDescPicList;
    public String processBugDesc;
    /**
     * 1 or 2 for the dialog's two processing-state buttons, or null when neither is checked.
     */
    public Number processBug;
    public List<String> processBugPicList;
    public List<ImagesEntity> bugDescImages;
    public List<ImagesEntity> processImages;


    public BugEditBean()
    {
    }

    public List<String> getBugDescPicList()
    {
        return bugDescPicList;
    }

    public void setBugDescPicList(List<String> bugDescPicList)
    {
        this.bugDescPicList = bugDescPicList;
    }

    public List<String> getProcessBugPicList()
    {
        return processBugPicList;
    }

    public void setProcessBugPicList(List<String> processBugPicList)
    {
        this.processBugPicList = processBugPicList;
    }

    public String getBugDesc()
    {
        return bugDesc;
    }

    public void setBugDesc(String bugDesc)
    {
        this.bugDesc = bugDesc;
    }

    public List<ImagesEntity> getBugDescImages()
    {
        return bugDescImages;
    }

    public void setBugDescImages(List<ImagesEntity> bugDescImages)
    {
        this.bugDescImages = bugDescImages;
    }

    public Number getBugLevel()
    {
        return bugLevel;
    }

    public void setBugLevel(Number bugLevel)
    {
        this.bugLevel = bugLevel;
    }

    public List<Number> getDeleteImages()
    {
        return deleteImages;
    }

    public void setDeleteImages(List<Number> deleteImages)
    {
        this.deleteImages = deleteImages;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public String getDeviceName()
    {
        return deviceName;
    }

    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }

    /**
     * Leaves out bugId and both ImagesEntity lists, and prints deleteImages under the label
     * deleteImage.
     */
    @Override
    public String toString()
    {
        return "BugEditBean{" + "deviceName='" + deviceName + '\'' + ", deviceId='" + deviceId + '\'' + ", deleteImage=" + deleteImages + ", bugDesc='" + bugDesc + '\'' + ", bugDescPicList=" + bugDescPicList + ", bugLevel=" + bugLevel + ", processBugDesc='" + processBugDesc + '\'' + ", processBug=" + processBug + ", processBugPicList=" + processBugPicList + '}';
    }

    public Number getBugId()
    {
        return bugId;
    }

    public void setBugId(Number bugId)
    {
        this.bugId = bugId;
    }

    public Number getProcessBug()
    {
        return processBug;
    }

    public void setProcessBug(Number processBug)
    {
        this.processBug = processBug;
    }

    public String getProcessBugDesc()
    {
        return processBugDesc;
    }

    public void setProcessBugDesc(String processBugDesc)
    {
        this.processBugDesc = processBugDesc;
    }

    public List<ImagesEntity> getProcessImages()
    {
        return processImages;
    }

    public void setProcessImages(List<ImagesEntity> processImages)
    {
        this.processImages = processImages;
    }
}
