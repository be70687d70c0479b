/*
 * Finds the configuration entry for a city in the Carorg data read from SPHelper. Four listed
 * region names are matched against province entries. Any other name is matched against the cities
 * nested under each province, and a matched city takes missing values from its province.
 */
package com.talsalor.driver.module.find.util;

import com.talsalor.driver.db.SPHelper;
import com.talsalor.driver.entities.Carorg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CarorgUtils {

	public static Carorg getCarorg(){
		return SPHelper.getInstance().getCarorg();
	}

	/**
	 * 查找城市配置：4个特殊地区只比较省字段，其他城市拿每个省下面的所有市和这个市比较
	 * @param cityName
	 * @return 返回car 中对应的城市
	 */
	public static Carorg.CarorgCity getCarorgCity(String cityName){
		List<String> citys = new ArrayList<>();
		// 4个特殊地区配置
		citys.add("北京");
		citys.add("天津");
		citys.add("重庆");
		citys.add("上海");


		Carorg carorg = getCarorg();
		List<Carorg.CarorgCity> data = carorg.getResult().getData();
		Carorg.CarorgCity result = null;
		// No match leaves result null. A name outside the list returns early from inside the loop,
		// so result only ever carries a match on one of the four listed names.
		for (Carorg.CarorgCity province : data) {
			if(citys.contains(cityName)){
				//是4个特殊地区单独比对
				if(province.getProvince().equals(cityName)){
					result = province;
					break;
				}
			}else {
				if(province.getList() == null){
					continue;
				}
				for (Carorg.CarorgCity city : province.getList()) {
					//比对出对应的city
					if(city.getCity().equals(cityName)){
						//市缺少车架号、发动机号配置时沿用省的配置
						if(city.getFrameno() == null || city.getFrameno().equals("")){
							city.setFrameno(province.getFrameno());
						}
						if(city.getEngineno() == null || city.getEngineno().equals("")){
							city.setEngineno(province.getEngineno());
						}
						city.setProvince(province.getProvince());
						return city;
					}
				}
			}
		}
		return result;
	}
}
