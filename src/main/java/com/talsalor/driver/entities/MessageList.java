/*
 * Message record with string id, read flag, title, date, sender and content, plus a nested list of
 * further messages behind accessors.
 */
package com.talsalor.driver.entities;

import java.util.ArrayList;
import java.util.List;

public class MessageList extends BaseSingleResult<MessageList> {
	private static final long serialVersionUID = 3096004995249183550L;
    public  String id;
    /**
     * isRead is a String, not a boolean, so it holds whatever text was supplied and nothing here
     * interprets it.
     */
    public  String isRead;
    public  String title;
    public  String createDate;
    public  String sender;
    public  String content;
    /**
     * Starts as an empty list, and the getter hands out this same list, so callers that add to it
     * change this object.
     */
    private List<MessageList> messageArray = new ArrayList<MessageList>();
    public  List<MessageList> getMessageArray() {
        return messageArray;
    }
    public  void setMessageArray(List<MessageList> messageArray) {
        this.messageArray = messageArray;
    }
	@Override
	public String toString() {
		return "MessageList [id=" + id + ", isRead=" + isRead + ", title="
				+ title + ", createDate=" + createDate + ", sender=" + sender
				+ ", content=" + content + ", d=" + String.valueOf(data) + ", messageArray="
				+ messageArray + ", s=" + s + ", i=" + i + ", errCode="
				+ errCode + "]";
	}
    
    
}
