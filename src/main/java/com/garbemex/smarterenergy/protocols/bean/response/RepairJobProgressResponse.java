/*
 * Holds a repair job's progress list with its id, score fields and state fields, exposed through
 * plain getters and setters; unset fields stay null.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class RepairJobProgressResponse {
    /**
     * Entries keep whatever order the list was given; nothing here sorts them by operateTime.
     */
    private List<RepairJobProgressEntity> progress;
    private Number repairId;
    /**
     * Typed as Number, unlike the primitive int score in RepairContentEntity, so it can be null.
     */
    private Number score;
    private String scoreDesc;
    /**
     * A boxed Boolean may be null; unboxing the result of getScoreFlag straight into a boolean
     * then throws NullPointerException.
     */
    private Boolean scoreFlag;
    private Number state;
    private String stateDesc;
    private String workNumber;

    public List<RepairJobProgressEntity> getProgress() {
        return progress;
    }

    public Number getRepairId() {
        return repairId;
    }

    public Number getScore() {
        return score;
    }

    public String getScoreDesc() {
        return scoreDesc;
    }

    public Boolean getScoreFlag() {
        return scoreFlag;
    }

    public Number getState() {
        return state;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public String getWorkNumber() {
        return workNumber;
    }

    public void setProgress(List<RepairJobProgressEntity> progress) {
        this.progress = progress;
    }

    public void setRepairId(Number repairId) {
        this.repairId = repairId;
    }

    public void setScore(Number score) {
        this.score = score;
    }

    public void setScoreDesc(String scoreDesc) {
        this.scoreDesc = scoreDesc;
    }

    public void setScoreFlag(Boolean scoreFlag) {
        this.scoreFlag = scoreFlag;
    }

    public void setState(Number state) {
        this.state = state;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public void setWorkNumber(String workNumber) {
        this.workNumber = workNumber;
    }


}
