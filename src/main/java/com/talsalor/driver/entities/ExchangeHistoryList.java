/*
 * List-result entry holding an id, a name, a code, a used flag and the time of use, kept as a
 * string.
 */
package com.talsalor.driver.entities;

public class ExchangeHistoryList extends BaseListResult<ExchangeHistoryList> {
	private static final long serialVersionUID = 5923266685922584255L;
	public int id;
	public String name;
	public String code;
	public boolean isused;
	public String usedtime;
}
