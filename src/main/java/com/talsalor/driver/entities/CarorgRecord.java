package com.talsalor.driver.entities;

import com.google.gson.JsonParseException;
import com.talsalor.driver.InitVolley;

import java.util.List;

/**
 * Reply of the violation query: status "0" with the records in result.list, "230" when the car
 * has none, anything else an error described by msg.
 */
public class CarorgRecord {

	private RecordResult result;

	public RecordResult getResult() {
		return result;
	}

	/**
	 * Reads only status and msg, so it works whatever shape result has. Text that is not JSON
	 * gives status "-1".
	 */
	public static ErrorMessage getErrorMessageByJsonString(String json) {
		ErrorMessage message = null;
		try {
			message = InitVolley.getInstance().getGson().fromJson(json, ErrorMessage.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
		if (message == null || message.status == null) {
			message = new ErrorMessage();
			message.status = "-1";
			message.msg = "查询结果无法识别";
		}
		return message;
	}

	/**
	 * Call only after getErrorMessageByJsonString gave status "0".
	 */
	public static CarorgRecord getCarorgRecordByJsonString(String json) {
		return InitVolley.getInstance().getGson().fromJson(json, CarorgRecord.class);
	}

	public static class ErrorMessage {
		private String status;
		private String msg;

		public String getStatus() {
			return status;
		}

		public String getMsg() {
			return msg;
		}
	}

	public static class RecordResult {
		private List<Record> list;

		public List<Record> getList() {
			return list;
		}
	}

	/**
	 * One violation. All values are text, score too, because they go to TextView.setText.
	 */
	public static class Record {
		private String time;
		private String address;
		private String content;
		private String score;

		public String getTime() {
			return time;
		}

		public String getAddress() {
			return address;
		}

		public String getContent() {
			return content;
		}

		public String getScore() {
			return score;
		}
	}
}
