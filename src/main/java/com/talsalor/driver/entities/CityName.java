/*
 * City record with an int id, a name and a full name, plus three nested lists of further CityName
 * items reached through getters and setters.
 */
package com.talsalor.driver.entities;

import java.util.ArrayList;
import java.util.List;

public class CityName extends BaseSingleResult<CityName> {

    private static final long serialVersionUID = 3024879177924638345L;
    public int id;
    public String name;
    public String fullname;
    /**
     * This is the only constructor, and it needs all three values. With no no-argument constructor
     * available, Gson creates instances without running it or the list initialisers below, so
     * those lists stay null unless the JSON supplies them.
     */
    public CityName(int id, String name, String fullname) {
        this.id = id;
        this.name = name;
        this.fullname = fullname;
    }

    private List<CityName> provinceAarray = new ArrayList<CityName>();
    private List<CityName> cityArray = new ArrayList<CityName>();
    private List<CityName> countyArray = new ArrayList<CityName>();

    /**
     * Each getter returns the live list, not a copy, so adding to the result changes this object.
     * Each setter replaces the reference, and a null passed in is kept.
     */
    public List<CityName> getCityArray() {
        return cityArray;
    }

    public void setCityArray(List<CityName> cityArray) {
        this.cityArray = cityArray;
    }

    public List<CityName> getCountyArray() {
        return countyArray;
    }

    public void setCountyArray(List<CityName> countyArray) {
        this.countyArray = countyArray;
    }

    public List<CityName> getProvinceAarray() {
        return provinceAarray;
    }

    public void setProvinceAarray(List<CityName> provinceAarray) {
        this.provinceAarray = provinceAarray;
    }

    @Override
    public String toString() {
        return "CityName [id=" + id + ", name=" + name + ", fullname=" + fullname
                + ",provinceAarray=" + provinceAarray + ",cityArray=" + cityArray
                + ",countyArray=" + countyArray 
                + ", data=" + String.valueOf(data) + "]";
    }

}
