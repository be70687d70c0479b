/*
 * One day's weather: date, week, day and night string lists, and an int isday flag.
 */
package com.talsalor.driver.entities;

import java.io.Serializable;
import java.util.ArrayList;

public class Weather implements Serializable{
	private static final long serialVersionUID = 8744451204907636824L;
	public String date;
	public int isday;
	public ArrayList<String> day;
	public ArrayList<String> night;
	public String week;
	
	/**
	 * Only 1 means day; 0 or any other number gives false.
	 */
	public boolean isDay(){
		return 1==isday;
	}

}
