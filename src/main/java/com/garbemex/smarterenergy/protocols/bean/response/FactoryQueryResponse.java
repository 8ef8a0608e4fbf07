/*
 * Holds one page of factory records from a paged query: the page's list of Factory entries plus
 * the page number, page size and total page count. Each Factory carries ids, full and short names,
 * an address and a list of measure-point strings, and picks a display name from its two names.
 * Every field is filled through a setter and read back through a getter, with no checks on the
 * values.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class FactoryQueryResponse {

	/**
	 * Null until setLists is called; the getter returns this same list object, so every caller
	 * shares it.
	 */
	private List<Factory> lists;
	private int pageNo;
	private int pageSize;
	private int totalPage;

	public List<Factory> getLists() {
		return lists;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setLists(List<Factory> lists) {
		this.lists = lists;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}


	/**
	 * One factory entry; the ids are typed as Number, which accepts Integer, Long or Double alike.
	 */
	public static class Factory {

		private String address;
		private Number factoryId;
		private String factoryName;
		private Number regionId;
		private String shortName;
		private List<String> measurePoints;

		@Override
		public String toString() {
			// Prints the address, both ids and the full name; shortName and measurePoints do not
			// appear in the output.
			return "Factory{" +
					"address='" + address + '\'' +
					", factoryId=" + factoryId +
					", factoryName='" + factoryName + '\'' +
					", regionId=" + regionId +
					'}';
		}

		public String getAddress() {
			return address;
		}

		// Prefers the short name when one is set
		public String getDisplayName() {
			// An empty shortName counts as unset: with shortName "" and factoryName "Plant A" this
			// returns "Plant A", and if both are null it returns null.
			return shortName != null && !shortName.isEmpty() ? shortName : factoryName;
		}

		public Number getFactoryId() {
			return factoryId;
		}

		public String getFactoryName() {
			return factoryName;
		}
		public List<String> getMeasurePoints(){ return measurePoints; }
		public Number getRegionId() {
			return regionId;
		}

		public String getShortName() {
			return shortName;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setFactoryId(Number factoryId) {
			this.factoryId = factoryId;
		}

		public void setFactoryName(String factoryName) {
			this.factoryName = factoryName;
		}
		public void setMeasurePoints(List<String> measurePoints){
			this.measurePoints = measurePoints;
		}

		public void setRegionId(Number regionId) {
			this.regionId = regionId;
		}

		public void setShortName(String shortName) {
			this.shortName = shortName;
		}
	}
}
