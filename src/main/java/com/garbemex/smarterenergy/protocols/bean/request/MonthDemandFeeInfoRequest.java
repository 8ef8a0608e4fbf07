/*
 * Holds a user id, a measure point string, a year and a month for one monthly query; the
 * constructor sets all four, and the getters and setters pass them through unchanged.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

public class MonthDemandFeeInfoRequest {
	private Number userId;						//用户ID号
	private String measurePoint;				//用能总表ID
	/**
	 * Year and month are separate Number values with no range check, so a month of 0 or 13 is
	 * stored as given.
	 */
	private Number year;						//年份
	private Number month;						//月份
	
	public MonthDemandFeeInfoRequest(Number userId,String measurePoint,Number year,Number month){
		this.userId = userId;
		this.measurePoint = measurePoint;
		this.year = year;
		this.month = month;
	}
	
	public String getMeasurePoint() {
		return measurePoint;
	}
	public Number getMonth() {
		return month;
	}
	public Number getUserId() {
		return userId;
	}
	public Number getYear() {
		return year;
	}
	public void setMeasurePoint(String measurePoint) {
		this.measurePoint = measurePoint;
	}
	public void setMonth(Number month) {
		this.month = month;
	}
	public void setUserId(Number userId) {
		this.userId = userId;
	}
	public void setYear(Number year) {
		this.year = year;
	}

	
}
