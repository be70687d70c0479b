package com.talsalor.driver.entities;

import java.util.List;

/**
 * The table of traffic offices from the violation API: per province its plate prefix, office code
 * and how much of the frame and engine numbers a query needs, with the same per city in list.
 */
public class Carorg {

	private CarorgResult result;

	public CarorgResult getResult() {
		return result;
	}

	public static class CarorgResult {
		private List<CarorgCity> data;

		public List<CarorgCity> getData() {
			return data;
		}
	}

	/**
	 * A province (with its cities in list) or a city. frameno and engineno: "100" the whole
	 * number, "0" not needed, "N" the last N characters; empty in a city means as its province.
	 */
	public static class CarorgCity {
		private String province;
		private String city;
		private String lsprefix;
		private String carorg;
		private String frameno;
		private String engineno;
		private List<CarorgCity> list;

		public String getProvince() {
			return province;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public String getCity() {
			return city;
		}

		public String getLsprefix() {
			return lsprefix;
		}

		public String getCarorg() {
			return carorg;
		}

		public String getFrameno() {
			return frameno;
		}

		public void setFrameno(String frameno) {
			this.frameno = frameno;
		}

		public String getEngineno() {
			return engineno;
		}

		public void setEngineno(String engineno) {
			this.engineno = engineno;
		}

		public List<CarorgCity> getList() {
			return list;
		}
	}
}
