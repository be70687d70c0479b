/*
 * Update-check response with version, log, url and a string isHaveNews flag that isHaveNew reads.
 */
package com.talsalor.driver.entities;

public class Version extends BaseSingleResult<Version> {

	private static final long serialVersionUID = 1798805094340178837L;
	public String isHaveNews;
	public String log;
	public String url;
	public String version;

	@Override
	public String toString() {
		return "Version [isHaveNews=" + isHaveNews + ", log=" + log + ", url="
				+ url + ", version=" + version + ", d=" + data + ", s=" + s
				+ ", i=" + i + ", errCode=" + errCode + "]";
	}
	
	/**
	 * Only the exact lowercase "true" counts; "True", "1" or null give false.
	 */
	public boolean isHaveNew(){
		return "true".equals(isHaveNews);
	}
	

}
