/*
 * Adapts the U8 user interface to JiuYouSdk. The constructor reads a game ID and an orientation
 * from the SDK parameters and initializes JiuYouSdk with them. After that, each overridden call
 * logs under TAG and passes straight to the matching JiuYouSdk method, and isSupportMethod reports
 * which calls are handled.
 */
package com.selvabex.sdk;

import android.app.Activity;

import com.utils.android.library.log.LOG;
import com.selvabex.sdk.utils.Arrays;

public class JiuYouUser extends U8UserAdapter{
	
	//阿里游戏ID
	private final String KEY_ALI_GAME_ID = "YFY_ALI_GAME_ID";
	//阿里游戏横竖屏参数
	private final String KEY_ALI_GAME_ORIENTATION = "YFY_ALI_GAME_ORIENTATION";
	
	private final String TAG = "YFY_JiuYouUser";
	
	/**
	 * isSupportMethod checks names against this list, so an override whose name is not added here
	 * is reported as unsupported.
	 */
	private String[] supportMethodName = new String[]{"logout", "login", "submitExtraData", "exit", "switchLogin"};
	
	public JiuYouUser(Activity context){
		LOG.i(TAG, "JiuYouUser");
		int gameId = YFYSDK.getInstance().getSDKParams().getInt(KEY_ALI_GAME_ID);
		int orientation = YFYSDK.getInstance().getSDKParams().getInt(KEY_ALI_GAME_ORIENTATION);
		JiuYouSdk.getInstance().init(context, gameId, orientation);
	}
	
	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportMethodName, methodName);
	}

	@Override
	public void login() {
		LOG.i(TAG, "login");
		JiuYouSdk.getInstance().login();
	}

	@Override
	public void logout() {
		LOG.i(TAG, "logout");
		JiuYouSdk.getInstance().logout();
	}
	
	@Override
	public void submitExtraData(UserExtraData extraData) {
		LOG.i(TAG, "submitExtraData");
		JiuYouSdk.getInstance().submitRoleInfo(extraData);
	}
	
	@Override
	public void exit(){
		LOG.i(TAG, "exit");
		JiuYouSdk.getInstance().exit();
	}
	
	@Override
	public void switchLogin(){
		LOG.i(TAG, "switchLogin");
		JiuYouSdk.getInstance().switchAccount();
	}
}
