/*
 * Request body for scoring a job: job id, numeric score, score text and user id, each with a plain
 * getter and setter and no validation.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

public class AddRepairScoreRequest {
    /**
     * 订单号
     */
    private Number jobId;
    /**
     * 评分分数
     */
    private Number score;
    /**
     * 评分内容
     */
    private String scoreDesc;
    /**
     * 当前用户编号
     */
    private Number userId;

    public Number getJobId() {
        return jobId;
    }

    /**
     * Number allows integer or fractional scores; no range is checked here.
     */
    public Number getScore() {
        return score;
    }

    public String getScoreDesc() {
        return scoreDesc;
    }

    public Number getUserId() {
        return userId;
    }

    public void setJobId(Number jobId) {
        this.jobId = jobId;
    }

    public void setScore(Number score) {
        this.score = score;
    }

    public void setScoreDesc(String scoreDesc) {
        this.scoreDesc = scoreDesc;
    }

    public void setUserId(Number userId) {
        this.userId = userId;
    }
}
