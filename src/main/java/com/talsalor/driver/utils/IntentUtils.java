/*
 * Central place for starting screens: each method builds an explicit Intent for one activity,
 * attaches its arguments as extras and starts it, either plainly or for a result. Extras use
 * shared keys such as "intent_string", "intent_entity", "intent_id" and "intent_key", so the
 * receiving activity must read the same key; TouchImageActivity, for example, reads
 * "intent_string". Request codes tell onActivityResult which screen returned: REQUESTCODE for the
 * web page and address creation, REQUESTCODE_LOGIN for login, 1111 for order detail and 120 for
 * area choice.
 */
package com.talsalor.driver.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talsalor.driver.base.WebShowActivity;
import com.talsalor.driver.entities.IDName;
import com.talsalor.driver.entities.OrderContact;
import com.talsalor.driver.entities.OrderDetail;
import com.talsalor.driver.entities.ShopList;
import com.talsalor.driver.entities.ZhongXinKuList;
import com.talsalor.driver.module.directstore.MapActivity;
import com.talsalor.driver.module.login.AreaChoiceShengActivity;
import com.talsalor.driver.module.login.LoginActivity;
import com.talsalor.driver.module.mine.MineOrderDetailActivity;
import com.talsalor.driver.module.mine.PayActivity;
import com.talsalor.driver.module.shop.ShopCommentListActivity;
import com.talsalor.driver.module.shop.ShopDetailActivity;
import com.talsalor.driver.module.shop.ShopListActivity;
import com.talsalor.driver.module.shop.ShopListSearchActivity;
import com.talsalor.driver.module.shop.submit.OrderContactCreateActivity;
import com.talsalor.driver.touchimage.TouchImageActivity;

public class IntentUtils {

	/**
	 * Shared by the web page and address-creation screens, so the code alone does not tell a
	 * caller which of those two returned.
	 */
	public static final int REQUESTCODE = 9999;
	/**
	 * Kept distinct from REQUESTCODE so that onActivityResult can single out a login return.
	 */
	public static final int REQUESTCODE_LOGIN = 1014;

	/** 加载WebView*/
	public static void intent2WebShow(Activity activity, String title, String url) {
		Intent intent = new Intent(activity, WebShowActivity.class);
		intent.putExtra("intent_title", title);
		intent.putExtra("intent_string", url);
		activity.startActivityForResult(intent, REQUESTCODE);
	}
	
	/** 商品评论展示*/
	public static void intent2ShopComment(Activity activity, int shopId) {
		Intent intent = new Intent(activity, ShopCommentListActivity.class);
		// The id travels as an int extra, so the comment list screen must read it as an int under
		// "intent_id".
		intent.putExtra("intent_id" , shopId);
		activity.startActivity(intent);
	}
	
	public static void intent2Login(Activity activity) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivityForResult(intent , REQUESTCODE_LOGIN);
	}

	/** 显示地址界面*/
	public static void intent2OrderContactCreate(Activity activity, OrderContact addressEntity) {
		Intent intent = new Intent(activity, OrderContactCreateActivity.class);
		intent.putExtra("intent_entity", addressEntity);
		activity.startActivityForResult(intent, REQUESTCODE);
	}
	
	public static void intent2ShopListSearch(Activity activity,String keywordString) {
		Intent intent = new Intent(activity, ShopListSearchActivity.class);
		intent.putExtra("intent_string", keywordString);
		activity.startActivity(intent);
	}
	
	/** 显示商品列表 */
	public static void intent2ShopList(Activity activity ,
			IDName leixing,
			IDName guige,
			IDName pinpai,
			IDName shouhou,
			int promotionId,
			String title) {
		// The shorter overloads funnel here, passing null for filters they lack, -1 as promotionId
		// and an empty title unless a promotion is given.
		Intent intent = new Intent(activity, ShopListActivity.class);
		intent.putExtra("leixing", leixing);
		intent.putExtra("guige", guige);
		intent.putExtra("pinpai", pinpai);
		intent.putExtra("shouhou", shouhou);
		intent.putExtra("promotionId", promotionId);
		intent.putExtra("title", title);
		activity.startActivity(intent);
	}
	
	/** 显示商品列表 */
	public static void intent2ShopList(Activity activity ,
			IDName leixing,
			IDName guige,
			IDName pinpai,
			IDName shouhou) {
		intent2ShopList(activity, leixing,guige,pinpai,shouhou,-1,"");
	}
	
	/** 显示商品列表 */
	public static void intent2ShopList(Activity activity) {
		intent2ShopList(activity, null,null,null,null,-1,"");
	}

	/** 显示商品列表 */
	public static void intent2ShopList(Activity activity ,int promotionId) {
		// Promotion entry point: no filters, the given promotion id and a fixed Chinese title for
		// featured events.
		intent2ShopList(activity, null,null,null,null,promotionId,"精彩活动");
	}
	
	/** 全屏查看大图*/
	public static void intent2TouchImage(Activity activity, String imageUrl) {
		Intent intent = new Intent(activity, TouchImageActivity.class);
		intent.putExtra("intent_string", imageUrl);
		// Among the activity-started screens in this class, only this one adds
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
	
	/** 显示订单详情*/
	public static void intent2OrderDetail(Activity activity, String sn) {
		Intent intent = new Intent(activity, MineOrderDetailActivity.class);
		intent.putExtra("intent_string", sn);
		// 1111 is a literal request code rather than a named constant, so callers must compare
		// results against 1111 itself.
		activity.startActivityForResult(intent , 1111);
	}
	
	public static void intent2Tianqi(Activity activity , String cityname) {
		
	}

	public static void intent2KoubeiList(final Activity activity) {

	}
	
	public static void intent2Map( Context context , ZhongXinKuList zhongXinKuList){
		// Takes a Context rather than an Activity, so no result can be requested; the entity goes
		// under "intent_entity".
		Intent intent = new Intent(context , MapActivity.class);
		intent.putExtra("intent_entity", zhongXinKuList);
		context.startActivity(intent);
	}
	/**
	 * 显示商品详情
	 * @param context
	 * @param shopList
	 */
	public static void intent2ShopDetail(Context context, ShopList shopList) {
		Intent intent = new Intent(context, ShopDetailActivity.class);
		intent.putExtra("intent_entity", shopList);
		context.startActivity(intent);
	}
	/**
	 *  配送地址选择界面
	 * @param activity
	 * @param isOnlyProvince 是否只选择省份
	 */
	public static void intent2AreaChoice(Activity activity, boolean isOnlyProvince) {
		Intent intent = new Intent(activity, AreaChoiceShengActivity.class);
		// The flag travels as a boolean under "intent_key", and the result comes back with request
		// code 120.
		intent.putExtra("intent_key", isOnlyProvince);
		activity.startActivityForResult(intent, 120);
	}
	/**
	 * 支付界面
	 * @param activity
	 * @param orderDetail
	 */
	public static void intent2Pay(Activity activity,OrderDetail orderDetail){
		Intent intent = new Intent(activity, PayActivity.class);
		intent.putExtra("intent_entity", orderDetail);
		activity.startActivity(intent);
	}
}
