/*
 * Holds one message's detail: contact data, content, creation and modification info, a state, a
 * work order reference, a reply, and two image lists, one for the message and one for the reply.
 * All members are plain accessors that store and return values unchanged.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class MessageDetailResponse {

    private String contact;
    private String contactAddress;
    private String contactPhone;
    private String content;
    /**
     * Times are kept as raw text and the class applies no date format, so sorting or comparing
     * them needs parsing.
     */
    private String createTime;
    private String modificationer;
    private String modifictationTime;
    /**
     * pkId is a primitive int, so unlike the String fields it cannot be null and reads 0 when
     * never set. A missing id therefore looks the same as the value 0.
     */
    private int pkId;
    private String replyContent;
    private String state;
    private String workOrder;
    /**
     * images and replyImages are separate lists of ImagesEntity. Either may be null when not set,
     * so check before iterating.
     */
    private List<ImagesEntity> images;
    private List<ImagesEntity> replyImages;

    public String getContact() {
        return contact;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getModificationer() {
        return modificationer;
    }

    public String getModifictationTime() {
        return modifictationTime;
    }

    public int getPkId() {
        return pkId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getState() {
        return state;
    }

    public String getWorkOrder() {
        return workOrder;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setModificationer(String modificationer) {
        this.modificationer = modificationer;
    }

    public void setModifictationTime(String modifictationTime) {
        this.modifictationTime = modifictationTime;
    }

    public void setPkId(int pkId) {
        this.pkId = pkId;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setWorkOrder(String workOrder) {
        this.workOrder = workOrder;
    }

    /**
     * Returns the stored list itself, so changes made by the caller are visible through this
     * object.
     */
    public List<ImagesEntity> getImages() {
        return images;
    }

    public void setImages(List<ImagesEntity> images) {
        this.images = images;
    }

    public List<ImagesEntity> getReplyImages() {
        return replyImages;
    }

    public void setReplyImages(List<ImagesEntity> replyImages) {
        this.replyImages = replyImages;
    }
}
