/*
 * Holds a user id and a project id, both Number, set by the constructor and exposed through
 * getters and setters.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 获取电力计费信息参数
 */
public class MeasurePointInfoRequest {

	private Number userId;						//用户ID号
	
	private Number projectId;					//用能项目ID
	
	
	public MeasurePointInfoRequest(Number userId, Number projectId) {
		// Explicitly calls the Object constructor, which Java would call anyway.
		super();
		this.userId = userId;
		this.projectId = projectId;
	}

	public Number getProjectId() {
		return projectId;
	}

	public Number getUserId() {
		return userId;
	}

	public void setProjectId(Number projectId) {
		this.projectId = projectId;
	}

	public void setUserId(Number userId) {
		this.userId = userId;
	}
	
	
}
