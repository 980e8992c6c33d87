/*
 * Connects the Unity game to a platform SDK for login, account switching, payment, role-data
 * reporting, anti-addiction queries and exit. Unity calls the public methods by name, and they
 * forward the request to the YFYPlatform or YFYSDK singletons. The listener registered in onCreate
 * turns SDK results into JSON messages that carry "ret" and "msg" and sends them back to Unity
 * through CallUnity. Login needs two events in either order: a successful SDK init and a login
 * request from the game. Two static flags record each, and doLogin acts only once both are set.
 * Lifecycle callbacks are passed on to YFYSDK before the base activity handles them.
 */
package com.fenmelio.stlibrary;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.selvabex.sdk.PayParams;
import com.selvabex.sdk.UserExtraData;
import com.selvabex.sdk.YFYSDK;
import com.selvabex.sdk.base.Constants;
import com.selvabex.sdk.platform.U8ExitListener;
import com.selvabex.sdk.platform.U8InitListener;
import com.selvabex.sdk.platform.YFYPlatform;
import com.selvabex.sdk.verify.UToken;

import org.json.JSONException;
import org.json.JSONObject;

public class STActivity extends UnityPlayerActivity {
	//YFYSDK定义
	private String gameCode = "YOUR_GAME_CODE";
	private String appKey = "YOUR_APP_KEY";
	private String clientSecret = "YOUR_CLIENT_SECRET";
	/**
	 * Set only by a successful init result. Because it is static, it stays set for later instances
	 * of this activity in the same process.
	 */
	private static boolean isSdkInited = false;
	/**
	 * Set by sdkLogin and never cleared in this class, so each later successful init also triggers
	 * a login.
	 */
	private static boolean isCalledLogin = false;

	public static String LogTag = "TP_ST_UNITY";

	/**
	 * Called from both the init callback and sdkLogin, and only the later of the two reaches the
	 * SDK. For example, if Unity calls sdkLogin before init succeeds, the first call only logs
	 * "isSdkInited:false isCalledLogin:true". The init success then finds both flags true and logs
	 * in.
	 */
	private void doLogin() {
		if (isSdkInited && isCalledLogin) {
			Log.i(LogTag, "SDK登录");
			YFYPlatform.getInstance().login(this);
		} else {
			Log.i(LogTag, "isSdkInited:" + (isSdkInited ? "true" : "false")
					+ "  isCalledLogin:" + (isCalledLogin ? "true" : "false"));
		}

	}

	//TOAST一些内容
	private void showToast(final String msg) {
		// Posting the toast to the UI thread lets SDK callbacks or Unity calls on other threads
		// use this method.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(STActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(LogTag, "STActivity.onCreate");
		// Every later SDK result, including login, payment, logout and anti-addiction, arrives
		// through this one listener.
		YFYPlatform.getInstance().init(this, gameCode, clientSecret, appKey,
				new U8InitListener() {
					@Override
					public void onInitResult(int code, String msg) {
						Log.i(LogTag, msg + code);
						// Only success unlocks login. After CODE_INIT_FAIL, isSdkInited stays
						// false, so sdkLogin only logs the flag states.
						switch (code) {
						case Constants.CODE_INIT_SUCCESS:
							isSdkInited = true;
							Log.i(LogTag, "sdk初始化成功");
							doLogin();
							//登录
							break;
						case Constants.CODE_INIT_FAIL:
							Log.i(LogTag, "sdk init fail");
							break;
						default:
							break;
						}
					}

					@Override
					public void onRealNameResult(int code, String msg) {
					}

					@Override
					public void onLoginResult(int code, UToken token) {
						switch (code) {
						case Constants.CODE_LOGIN_SUCCESS:
							Log.d(LogTag, "YFYSDK登录成功");
							try {
								// ret 0 marks success. Unity receives the SDK user id as "openid",
								// the session token as "token" and the SDK-side user id as "guid".
								JSONObject loginObject = new JSONObject();
								loginObject.put("ret", 0);
								loginObject.put("msg", "ok");
								loginObject.put("openid", token.getUserID()); // 用户id
								loginObject.put("token", token.getToken()); // token令牌
								loginObject.put("guid", token.getSdkUserID());
								CallUnity("SdkLoginCallBack", loginObject);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						case Constants.CODE_LOGIN_FAIL:
							Log.d(LogTag, "YFYSDK登录失败 msg="
									+ token.getExtension());
							try {
								JSONObject loginfail = new JSONObject();
								// On failure, Unity gets ret -1 with the token's extension text as
								// the message and no user fields.
								loginfail.put("ret", -1);
								loginfail.put("msg", token.getExtension());
								CallUnity("SdkLoginCallBack", loginfail);
							} catch (Exception e) {
							}
							break;
						default:
							break;
						}

					}

					@Override
					public void onSwitchAccount(UToken token) {
						Log.d(LogTag, "YFYSDK调起切换账号 uid=" + token.getUserID()
								+ " name=" + token.getUsername());

						try {
							// Same payload shape as a successful login, but it is delivered to a
							// separate Unity method so the game can replace the current account.
							JSONObject json = new JSONObject();
							json.put("ret", 0);
							json.put("msg", "ok");
							json.put("openid", token.getUserID());
							json.put("token", token.getToken());
							json.put("guid", token.getSdkUserID());
							CallUnity("OnSwitchAccountCallBack", json);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onPayResult(int code, String msg) {
						// Each outcome maps to a ret value for OnPaySdkResult: success 0, cancel
						// -4, failure -1, unknown -2. Any other code sends nothing to Unity.
						switch (code) {
						case Constants.CODE_PAY_SUCCESS: {
							try {
								Log.d(LogTag, "YFYSDK支付成功 s=" + msg);
								JSONObject json = new JSONObject();
								json.put("ret", 0);
								json.put("msg", "ok");
								CallUnity("OnPaySdkResult", json);
							} catch (JSONException e) {
								Log.e(LogTag, e.getMessage(), e);
							}
						}
							break;
						case Constants.CODE_PAY_CANCEL:
							try {
								Log.d(LogTag, "YFYSDK支付取消 s=" + msg);
								JSONObject json = new JSONObject();
								json.put("ret", -4);
								json.put("msg", "支付取消");
								CallUnity("OnPaySdkResult", json);
							} catch (JSONException e) {
								Log.e(LogTag, e.getMessage(), e);
							}
							break;
						case Constants.CODE_PAY_FAIL:
							try {
								Log.d(LogTag, "YFYSDK支付失败 code=" + code
										+ "ex message=" + msg);
								JSONObject json = new JSONObject();
								json.put("ret", -1);
								json.put("msg", msg);
								CallUnity("OnPaySdkResult", json);
							} catch (JSONException e) {
								Log.e(LogTag, e.getMessage(), e);
							}
							break;
						case Constants.CODE_PAY_UNKNOWN:
							try {
								Log.d(LogTag, "YFYSDK支付未知错误 code=" + code
										+ " message=" + msg);
								JSONObject json = new JSONObject();
								json.put("ret", -2);
								json.put("msg", msg);
								CallUnity("OnPaySdkResult", json);
							} catch (JSONException e) {
								Log.e(LogTag, e.getMessage(), e);
							}
							break;
						}

					}

					@Override
					public void onLogout() {
						Log.d(LogTag, "SdkCallLogout");
						// Logout and exit notices carry an empty string, since Unity only needs
						// the method call.
						CallUnity("SdkCallLogout", "");
					}

					@Override
					public void onQueryAddictionResult(int code, String ex) {
						try {
							JSONObject json = new JSONObject();
							// ret is 0 and msg is "ok" only when code equals
							// CODE_ANTI_ADDICTION_RESULT. Otherwise ret is -1 and msg repeats ex.
							// The "data" field carries ex in both cases.
							json.put("ret", code == Constants.CODE_ANTI_ADDICTION_RESULT ? 0 : -1);
							json.put("msg", code == Constants.CODE_ANTI_ADDICTION_RESULT ? "ok" : ex);
							json.put("data", ex);
							CallUnity("OnQueryAddiction", json);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

		// OnGameExit goes to Unity only when the SDK invokes this listener.
		YFYPlatform.getInstance().setExitLisener(new U8ExitListener() {
			@Override
			public void onGameExit() {
				Log.d(LogTag, " OnGameExit YFYSDK退出成功");
				CallUnity("OnGameExit", "");
			}
		});

	}

	public void sdkLogin() {
		// Setting the flag before doLogin lets a request made before init finishes be replayed
		// when init succeeds.
		isCalledLogin = true;
		Log.i(LogTag, "游戏端调起登录");
		doLogin();
	}

	public void sdkLogout() {
		YFYPlatform.getInstance().logout();
	}

	public void switchLogin() {//切换登录
		YFYPlatform.getInstance().switchLogin(this);
	}

	public void sdkExit() {
		YFYPlatform.getInstance().exit();
	}

	/**
	 * The result comes back through onQueryAddictionResult and reaches Unity as OnQueryAddiction.
	 */
	public void queryAddiction() {
		YFYPlatform.getInstance().queryAddiction();
	}

	//unity call native
	public void reportUserData(String msg) {
		try {
			Log.d(LogTag,"YFYSDK_reportUserData " + msg);
			// dataType, userId, userName and serverId are required. If one is missing, getInt or
			// getString throws JSONException, which is logged, and nothing is submitted. The time
			// fields are read as strings and parsed to long, so "12345" becomes 12345L and a
			// missing key becomes 0. The level defaults to "1".
			JSONObject json = new JSONObject(msg);
			UserExtraData data = new UserExtraData();
			data.setDataType(json.getInt("dataType"));
			// The money amount is always reported as 0, whatever the JSON holds.
			data.setMoneyNum(0);
			data.setRoleCreateTime(Long.parseLong(json.optString("userCreateTime", "0")));
			data.setRoleID(json.getString("userId"));
			data.setRoleName(json.getString("userName"));
			data.setRoleLevel(json.optString("userLevel", "1"));
			data.setRoleLevelUpTime(Long.parseLong(json.optString("lvUpTime", "0")));
			data.setServerID(json.getString("serverId"));
			data.setServerName(json.optString("serverName", "全区服"));
			YFYPlatform.getInstance().submitExtraData(data);
		} catch (JSONException e) {
			Log.e(LogTag,e.getMessage(), e);
		}
	}

	public String GetChannelInfoVersion() {
		// These getters return SDK values to Unity synchronously. CurrentTerminal returns a fixed
		// label instead of asking the SDK.
		return YFYPlatform.getInstance().getChannel().getVersion();
	}

	public int GetChannelInfoId() {
		return YFYPlatform.getInstance().getChannel().getId();
	}

	public String CurrentTerminal() {
		return "shengtian";//Platform
	}

	public String GetPid() {
		return  YFYSDK.getInstance().getYFYPid();
	}

	public String GetDevId() {
		return YFYSDK.getInstance().getDevID(this);
	}

	public String getServerId() {
		return YFYPlatform.getInstance().getServerId();
	}

	public void doPay(String msg) {
		//string  orderId      "order_id"
		//string  proid        "product_id"
		//string  propname     "product_name"
		//int     price        "price"
		//string  roleId       "role_id"
		//string  rolename     "role_name"
		//int     rolelevel    "role_level"
		//string  serverid     "server_code"
		//string  servername   "server_name"
		//string  extension    "extension"
		//string  timestamp    "timestamp"
		//string  sign         "sign"
		//int     count        "have_count"
		//string  viplevel     "vip_level"
		//string  notifyurl    "pay_callback"
		//string  productDesc  "product_desc"
		try {
			Log.d(LogTag,"YFYSDK_doPay" + msg);
			// Every key except have_count is required. A single missing key throws JSONException
			// before pay is reached, so the order is only logged.
			JSONObject json = new JSONObject(msg);
			final PayParams params = new PayParams();
			params.setOrderID(json.getString("order_id"));
			params.setProductId(json.getString("product_id"));
			params.setProductName(json.getString("product_name"));
			// getInt also turns numeric strings into ints, so both 600 and "600" give 600.
			params.setPrice(json.getInt("price"));
			params.setRoleId(json.getString("role_id"));
			params.setRoleName(json.getString("role_name"));
			params.setRoleLevel(json.getInt("role_level"));
			params.setServerId(json.getString("server_code"));
			params.setServerName(json.getString("server_name"));
			params.setExtension(json.getString("extension"));
			params.setTimestamp(json.getString("timestamp"));
			params.setSign(json.getString("sign"));
			// Each order buys exactly one unit. have_count only fills the coin number and defaults
			// to 0.
			params.setBuyNum(1);
			params.setCoinNum(json.optInt("have_count", 0));
			params.setPayNotifyUrl(json.getString("pay_callback"));
			params.setProductDesc(json.getString("product_desc"));
			params.setVip(json.getString("vip_level"));
			YFYPlatform.getInstance().pay(this, params);
		}catch (JSONException e) {
			Log.e(LogTag,e.getMessage(), e);
		}

	}

	public void CallUnity(String methodName, JSONObject json) {
		// Serializes the JSON and sends it through the string overload, so Unity always receives
		// text.
		CallUnity(methodName, json.toString());
	}

	public void CallUnity(String methodName, String msg) {
		// Unity delivers msg to the method of this name on the GameObject "AndroidCallObj". That
		// object must exist in the loaded scene to receive the callback.
		UnityPlayer.UnitySendMessage("AndroidCallObj", methodName, msg);
	}

	//Activity生命周期回调
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The SDK sees activity results before the base Unity activity does.
		YFYSDK.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onDestroy() {
		// Each lifecycle override from here on notifies the SDK first, logs, and then calls the
		// superclass.
		YFYSDK.getInstance().onDestroy();
		Log.d(LogTag,"YFYSDK_onDestroy");
		super.onDestroy();
	}

	public void onNewIntent(Intent intent) {
		YFYSDK.getInstance().onNewIntent(intent);
		Log.d(LogTag,"YFYSDK_onNewIntent");
		super.onNewIntent(intent);
	}

	public void onPause() {
		YFYSDK.getInstance().onPause();
		Log.d(LogTag,"YFYSDK_onPause");
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Permission results go only to the SDK; no superclass call follows here.
		YFYSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
	}

	public void onRestart() {
		YFYSDK.getInstance().onRestart();
		Log.d(LogTag,"YFYSDK_onRestart");
		super.onRestart();
	}

	public void onResume() {
		YFYSDK.getInstance().onResume();
		Log.d(LogTag,"YFYSDK_onResume");
		super.onResume();
	}

	protected void onStart() {
		YFYSDK.getInstance().onStart();
		Log.d(LogTag,"YFYSDK_onStart");
		super.onStart();
	}

	public void onStop() {
		YFYSDK.getInstance().onStop();
		Log.d(LogTag,"YFYSDK_onStop");
		super.onStop();
	}
}
