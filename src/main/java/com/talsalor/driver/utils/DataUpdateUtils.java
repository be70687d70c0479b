/*
 * Startup refresh helper held as a lazily created singleton. update stores the activity, logs in
 * silently with the saved credentials and checks for a newer app version. A successful login saves
 * the returned user and then syncs the shopping cart, uploading local items first if any exist.
 * The version check can show a progress dialog. When the server reports a new version, it opens a
 * dialog whose confirm button launches the download URL in a viewer.
 */
package com.talsalor.driver.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.talsalor.driver.App;
import com.talsalor.driver.InitUser;
import com.talsalor.driver.entities.CityName;
import com.talsalor.driver.entities.ShopList;
import com.talsalor.driver.entities.User;
import com.talsalor.driver.entities.Version;
import com.talsalor.driver.module.shop.util.ShopCartUtils;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.network.NetWorkCallBack;
import com.talsalor.driver.network.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 不能带有参数的初始化，每次 update方法里重新指定。
 */
public class DataUpdateUtils {

	private static DataUpdateUtils dataUpdateUtils;

	public static DataUpdateUtils getInstance() {

		if (dataUpdateUtils == null)
			dataUpdateUtils = new DataUpdateUtils();

		return dataUpdateUtils;
	}

	private DataUpdateUtils() {

	}

	Activity activity;

	public ArrayList<CityName> cityNames;

	public void update(Activity activity) {

		this.activity = activity;

		autoLogin();

		updateVersion(activity, false);

	}

	public void autoLogin() {

		final User user = InitUser.getInstance().getUserInfo();

		// Runs only when the stored user can log in; the password is sent as its MD5 hash.
		if (InitUser.getInstance().canLogin()) {

			NetWorkUtils.getInstance().work(NetInterface.getInstance().login(user.username, MD5Utils.getMD5(user.password)),
					new NetWorkCallBack<User>() {

						@Override
						public void onComplete(User response) {

							if (response.success()) {

								User result = response.data;

								// Copies the locally stored username and password into the
								// returned user before saving it, so the saved record still holds
								// them for the next autoLogin.
								result.setUserNameAndPsd(user.username, user.password);

								InitUser.getInstance().saveUserInfo(result);

								mergeCart();

							}

						}
					});

		}
	}

	public static void mergeCart() {
		List<ShopList> list = ShopCartUtils.getShopCart().list;
		// On success, both branches replace the local cart with the server's cart item array, and
		// on failure they toast the server message. They differ only in whether the local items
		// are sent.
		if (list != null && list.size() > 0) { // 本地有购物车内容，先合并，在取
			NetWorkUtils.getInstance().work(NetInterface.getInstance().getRpcCart(list), new NetWorkCallBack<ShopList>() {

				@Override
				public void onComplete(ShopList response) {
					if (response.success()) {
						ShopCartUtils.initShopCart(response.data.getCartItemArray());
					} else {
						Toast.makeText(App.getInstance(), response.message(), Toast.LENGTH_SHORT).show();
					}
				}
			});
		} else {
			NetWorkUtils.getInstance().work(NetInterface.getInstance().getRpcCart(), new NetWorkCallBack<ShopList>() {
				@Override
				public void onComplete(ShopList response) {
					if (response.success()) {
						ShopCartUtils.initShopCart(response.data.getCartItemArray());
					} else {
						Toast.makeText(App.getInstance(), response.message(), Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	public static void updateVersion(final Activity activity, final boolean isToast) {
		// isToast marks a user-started check: it shows a progress dialog and toasts failures,
		// while a silent check only reacts when a new version exists.
		if (isToast)
			DialogUtils.show(activity);
		NetWorkUtils.getInstance().work(NetInterface.getInstance().checkVersion(PackageUtils.getAppVersionName()),
				new NetWorkCallBack<Version>() {

					@Override
					public void onComplete(Version response) {
						// Runs on every completed response, whether or not a dialog was shown.
						DialogUtils.dismiss();
						if (response.success()) {
							if (response.data != null && response.data.isHaveNew()) {
								showUpdateDialog(activity, response.data);
							}
						} else if (isToast) {
							Toast.makeText(App.getInstance(), response.message(), Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	private static void showUpdateDialog(Activity activity, final Version version) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("发现新版本：" + version.version).setMessage("更新日志：" + "\n" + version.log)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(version.url));
						// The activity is started from the application context, which requires
						// FLAG_ACTIVITY_NEW_TASK.
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						App.getInstance().startActivity(i);
						dialog.dismiss();
					}
				}).setNegativeButton("以后再说", null).create().show();
	}
}
