package com.talsalor.driver.utils;

import android.content.Context;
import android.os.SystemClock;

/**
 * Remembers when the last SMS captcha was sent. The singleton outlives the register screen, so
 * its 60 second resend lock keeps counting when the screen is closed and opened again.
 */
public class MsgTimerUtils {

	/**
	 * Seconds before another captcha may be requested.
	 */
	private static final int LOCK_SECONDS = 60;

	/**
	 * How long a sent captcha is taken as usable.
	 */
	private static final long VALID_MILLIS = 10 * 60 * 1000L;

	private static MsgTimerUtils msgTimerUtils;

	/**
	 * SystemClock.elapsedRealtime() of the last send; -1 while none was sent.
	 */
	private long sendTime = -1;

	public static synchronized MsgTimerUtils getInstance() {
		if (msgTimerUtils == null)
			msgTimerUtils = new MsgTimerUtils();
		return msgTimerUtils;
	}

	private MsgTimerUtils() {
	}

	/**
	 * Called when the server has sent a captcha.
	 */
	public void updateTime() {
		sendTime = SystemClock.elapsedRealtime();
	}

	/**
	 * Seconds left in the resend lock, or 0 when a captcha may be requested now.
	 */
	public int getReleaseTime() {
		if (sendTime < 0)
			return 0;
		long left = LOCK_SECONDS * 1000L - (SystemClock.elapsedRealtime() - sendTime);
		return left > 0 ? (int) ((left + 999) / 1000) : 0;
	}

	/**
	 * True while a captcha sent from this app is still valid. The context is not needed, since the
	 * time is kept in this process-wide object.
	 */
	public boolean checkTimePermission(Context context) {
		return sendTime >= 0 && SystemClock.elapsedRealtime() - sendTime < VALID_MILLIS;
	}
}
