/*
 * Lists the point types for a device: a description string and a list of detail entries, each
 * tying a point id to a point type id and its description. Values are stored as set and returned
 * unchanged.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class GetPointTypeListByDeviceResponse {



	/**
	 * desc : 备注
	 * detail : [{"des":"备注","pointId":"测点唯一编号","pointTypeDesc":"测点'类型名称","pointTypeId":"测点类型id"}]
	 */

	private String desc;
	private List<DetailBean> detail;

	public String getDesc() {
		return desc;
	}

	public List<DetailBean> getDetail() {
		return detail;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDetail(List<DetailBean> detail) {
		this.detail = detail;
	}


	public static class DetailBean {
		/**
		 * des : 备注
		 * pointId : 测点唯一编号
		 * pointTypeDesc : 测点'类型名称
		 * pointTypeId : 测点类型id
		 */

		private String des;
		/**
		 * Boxed Long, so an absent point id stays null.
		 */
		private Long pointId;
		private String pointTypeDesc;
		/**
		 * Primitive int, so a missing or null value leaves 0, which cannot be told apart from a
		 * real type id of 0.
		 */
		private int pointTypeId;

		public String getDes() {
			return des;
		}

		public Long getPointId() {
			return pointId;
		}

		public String getPointTypeDesc() {
			return pointTypeDesc;
		}

		public int getPointTypeId() {
			return pointTypeId;
		}

		public void setDes(String des) {
			this.des = des;
		}

		public void setPointId(Long pointId) {
			this.pointId = pointId;
		}

		public void setPointTypeDesc(String pointTypeDesc) {
			this.pointTypeDesc = pointTypeDesc;
		}

		public void setPointTypeId(int pointTypeId) {
			this.pointTypeId = pointTypeId;
		}
	}

}
