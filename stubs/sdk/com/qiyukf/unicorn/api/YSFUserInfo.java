// Stand-in for the Qiyu customer-service SDK's user info: the fields the app fills.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {

	public String userId;
	/** JSON array of {key, value[, index, label]} entries. */
	public String data;
}
