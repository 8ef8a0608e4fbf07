/*
 * Models one question with a title, main text, primary key, type code, type flag and a list of
 * ContentBean answer entries. The QUESTION_TYPE constants name the codes 0 to 4 for questionType.
 * Each ContentBean reports through isSelect whether it is marked as chosen.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class QuestionBean {

    public static final int QUESTION_TYPE_SINGLE_CHOICE = 0;
    public static final int QUESTION_TYPE_MULTI_CHOICE = 1;
    public static final int QUESTION_TYPE_JUNGLE = 2;
    public static final int QUESTION_TYPE_INPUT = 3;
    public static final int QUESTION_TYPE_DATE = 4;

    private List<ContentBean> contents;
    private String mainContent;
    private Number questionMainPkid;
    /**
     * A primitive int, so an unset type reads as 0, the same value as QUESTION_TYPE_SINGLE_CHOICE.
     */
    private int questionType;
    private String title;
    private int typeFlag;

    public List<ContentBean> getContents() {
        return contents;
    }

    public String getMainContent() {
        return mainContent;
    }

    public Number getQuestionMainPkid() {
        return questionMainPkid;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeFlag() {
        return typeFlag;
    }

    public void setContents(List<ContentBean> contents) {
        this.contents = contents;
    }

    public void setMainContent(String mainContent) {
        this.mainContent = mainContent;
    }

    public void setQuestionMainPkid(Number questionMainPkid) {
        this.questionMainPkid = questionMainPkid;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeFlag(int typeFlag) {
        this.typeFlag = typeFlag;
    }

    /**
     * One answer entry; select is kept as the raw string and read as a flag through isSelect.
     */
    public static class ContentBean {

        private String content;
        private String deviceItemPkid;
        private String name;
        private String select;

        public String getContent() {
            return content;
        }

        public String getDeviceItemPkid() {
            return deviceItemPkid;
        }

        public String getName() {
            return name;
        }

        public String getSelect() {
            return select;
        }

        public boolean isSelect() {
            // Only the exact string "1" counts as selected; "0", "true" and null all give false.
            // Calling equals on the literal keeps a null select from throwing.
            return "1".equals(select);
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDeviceItemPkid(String deviceItemPkid) {
            this.deviceItemPkid = deviceItemPkid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelect(String select) {
            this.select = select;
        }
    }
}
