/*
 * Persists small pieces of app state in one private SharedPreferences file named by AppConfig.TAG:
 * a per-version first-launch flag, a cookie string, and several objects stored as JSON through the
 * shared Gson from InitVolley. getInstance must run before any other method, because it opens the
 * file and creates the single Editor that every setter reuses. Each setter commits synchronously.
 * Each object getter reads a string that defaults to empty and parses it; Gson returns null for
 * empty input, so a getter returns null until its matching setter has run.
 */
package com.talsalor.driver.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.talsalor.driver.App;
import com.talsalor.driver.InitVolley;
import com.talsalor.driver.entities.Carorg;
import com.talsalor.driver.entities.CityIdName;
import com.talsalor.driver.entities.CityIdNameParent;
import com.talsalor.driver.entities.ShopCart;
import com.talsalor.driver.entities.ShopCategory;
import com.talsalor.driver.entities.User;
import com.talsalor.driver.utils.PackageUtils;

/**
 * Lint flags an edit() result that is kept without commit or apply. Here the Editor is held in a
 * field and committed in each setter, so the warning is suppressed for the whole class.
 */
@SuppressLint("CommitPrefEdits")
public class SPHelper {
	private static final String user_cookie = "user_cookie";
	private static final String key_user = "key_user";
	private static final String shopcart = "shopcart";
	private static final String location = "location";
	private static final String cityparent = "cityparent";
	private static final String carorg = "carorg";
	
	private static final String update_category = "update_category";

	private static SPHelper preferenceHelper;
	private static SharedPreferences mSharedPreferences;
	private static SharedPreferences.Editor editor;

	/**
	 * The first call creates the instance, opens the preferences file and caches one Editor; later
	 * calls return that same object. An instance made through the implicit public constructor,
	 * before this method has ever run, finds both static fields still null.
	 */
	public static SPHelper getInstance() {
		if (preferenceHelper == null) {
			preferenceHelper = new SPHelper();
			mSharedPreferences = App.getInstance().getSharedPreferences(
					AppConfig.TAG, Context.MODE_PRIVATE);
			editor = mSharedPreferences.edit();
		}
		return preferenceHelper;
	}

	/**
	 * 标识应用第一次启动
	 */
	public void setFirstEnter() {
		// The key is the current version name, so a value stored under version 2.0 does not carry
		// over. After an upgrade to 2.1, isFirstEnter reads an absent key and returns its default
		// of true until this method runs again.
		editor.putBoolean(PackageUtils.getAppVersionName(), false).commit();
	}

	public boolean isFirstEnter() {
		return mSharedPreferences.getBoolean(PackageUtils.getAppVersionName(),
				true);
	}

	/**
	 * 用户Cookie
	 */
	public String getCookieString() {
		return mSharedPreferences.getString(user_cookie, "");
	}

	/**
	 * 用户Cookie
	 */
	public void setCookieString(String cookie) {
		editor.putString(user_cookie, cookie).commit();
	}
	
	
	/**
	 * 保存商品分类
	 */
	public void saveCategory(ShopCategory shopCategory) {
		String json = InitVolley.getInstance().getGson().toJson(shopCategory);
		editor.putString(update_category, json).commit();
	}
	
	
	/**
	 * 获取保存的商品分类
	 */
	public ShopCategory getCategory() {
		String shopCategory = mSharedPreferences.getString(update_category,"");
		return InitVolley.getInstance().getGson().fromJson(shopCategory, ShopCategory.class);
	}

	/**
	 * 用户信息
	 */
	public User getUserInfo() {
		String userJson = mSharedPreferences.getString(key_user, "");
		return InitVolley.getInstance().getGson().fromJson(userJson, User.class);
	}

	public void setUserInfo(User user) {
		String json = InitVolley.getInstance().getGson().toJson(user);
		editor.putString(key_user, json).commit();
	}
	
	/**
	 * 购物车
	 */
	public void saveShopCart(ShopCart shopCart) {
		String json = InitVolley.getInstance().getGson().toJson(shopCart);
		editor.putString(shopcart, json).commit();
	}
	
	public Carorg getCarorg() {
		String carorg_json = mSharedPreferences.getString(carorg,"");
		return InitVolley.getInstance().getGson().fromJson(carorg_json, Carorg.class);
	}
	
	/**
	 * Stores the string exactly as given, without Gson. getCarorg parses whatever is stored here
	 * as Carorg JSON, so the argument must already be in that JSON form.
	 */
	public void saveCarorg(String code) {
		editor.putString(carorg, code).commit();
	}
	
	public ShopCart getShopCart() {
		String shopcart_json = mSharedPreferences.getString(shopcart,"");
		return InitVolley.getInstance().getGson().fromJson(shopcart_json, ShopCart.class);
	}
	
	/**
	 * 获得当前的位置信息
	 */
	public CityIdName getCurrentLocation() {
		String localtion_json = mSharedPreferences.getString(location,"");
		return InitVolley.getInstance().getGson().fromJson(localtion_json, CityIdName.class);
	}
	
	public void setCurrentLocation(CityIdName localtion) {
		String json = InitVolley.getInstance().getGson().toJson(localtion);
		editor.putString(location, json).commit();
	}
	
	/**
	 * 缓存地址信息
	 */
	public void setCurrentcitys(CityIdNameParent entity) {
		String json = InitVolley.getInstance().getGson().toJson(entity);
		editor.putString(cityparent, json).commit();
	}
	
	/**
	 * 获得缓存的地址信息
	 */
	public CityIdNameParent getCurrentcitys() {
		String cityArray = mSharedPreferences.getString(cityparent,"");
		return InitVolley.getInstance().getGson().fromJson(cityArray, CityIdNameParent.class);
	}
}
