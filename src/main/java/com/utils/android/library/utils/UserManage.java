/*
 * A lazily created singleton that stores one user string in ACache under the fixed KEY_USER key;
 * getUserInfo returns what cacheUser last stored.
 */
package com.utils.android.library.utils;

import android.content.Context;

public class UserManage {

	private static UserManage instance;

	public static UserManage getInstance() {
		 if (instance == null) {
			 instance = new UserManage();
		 }
		 return instance;
	}

	private final String KEY_USER = "key_cache_user";

	public void cacheUser(Context context, String user) {
		ACache.get(context).put(KEY_USER, user);
	}
	
	public String getUserInfo(Context context) {
		return  ACache.get(context).getAsString(KEY_USER);
	}
}
