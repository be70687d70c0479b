package com.talsalor.driver;

import android.app.Activity;
import android.text.TextUtils;

import com.talsalor.driver.db.SPHelper;
import com.talsalor.driver.entities.User;
import com.talsalor.driver.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in member, kept in SPHelper across starts (with the plain password, for auto-login).
 * null means logged out. Listeners hear every login and logout.
 */
public class InitUser {

	private static InitUser instance;

	private User user;
	private final List<UserInfoChangedListener> listeners = new ArrayList<UserInfoChangedListener>();

	public static synchronized InitUser getInstance() {
		if (instance == null) {
			instance = new InitUser();
			instance.user = SPHelper.getInstance().getUserInfo();
		}
		return instance;
	}

	public User getUserInfo() {
		return user;
	}

	/**
	 * True when a stored user name and password allow logging in again.
	 */
	public boolean canLogin() {
		return user != null && !TextUtils.isEmpty(user.username)
				&& !TextUtils.isEmpty(user.password);
	}

	public void saveUserInfo(User user) {
		this.user = user;
		SPHelper.getInstance().setUserInfo(user);
		notifyChanged();
	}

	public void clearUserInfo() {
		user = null;
		SPHelper.getInstance().setUserInfo(null);
		notifyChanged();
	}

	/**
	 * The listener is told the current user (or null) at once, then of every change.
	 */
	public void addUserInfoChangedListener(UserInfoChangedListener listener) {
		listeners.add(listener);
		listener.changed(user);
	}

	public void removeUserInfoChangedListener(UserInfoChangedListener listener) {
		listeners.remove(listener);
	}

	private void notifyChanged() {
		for (UserInfoChangedListener listener : new ArrayList<UserInfoChangedListener>(listeners)) {
			listener.changed(user);
		}
	}

	/**
	 * True when a member is logged in, so member requests (cart, orders) can be made.
	 */
	public static boolean canUse() {
		User user = getInstance().getUserInfo();
		return user != null && !TextUtils.isEmpty(user.id);
	}

	/**
	 * True when logged in; otherwise opens the login screen and returns false.
	 */
	public static boolean checkUserLoginStatus(Activity activity) {
		if (canUse()) {
			return true;
		}
		IntentUtils.intent2Login(activity);
		return false;
	}

	public interface UserInfoChangedListener {
		/**
		 * user is null after a logout.
		 */
		void changed(User user);
	}
}
