/*
 * Parses server JSON into Message objects with the shared Gson. getContent returns the data field
 * re-serialized to JSON only when the code is "1"; otherwise it returns null.
 */
package com.talsalor.driver.utils;

import com.google.gson.Gson;
import com.talsalor.driver.entities.Message;

public class MsgUtils {

	/*返回一个message的实体*/
	public static Message getMsg(String content) {

		Gson gson = GsonUtils.getInstance().getGson();

		return gson.fromJson(content, Message.class);
	}
	public static String getContent(String msg) {

		Gson gson = GsonUtils.getInstance().getGson();

		Message message = gson.fromJson(msg, Message.class);

		if (message != null && "1".equals(message.getCode())) {

			return gson.toJson(message.getData());

		} else {
			return null;
		}
	}

}
