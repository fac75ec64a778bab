/*
 * Exposes native features to H5 pages as annotated bridge handlers. Each handler reads its JSON or
 * scalar parameters, delegates to the LuckyCatManager singleton or to helpers such as AppUtils,
 * PedometerManager, StatusBarHelper and TaskExecutor, and answers through sendResultWithMessage.
 * That method wraps status, data and message into a BridgeResult tagged with bridge_version 3.0
 * and passes it to context.callback. Asynchronous handlers (network, ad reward, auth, permission,
 * QR scan, pedometer init) keep the IBridgeContext inside their callbacks and answer later. Login
 * parks the caller's context in pendingContext; the login callback or the next onPageVisible
 * answers it and clears it. Visibility events are pushed to the WebView under legacy or new event
 * names, chosen by the manager's useOldJsBridge flag.
 */
package com.tt.ug.luckycat.game;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.js.spec.JsbridgeEventHelper;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.IBridgeContext;
import com.bytedance.ug.sdk.luckycat.api.callback.IAuthCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IExcitingVideoAdCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.ILoginCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IPermissionsResultCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IQrScanCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IViewListener;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.bytedance.ug.sdk.luckycat.api.model.ShareInfo;
import com.bytedance.ug.sdk.luckycat.impl.browser.LuckyCatBrowserActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * LuckyCat SDK 统一JS Bridge
 *
 * <p>负责处理H5页面的JSBridge调用</p>
 */
public final class LuckyCatJsBridge {
	/**
	 * Status that buildBridgeResult turns into a success result carrying data and message. A
	 * status of 0 becomes an error result. Any other value, such as 2 or -6, takes the bare
	 * success factory and then has its code overwritten, so the page still sees the exact number.
	 */
	public static final int CODE_SUCCESS = 1;
	/**
	 * The only page_state_change type that pageStateChange reacts to; other types are ignored.
	 */
	private static final String TASK_ACTION_TYPE = "task_action";
	/**
	 * Held weakly so this bridge does not keep the hook reachable after its owner is gone.
	 */
	WeakReference<LuckyCatPageHook> pageHookRef;
	/**
	 * Read by close (interceptClose) and webPageReady (updatePageState). Because the reference is
	 * weak, get() may return null once the listener is collected, so each read checks it first.
	 */
	WeakReference<IViewListener> viewListenerRef;
	/**
	 * Added to the task_action data in pageStateChange. It also lets the statusBar handler style
	 * the status bar when the activity is not a LuckyCatBrowserActivity.
	 */
	boolean fromTab;
	/**
	 * Set by onPageVisible and cleared by onPageInvisible. Two invisible calls in a row therefore
	 * emit only one invisible event, and none is emitted before the first visible one.
	 */
	private boolean pageVisible;
	/**
	 * Context of the latest luckycatLogin call. A newer call replaces it, so only the newest
	 * caller is answered. The login callback, sendLoginStatus or onPageVisible sends the answer,
	 * whichever comes first, and each of them resets the field to null afterwards.
	 */
	private IBridgeContext pendingContext;
	/**
	 * Constants
	 */
	public static final int ANDROID_10_SDK_INT = 29;
	/**
	 * Pedometer handlers pass these codes as the bridge status itself. The negative codes
	 * therefore go through buildBridgeResult's last branch, for example -16 becomes a result whose
	 * code is -16.
	 */
	public static final int STATUS_SUCCESS = 1;
	public static final int NO_ACTIVITY_PERMISSION_CODE = -6;
	public static final String NO_ACTIVITY_PERMISSION_MSG = "no activity recognition permission";
	public static final int PEDOMETER_NOT_INIT_CODE = -16;
	public static final String PEDOMETER_NOT_INIT_MSG = "pedometer not init";
	public static final int PHYSICAL_PEDOMETER_ERROR_CODE = -1000;
	public static final String PHYSICAL_PEDOMETER_ERROR_MSG = "physical pedometer not work";
	public static final String PEDOMETER_SUPPORT_MSG = "pedometer is support";
	public static final String PEDOMETER_INIT_SUCCESS_MSG = "pedometer init success, now is support";
	/**
	 * The same strings checkPermission and applyPermission write as literals into the status
	 * field.
	 */
	public static final String PERMITTED_STATUS = "permitted";
	public static final String DENIED_STATUS = "denied";

	/**
	 * 前端权限名到系统权限的映射
	 */
	public static final Map<String, String[]> PERMISSION_MAP = new HashMap<>();

	static {
		// Expands a front-end permission name into the system permissions that must all be
		// granted. Names missing from the map are passed through unchanged as a one-element array.
		PERMISSION_MAP.put("activity_recognition", new String[]{"android.permission.ACTIVITY_RECOGNITION"});
	}

	/**
	 * Tag used when webPageReady logs a failed callback.
	 */
	private static final String PERMISSION_LOG_TAG = "LuckyCatPermissionBridge";

	/**
	 * Wrapped in a new WeakReference on each call, so the previous hook is simply dropped.
	 */
	public final void setPageHook(LuckyCatPageHook pageHook) {
		pageHookRef = new WeakReference<>(pageHook);
	}

	/**
	 * Passing null makes get() return null, so close and webPageReady then skip the listener.
	 */
	public final void setViewListener(IViewListener listener) {
		viewListenerRef = new WeakReference<>(listener);
	}

	public final void setFromTab(boolean fromTab) {
		this.fromTab = fromTab;
	}

	/**
	 * 获取公共参数
	 */
	@BridgeMethod("luckycatAppCommonParams")
	public final void addCommonParams(@BridgeContext IBridgeContext context) {
		// LuckyCatManager fills this map. Each entry is then copied into the JSON payload as a
		// string key and value.
		Map<String, String> commonParams = new HashMap<>();
		LuckyCatManager.getInstance().putCommonParams(commonParams, false);

		JSONObject data = new JSONObject();
		try {
			for (Map.Entry<String, String> objectEntry : commonParams.entrySet()) {
				data.put(objectEntry.getKey(), objectEntry.getValue());
			}
			// Keys are copied one by one. If a put fails, the partial object built so far is
			// returned at 107 with status 0 and the exception text.
			sendResultWithMessage(context, 1, data, "success");
		} catch (JSONException e) {
			sendResultWithMessage(context, 0, data, e.toString());
		}
	}

	/**
	 * 网络请求
	 *
	 * @param jsonObject jsonObj
	 */
	@BridgeMethod("luckycatRequestNetwork")
	public final void requestNetwork(@BridgeParam("data") JSONObject jsonObject, @BridgeContext IBridgeContext context) {
		// A missing data object is rejected at once. Keys missing inside it become empty strings
		// through optString and are passed on as they are.
		if (jsonObject == null) {
			sendResultWithMessage(context, 0, null, "data empty");
			return;
		}
		String method = jsonObject.optString("method");
		String url = jsonObject.optString("url");
		String params = jsonObject.optString("params");
		String bodyContentType = jsonObject.optString("body_content_type");
		// The callback answers the page later. A failure sends status 0 with error_code and
		// error_message.
		NetworkRequest networkRequest = new NetworkRequest(url, method, params, bodyContentType, new NetworkRequest.NetworkCallback() {
			@Override
			public void onFailure(int code, String message) {
				JSONObject errorResult = new JSONObject();
				try {
					errorResult.put("error_code", code);
					errorResult.put("error_message", message);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				sendResultWithMessage(context, 0, errorResult, "failed");
			}

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject data = new JSONObject();
					// A success always reports error_code 200. The server body is nested under
					// res_data.
					data.put("error_code", 200);
					data.put("error_message", "success");
					// The response text must parse as a JSON object. For example, "[1]" or
					// malformed text throws here, and the catch answers status 0 with the
					// exception text and no data.
					data.put("res_data", new JSONObject(result));
					sendResult(context, 1, data);
				} catch (Throwable e) {
					sendResultWithMessage(context, 0, null, e.toString());
				}
			}
		});
		// Runs the request through TaskExecutor, so this handler returns before any response
		// arrives.
		TaskExecutor.execute(networkRequest);
	}

	/**
	 * 批量检测应用的安装情况<br/>
	 * 入参：pkg_list array [包名1，包名2，包名3，包名4]<br/>
	 * 出参：apps_installed {{包名1:1},{包名2:1},{包名3:0},{包名4:1}} -->1安装，0未安装<br/>
	 */
	@BridgeMethod("luckycatCheckAppsInstalled")
	public final void checkAppsInstalled(@BridgeParam("pkg_list") JSONArray jsonArray, @BridgeContext IBridgeContext context) {
		// With a null pkg_list, the answer is success with data holding only bridge_version.
		JSONObject data = new JSONObject();
		try {
			if (jsonArray != null) {
				JSONObject appsInstalled = new JSONObject();
				// Each name becomes a key, so a duplicate package name overwrites its own earlier
				// entry.
				for (int index = 0; index < jsonArray.length(); index++) {
					String pkgName = jsonArray.getString(index);
					appsInstalled.put(pkgName, AppUtils.isPackageEnabled(pkgName) ? 1 : 0);
				}
				// apps_installed is attached only after the whole loop finishes. An exception
				// mid-loop therefore answers status 0 with no partial list.
				data.put("apps_installed", appsInstalled);
			}
			sendResultWithMessage(context, 1, data, "success");
		} catch (Throwable e) {
			sendResultWithMessage(context, 0, data, e.toString());
		}
	}

	/**
	 * 批量检测应用的安装情况,同时返回包的版本号和versionName号<br/>
	 *
	 * @param pkgList 入参：pkg_list array [包名1，包名2，包名3，包名4]<br/>
	 *                出参：apps_info{
	 *                pkg1:{
	 *                is_install:1, //是否安装
	 *                version_code: 1887,//版本号
	 *                version_name: 1.8.7//version_name
	 *                },
	 *                pkg2:{
	 *                is_install:1,
	 *                version_code: 2394,
	 *                version_name: 2.3.9
	 *                },
	 *                pkg3:{
	 *                is_install:0,
	 *                }
	 *                }
	 */
	@BridgeMethod("luckycatCheckAppsInfo")
	public final void checkAppsInfo(@BridgeParam("pkg_list") JSONArray pkgList, @BridgeContext IBridgeContext context) {
		LuckyCatManager manager = LuckyCatManager.getInstance();
		Context contextObj = manager.context;
		// Without an application context nothing is checked, and the page gets status 0 with
		// context_null.
		if (contextObj == null) {
			sendResultWithMessage(context, 0, null, "context_null");
			return;
		}
		JSONObject data = new JSONObject();
		try {
			if (pkgList != null) {
				JSONObject appsInfo = new JSONObject();
				for (int index = 0; index < pkgList.length(); index++) {
					JSONObject pkgInfo = new JSONObject();
					String pkgName = pkgList.getString(index);
					// An empty name skips the lookup but is still stored at 232, giving an empty
					// object under the empty key.
					if (!TextUtils.isEmpty(pkgName)) {
						try {
							PackageManager pm = contextObj.getPackageManager();
							// getPackageInfo throws NameNotFoundException for absent packages. The
							// inner catch turns that into is_install 0 and the loop continues with
							// the next name.
							PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
							if (packageInfo != null) {
								// Version code is a long from API 28 onward. Older releases expose
								// only the int field.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
									pkgInfo.put("version_code", packageInfo.getLongVersionCode());
								} else {
									pkgInfo.put("version_code", packageInfo.versionCode);
								}
								pkgInfo.put("version_name", packageInfo.versionName);
								// A package that is installed but disabled reports is_install 0,
								// yet it still carries its version fields.
								pkgInfo.put("is_install", packageInfo.applicationInfo.enabled ? 1 : 0);
							} else {
								pkgInfo.put("is_install", 0);
							}
						} catch (Exception e) {
							pkgInfo.put("is_install", 0);
						}
					}
					appsInfo.put(pkgName, pkgInfo);
				}
				data.put("apps_info", appsInfo);
			}
			sendResultWithMessage(context, 1, data, "success");
		} catch (Throwable e) {
			sendResultWithMessage(context, 0, data, e.toString());
		}
	}

	/**
	 * 弹出分享框，按传入的分享信息直接分享
	 */
	@BridgeMethod("luckycatDirectShare")
	public final void directShare(@BridgeContext IBridgeContext context, @BridgeParam("data") JSONObject jsonObject) {
		// A null context falls through to sendResultWithMessage, which sends nothing for it. Only
		// a context without an activity actually receives "context null".
		if (context == null || context.getActivity() == null) {
			sendResultWithMessage(context, 0, null, "context null");
			return;
		}
		Activity activity = context.getActivity();
		ShareInfo shareInfo = ShareInfo.extract(jsonObject);
		boolean shareResult = false;
		LuckyCatManager manager = LuckyCatManager.getInstance();
		// When no shareConfig is registered, shareResult stays false and the page is told the
		// share failed.
		if (manager.shareConfig != null) {
			shareResult = manager.shareConfig.share(activity, shareInfo);
		}
		sendResultWithMessage(context, shareResult ? 1 : 0, null, shareResult ? "success" : "failed");
	}

	/**
	 * Toast
	 */
	@BridgeMethod("luckycatToast")
	public final void toast(@BridgeParam("text") String msg, @BridgeContext IBridgeContext context) {
		// Answers success without checking whether a toast was shown.
		LuckyCatManager.getInstance().showToast(context.getActivity(), msg);
		sendResultWithMessage(context, CODE_SUCCESS, null, "success");
	}

	/**
	 * 是否已经登录
	 */
	@BridgeMethod("luckycatIsLogin")
	public final void isLogin(@BridgeContext IBridgeContext context) {
		JSONObject data = new JSONObject();
		try {
			// The login state is sent as the integer 1 or 0, not as a boolean.
			data.put("is_login", LuckyCatManager.getInstance().isLogin() ? 1 : 0);
			sendResultWithMessage(context, 1, data, "success");
		} catch (JSONException e) {
			sendResultWithMessage(context, 0, data, e.toString());
		}
	}

	/**
	 * 调用第三方端上登录
	 *
	 * @param platform  第三方登录平台
	 * @param enterFrom 登录来源
	 */
	@BridgeMethod("luckycatLogin")
	public final void login(@BridgeContext IBridgeContext context, @BridgeParam("platform") String platform,
			@BridgeParam("enter_from") String enterFrom) {
		// The activity is needed by manager.login; without it the call ends with status 0.
		final Activity activity = context != null ? context.getActivity() : null;
		if (activity == null) {
			sendResultWithMessage(context, 0, null, "context null");
			return;
		}
		if (context != null) {
			// Kept so the callbacks, or onPageVisible, can answer later. With a second login in
			// flight, whichever callback fires first answers this latest context and clears it. A
			// callback that fires after that finds null and sends nothing.
			pendingContext = context;
		}
		LuckyCatManager manager = LuckyCatManager.getInstance();
		manager.login(activity, platform, enterFrom, new ILoginCallback() {
			@Override
			public void loginSuccess() {
				JSONObject data = new JSONObject();
				try {
					data.put("status", 1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// onPageVisible may already have answered and cleared the context, for example
				// when the page returns before login completes. In that case nothing is sent here.
				if (pendingContext != null) {
					sendResultWithMessage(pendingContext, 1, data, "login success");
				}
				pendingContext = null;
			}

			@Override
			public void loginFailed(int code, String message) {
				JSONObject data = new JSONObject();
				try {
					data.put("detail_err_code", code);
					data.put("detail_err_msg", message);
					data.put("status", 0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (pendingContext != null) {
					// Failure still uses bridge status 1. The outcome is carried in data.status 0
					// together with detail_err_code and detail_err_msg.
					sendResultWithMessage(pendingContext, 1, data, "login failed");
				}
				pendingContext = null;
			}
		});
	}

	/**
	 * Reports the current login state to a waiting login call. Logged in gives status 1, "success"
	 * and data.status 1. Otherwise it gives status 0, "cancel" and data.status 2.
	 */
	private void sendLoginStatus() {
		JSONObject data = new JSONObject();
		int statusCode = 0;
		String statusMessage = "cancel";
		int loginStatus = 2;
		try {
			if (LuckyCatManager.getInstance().isLogin()) {
				loginStatus = 1;
				statusCode = 1;
				statusMessage = "success";
			}
			data.put("status", loginStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (pendingContext != null) {
			sendResultWithMessage(pendingContext, statusCode, data, statusMessage);
		}
		pendingContext = null;
	}

	/**
	 * 调用端上日志埋点，上报服务
	 */
	@BridgeMethod("luckycatSendLogV3")
	public final void sendEventLog(@BridgeParam("event_name") String eventName, @BridgeParam("params") JSONObject params,
			@BridgeContext IBridgeContext context) {
		// The event is forwarded, and success is answered without waiting for any upload.
		LuckyCatManager.getInstance().sendAppLogEvent(eventName, params);
		sendResultWithMessage(context, 1, null, "success");
	}

	/**
	 * 唤醒活动
	 */
	@BridgeMethod("luckycatActivate")
	public final void activate(@BridgeParam("scene") String scene, @BridgeParam("status") int status,
			@BridgeContext IBridgeContext context) {
		LuckyCatManager manager = LuckyCatManager.getInstance();
		// extensionConfig is optional. Without it the activation is skipped but success is still
		// answered.
		if (manager.extensionConfig != null) {
			manager.extensionConfig.activate(scene, status);
		}
		sendResultWithMessage(context, 1, null, "success");
	}

	/**
	 * LuckyCat SDK 与本地时间同步
	 *
	 * @param scene 标记时间同步场景
	 */
	@BridgeMethod("luckycatSyncTime")
	public final void syncTime(@BridgeParam("scene") String scene, @BridgeContext IBridgeContext context) {
		// An empty scene is replaced by a fixed placeholder string before being forwarded.
		if (TextUtils.isEmpty(scene)) {
			scene = "unkonw";
		}
		LuckyCatManager manager = LuckyCatManager.getInstance();
		if (manager.extensionConfig != null) {
			manager.extensionConfig.syncTime(scene);
		}
		sendResultWithMessage(context, CODE_SUCCESS, null, "success");
	}

	/**
	 * 关闭容器
	 */
	@BridgeMethod("luckycatClose")
	private void close(@BridgeContext IBridgeContext context) {
		try {
			Activity activity = context != null ? context.getActivity() : null;
			if (activity == null) {
				sendResult(context, 0, null);
				return;
			}
			if (!(activity instanceof Activity)) {
				sendResult(context, 0, null);
				return;
			}
			// A view listener may take over the close. The activity is then left running, and the
			// page gets status 1 with a separate message.
			if (viewListenerRef != null && viewListenerRef.get() != null && viewListenerRef.get().interceptClose()) {
				sendResultWithMessage(context, 1, null, "task tab close");
				return;
			}
			boolean isActivityDead = false;
			// isDestroyed exists only from API 17. On older releases the activity is treated as
			// alive.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				isActivityDead = activity.isDestroyed();
			}
			// The callback is sent before finish(), while the activity hosting the WebView is
			// still running.
			sendResultWithMessage(context, 1, null, "browser close");
			if (!activity.isFinishing() && !isActivityDead) {
				activity.finish();
			}
		} catch (Throwable e) {
			sendResultWithMessage(context, 0, null, e.toString());
		}
	}

	/**
	 * 打开LuckyCat Schema页面
	 */
	@BridgeMethod("luckycatOpenSchema")
	public final void openLuckyCatSchema(@BridgeParam("schema") String schema, @BridgeContext IBridgeContext context) {
		// Without a schema nothing is opened, and the page gets status 0.
		if (TextUtils.isEmpty(schema)) {
			sendResultWithMessage(context, 0, null, "failed");
			return;
		}
		// A null context passes a null activity on to openSchema. Its boolean result becomes the
		// status.
		Activity activity = context == null ? null : context.getActivity();
		boolean openStatus = LuckyCatManager.getInstance().openSchema(activity, schema);
		sendResultWithMessage(context, openStatus ? 1 : 0, null, openStatus ? "success" : "failed");
	}

	/**
	 * 打开应用
	 */
	@BridgeMethod("luckycatOpenApp")
	public final void openApp(
			@BridgeParam("pkg_name") String pkgName,
			@BridgeParam("class_name") String className,
			@BridgeParam("url") String url,
			@BridgeContext IBridgeContext context) {
		JSONObject data = new JSONObject();
		try {
			// install_status is filled in first, so even the no-activity failure reports it.
			data.put("install_status", AppUtils.isPackageEnabled(pkgName) ? 1 : 0);
			Activity activity = context.getActivity();
			if (activity == null) {
				sendResultWithMessage(context, 0, data, "failed");
				return;
			}
			boolean openStatus = false;
			// A non-empty url takes priority and is opened with openSchemaOnly. Only without a url
			// is the app launched by package and class name.
			if (!TextUtils.isEmpty(url)) {
				openStatus = LuckyCatManager.getInstance().openSchemaOnly(activity, url);
			} else {
				openStatus = AppUtils.launchAppActivity(activity, pkgName, className);
			}
			data.put("open_status", openStatus ? 1 : 0);
			sendResultWithMessage(context, openStatus ? 1 : 0, data, openStatus ? "success" : "failed");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 激励视频广告
	 */
	@BridgeMethod("luckycatShowRewardVideoAd")
	public final void showExcitingVideoAd(@BridgeContext IBridgeContext context, @BridgeParam("data") JSONObject jsonObj) {
		// Missing data yields status 2 with error_code 90031.
		if (jsonObj == null) {
			JSONObject error = new JSONObject();
			try {
				error.put("error_code", 90031);
				error.put("error_msg", "input_params_empty");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendResultWithMessage(context, 2, error, "data empty");
			return;
		}
		// optString and optInt give "" and 0 for absent keys. The empty-string check below
		// therefore catches missing keys too.
		String taskKey = jsonObj.optString("task_key");
		String giftId = jsonObj.optString("ad_rit");
		String label = jsonObj.optString("ad_alias_position");
		int rewardAmount = jsonObj.optInt("amount");
		// All three of task_key, ad_rit and ad_alias_position must be non-empty. Otherwise the
		// else branch answers status 3 with error_code 90012.
		if (!TextUtils.isEmpty(taskKey) && !TextUtils.isEmpty(giftId) && !TextUtils.isEmpty(label)) {
			LuckyCatManager.getInstance().startExcitingVideoAd(context.getActivity(), giftId, label, taskKey, rewardAmount, jsonObj, new IExcitingVideoAdCallback() {
				// Set by the reward callback, which may run on a TaskExecutor thread, and read in
				// onSuccess. Once a reward is granted, later onSuccess calls return early, so no
				// second reward request is made.
				private volatile boolean isRewardGiven = false;

				@Override
				public void onFailed(int code, int reward, String message) {
					JSONObject result = new JSONObject();
					try {
						result.put("error_code", code);
						result.put("error_msg", "start exciting video ad error");
						result.put("detail_error_cde", reward);
						result.put("detail_error_msg", message);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Only three codes are mapped: 90040 to status 0, 90041 to status 4 and 90042
					// to status 5. Any other code sends nothing to the page.
					if (code == 90040) {
						sendResultWithMessage(context, 0, result, "failed");
					} else if (code == 90041) {
						sendResultWithMessage(context, 4, result, "failed");
					} else if (code == 90042) {
						sendResultWithMessage(context, 5, result, "failed");
					}
				}

				@Override
				public void onSuccess(boolean showAd) {
					if (isRewardGiven) {
						return;
					}
					// If no ad was shown, the page gets status 2 and no reward is requested.
					if (!showAd) {
						sendResultWithMessage(context, 2, null, "success");
					} else {
						// The reward request carries the task key and the original data object and
						// runs on TaskExecutor. Its callbacks answer the same bridge context.
						AdRewardRequest rewardRequest = new AdRewardRequest(taskKey, jsonObj, new IGetRewardCallback() {
							@Override
							public void onFailed(int code, String message) {
								JSONObject errorObj = new JSONObject();
								try {
									errorObj.put("error_code", 90011);
									errorObj.put("error_msg", "task_award_failed");
									errorObj.put("detail_error_code", code);
									errorObj.put("detail_error_msg", message);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// The server message is shown as a toast through the application
								// context. The page then gets status 6 with error_code 90011 and
								// the detail fields.
								LuckyCatManager.getInstance().showToast(LuckyCatManager.getInstance().application, message);
								sendResultWithMessage(context, 6, errorObj, "failed");
							}

							@Override
							public void onSuccess(JSONObject data) {
								RewardMoney rewardMoney = SchemaOpener.parseRewardMoney(data);
								// The flag is set before the result is sent, so an onSuccess that
								// arrives later is ignored.
								isRewardGiven = true;
								sendResultWithMessage(context, 1, null, "success");
								LuckyCatManager.getInstance().showRewardToast(LuckyCatManager.getInstance().application, rewardMoney);
							}
						});
						TaskExecutor.execute(rewardRequest);
					}
				}
			});
		} else {
			JSONObject error = new JSONObject();
			try {
				error.put("error_code", 90012);
				error.put("error_msg", "input_params_empty");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendResultWithMessage(context, 3, error, "failed");
		}
	}

	/**
	 * 获取状态栏高度
	 */
	@BridgeMethod("luckycatGetStatusBarHeight")
	public final void getStatusBarHeight(@BridgeContext IBridgeContext context) {
		try {
			JSONObject data = new JSONObject();
			LuckyCatManager manager = LuckyCatManager.getInstance();
			Context contextObj = manager.context;
			boolean fullScreen = false;
			// The height comes from the application context, with fullScreen fixed at false. Any
			// exception answers status 0 with its text.
			int statusBarHeight = StatusBarHelper.getStatusBarHeight(contextObj, fullScreen);
			data.put("status_bar_height", statusBarHeight);
			sendResultWithMessage(context, 1, data, "success");
		} catch (Throwable throwable) {
			sendResultWithMessage(context, 0, null, throwable.toString());
		}
	}

	/**
	 * 设置状态栏颜色
	 */
	@BridgeMethod("luckycatSetStatusBar")
	public final void changeStatusBarColor(
			@BridgeParam("text_color") String textColorType,
			@BridgeParam("bg_color") String bgColorHex,
			@BridgeContext IBridgeContext context) {
		try {
			Activity activity = context.getActivity();
			// A missing or finishing activity is rejected before its window is touched.
			if (activity == null || activity.isFinishing()) {
				sendResultWithMessage(context, 0, null, "context null");
				return;
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
				sendResultWithMessage(context, 0, null, "is destroyed");
				return;
			}
			// "white" turns the light-status-bar mode off, and "black" turns it on. Any other
			// text_color leaves the status bar icons unchanged.
			if ("white".equals(textColorType)) {
				StatusBarHelper.setLightStatusBar(activity.getWindow(), false);
			} else if ("black".equals(textColorType)) {
				StatusBarHelper.setLightStatusBar(activity.getWindow(), true);
			}
			if (!TextUtils.isEmpty(bgColorHex)) {
				// Color.parseColor throws IllegalArgumentException on an unknown format, for
				// example "#12". The catch answers status 0, but the text color set above stays
				// applied.
				StatusBarHelper.setStatusBarColor(activity, Color.parseColor(bgColorHex));
			}
			sendResultWithMessage(context, 1, null, "success");
		} catch (Throwable e) {
			sendResultWithMessage(context, 0, null, e.toString());
		}
	}

	/**
	 * 按viewKey隐藏容器内原生视图
	 */
	@BridgeMethod("luckycatHideView")
	public final void hideView(@BridgeParam("view") String viewKey, @BridgeContext IBridgeContext context) {
		// Only LuckyCatBrowserActivity can hide elements. The key is forwarded as received.
		if (context.getActivity() instanceof LuckyCatBrowserActivity) {
			((LuckyCatBrowserActivity) context.getActivity()).hideElement(viewKey);
			sendResultWithMessage(context, 1, null, "success");
		} else {
			sendResultWithMessage(context, 0, null, "not LuckyCatBrowserActivity");
		}
	}

	/**
	 * 通知原生层 H5 页面加载完成
	 *
	 * @param isReady 页面是否就绪
	 */
	@BridgeMethod("luckycatWebPageReady")
	public final void webPageReady(@BridgeContext IBridgeContext context, @BridgeParam("is_ready") boolean isReady) {
		PolarisLog.info("LuckyCatBridge3", "3.0: luckycatWebPageReady");
		IViewListener viewListener = viewListenerRef != null ? viewListenerRef.get() : null;
		if (viewListener != null) {
			viewListener.updatePageState(isReady);
		}

		// The data object is empty, but buildBridgeResult still adds bridge_version to it.
		JSONObject data = new JSONObject();
		try {
			sendResultWithMessage(context, 1, data, "success");
		} catch (Throwable e) {
			PolarisLog.debugWithThrowable(PERMISSION_LOG_TAG, e.getMessage(), e);
		}
	}

	/**
	 * 检查剪切板
	 */
	@BridgeMethod("luckycatCheckClipboard")
	public final void checkClipboard(@BridgeContext IBridgeContext context) {
		LuckyCatManager manager = LuckyCatManager.getInstance();
		Context contextObj = manager.context;
		// org.json's put removes the key when the value is null. With an empty clipboard result,
		// data may therefore lack text.
		String clipboardText = ClipboardReader.getClipboardText(contextObj);
		try {
			JSONObject data = new JSONObject();
			data.put("text", clipboardText);
			sendResultWithMessage(context, 1, data, "success");
		} catch (Throwable e) {
			sendResultWithMessage(context, 0, null, e.toString());
		}
	}

	/**
	 * 写入剪切板
	 */
	@BridgeMethod("luckycatCopyToClipboard")
	public final void copyToClipboard(
			@BridgeParam("text") String text,
			@BridgeParam("is_append_end") boolean appendToEnd,
			@BridgeContext IBridgeContext context) {
		// Appending adds a separate ClipData item to the current primary clip instead of joining
		// strings, then sets the clip again. An empty clipboard falls back to a plain copy.
		if (appendToEnd) {
			LuckyCatManager manager = LuckyCatManager.getInstance();
			Context contextObj = manager.context;
			try {
				ClipboardManager clipboardManager = (ClipboardManager) contextObj.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clipData = clipboardManager.getPrimaryClip();
				if (clipData != null) {
					clipData.addItem(new ClipData.Item(text));
					clipboardManager.setPrimaryClip(clipData);
				} else {
					ClipboardHelper.copyText(contextObj, "", text);
				}
			} catch (Throwable ignored) {
			}
		} else {
			LuckyCatManager manager = LuckyCatManager.getInstance();
			Context contextObj = manager.context;
			ClipboardHelper.copyText(contextObj, "", text);
		}

		sendResultWithMessage(context, 1, null, "successs");
	}

	/**
	 * WebView设置，目前仅返回成功
	 */
	@BridgeMethod("luckycatWebViewSettings")
	public final void updateWebViewSetting(@BridgeParam("text_zoom") int textZoom, @BridgeContext IBridgeContext context) {
		context.getWebView();
		sendResultWithMessage(context, 1, null, "successs");
	}

	/**
	 * 发送红点事件
	 *
	 * @param key 红点标识，标识哪个红点消失
	 **/
	@BridgeMethod("luckycatSendRedDot")
	public final void sendRedDot(@BridgeParam("key") String key, @BridgeContext IBridgeContext context) {
		// The key is forwarded to the red-dot notifier, and success is answered at once.
		RedDotEventNotifier.Holder.getInstance().notifyEvent(key);
		sendResultWithMessage(context, 1, null, "success");
	}

	/**
	 * 检测是否支持计步<br/>
	 * <pre>
	 * STATUS_SUCCESS = 1;  //支持计步，并且sdk已经初始化完毕
	 * NO_ACTIVITY_PERMISSION = -6; //无Activity_Recognition权限
	 * PHYSICAL_PEDOMETER_ERROR = -1000; //物理计步器无法使用
	 * PEDOMETER_NOT_INIT = -16; //计步组件未初始化完毕
	 * </pre>
	 */
	@BridgeMethod("luckycatIsStepCountSupport")
	public final void isSupportPedometer(@BridgeContext IBridgeContext context) {
		PolarisLog.debugWithTag("luckycat:LuckyCatJsBridge", "isSupportPedometer");
		// 是否有Activity Recognition权限
		if (!LuckyCatManager.getInstance().hasPermission(context.getActivity(), "android.permission.ACTIVITY_RECOGNITION")) {
			if (needsActivityPermission(context.getActivity())) {
				sendPedometerResult(context, NO_ACTIVITY_PERMISSION_CODE, false, false, false, NO_ACTIVITY_PERMISSION_MSG);
				return;
			}
		}
		// Obtains the PedometerManager instance before the init state is read; the returned value
		// is not kept.
		PedometerManager.Holder.getInstance();
		// 判断PedoMeter是否初始化
		if (!InitState.getInstance().isAllFinished()) {
			sendPedometerResult(context, PEDOMETER_NOT_INIT_CODE, false, true, false, PEDOMETER_NOT_INIT_MSG);
			return;
		}
		// 是否有effectivePedometer
		boolean isSupport = PedometerManager.Holder.getInstance().isSupported();
		// Once initialized, support decides between code 1 and -1000.
		if (isSupport) {
			sendPedometerResult(context, STATUS_SUCCESS, true, true, true, PEDOMETER_SUPPORT_MSG);
		} else {
			sendPedometerResult(context, PHYSICAL_PEDOMETER_ERROR_CODE, false, true, true, PHYSICAL_PEDOMETER_ERROR_MSG);
		}
	}

	/**
	 * 主动初始化计步sdk
	 */
	@BridgeMethod("luckycatTryInitPedometerSDK")
	public final void tryInitPedometerSDK(@BridgeContext IBridgeContext context) {
		PolarisLog.debugWithTag("luckycat:LuckyCatJsBridge", "tryInitPedometerSDK");
		// Uses the same permission gate as isSupportPedometer, returning -6 before any init
		// attempt.
		if (!LuckyCatManager.getInstance().hasPermission(context.getActivity(), "android.permission.ACTIVITY_RECOGNITION")) {
			if (needsActivityPermission(context.getActivity())) {
				sendPedometerResult(context, NO_ACTIVITY_PERMISSION_CODE, false, false, false, NO_ACTIVITY_PERMISSION_MSG);
				return;
			}
		}
		PedometerManager pedometerManager = PedometerManager.Holder.getInstance();
		// 判断PedoMeter是否初始化
		if (!InitState.getInstance().isAllFinished()) {
			// The config's onAction reports support once init completes, so the answer arrives
			// asynchronously. Only the action callback answers the page.
			RequestConfig.Builder builder = new RequestConfig.Builder();
			RequestConfig requestConfig = builder.setProvider(new ServerTimeProvider())
					.setCallback(new PedometerResultCallback())
					.setCondition(new BrandPedometerCondition())
					.setAction(new ActionCallback() {
						@Override
						public void onAction() {
							boolean isSupport = PedometerManager.Holder.getInstance().isSupported();
							if (isSupport) {
								sendPedometerResult(context, STATUS_SUCCESS, true, true, true, PEDOMETER_INIT_SUCCESS_MSG);
							} else {
								sendPedometerResult(context, PHYSICAL_PEDOMETER_ERROR_CODE, false, true, true, PHYSICAL_PEDOMETER_ERROR_MSG);
							}
						}
					})
					.build();

			// Initialization runs against the calling activity with the config built above.
			pedometerManager.init(context.getActivity(), requestConfig);
		} else {
			// Already initialized: answers at once, like isSupportPedometer, returning -1000 when
			// unsupported.
			boolean isSupport = PedometerManager.Holder.getInstance().isSupported();
			// 是否有effectivePedometer
			if (isSupport) {
				sendPedometerResult(context, STATUS_SUCCESS, true, true, true, PEDOMETER_SUPPORT_MSG);
			} else {
				sendPedometerResult(context, PHYSICAL_PEDOMETER_ERROR_CODE, false, true, true, PHYSICAL_PEDOMETER_ERROR_MSG);
			}
		}
	}

	/**
	 * Sends the pedometer code as the bridge status with a null message. The text is carried in
	 * data.detail_status, alongside the three flags.
	 */
	private void sendPedometerResult(IBridgeContext context,
			int code,
			boolean isSupport,
			boolean hasPermission,
			boolean isInit,
			String detailStatus) {
		JSONObject data = new JSONObject();
		try {
			data.put("detail_status", detailStatus);
			data.put("is_support", isSupport);
			data.put("is_init", isInit);
			data.put("has_permission", hasPermission);
		} catch (JSONException e) {
			PolarisLog.error(e.toString());
		}
		sendResult(context, code, data);
	}

	/**
	 * 注册计步器监听器，开始监听步数变化
	 */
	@BridgeMethod("luckycatRegisterStepListener")
	public final void registerPedometerListener(@BridgeContext IBridgeContext context) {
		PolarisLog.debugWithTag("luckycat:LuckyCatJsBridge", "registerPedometerListener");
		// Every step change is pushed as a luckycatCurrentStepChange event to the WebView of the
		// registering context. A toast with the count is shown only in debug mode.
		OnValueChangeListener listener = new OnValueChangeListener() {
			@Override
			public void onValueChanged(int count) {
				if (context.getWebView() != null) {
					sendStepCountEvent(count, context.getWebView());
				}
				LuckyCatManager manager = LuckyCatManager.getInstance();
				if (manager.debug) {
					LuckyCatManager.getInstance().showToast(context.getActivity(), "当前步数:" + count);
				}
			}
		};
		// Monitoring starts before the initial count is read.
		PedometerManager.Holder.getInstance().startMonitor(listener);
		JSONObject data = new JSONObject();
		try {
			PedometerManager pedometerManager = PedometerManager.Holder.getInstance();
			// Count is -1 when init has not finished or no active pedometer exists. Otherwise it
			// is activePedometer.getStatus().
			int count = -1;
			if (InitState.getInstance().isAllFinished()) {
				if (pedometerManager.activePedometer != null) {
					count = pedometerManager.activePedometer.getStatus();
				}
			}
			data.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LuckyCatManager manager = LuckyCatManager.getInstance();
		if (manager.debug) {
			LuckyCatManager.getInstance().showToast(context.getActivity(), PedometerManager.Holder.getInstance().isSupported() ? "支持走路功能" : "不支持走路功能");
		}
		// Bridge status is 1 when supported and 0 otherwise. The message is "success" in both
		// cases.
		sendResultWithMessage(context, PedometerManager.Holder.getInstance().isSupported() ? STATUS_SUCCESS : 0, data, "success");
	}

	/**
	 * 注销计步器监听器
	 */
	@BridgeMethod("luckycatUnregisterStepListener")
	public final void unRegisterPedometerListener(@BridgeContext IBridgeContext context) {
		PolarisLog.debugWithTag("luckycat:LuckyCatJsBridge", "unRegisterPedometerListener");
		// Monitoring is stopped first. The answer then reflects support, not whether a listener
		// was registered.
		PedometerManager.Holder.getInstance().stopMonitor();
		boolean isSupport = PedometerManager.Holder.getInstance().isSupported();
		sendResultWithMessage(context, isSupport ? STATUS_SUCCESS : 0, null, isSupport ? "success" : "failed");
	}

	/**
	 * Returns true when there is no context or no application info. It returns false for one
	 * hard-coded brand, compared in lower case. Otherwise it returns true only from API 29, so a
	 * device on API 28 skips the permission gate.
	 */
	private static boolean needsActivityPermission(Context context) {
		if (context != null && context.getApplicationInfo() != null) {
			if (Build.BRAND.toLowerCase().equals("xiaomi")) {
				return false;
			}
			return Build.VERSION.SDK_INT >= ANDROID_10_SDK_INT;
		} else {
			return true;
		}
	}

	/**
	 * 扫码
	 */
	@BridgeMethod("luckycatScanQrcode")
	public final void startQrScan(@BridgeContext IBridgeContext context) {
		Activity activity = context.getActivity();
		if (activity == null) {
			sendResultWithMessage(context, 0, null, "context null");
			return;
		}
		LuckyCatManager manager = LuckyCatManager.getInstance();
		IQrScanCallback callback = new IQrScanCallback() {
			@Override
			public void onFailed(int errorCode, String errorMessage) {
				JSONObject result = new JSONObject();
				try {
					result.put("errorCode", errorCode);
					result.put("errorMessage", errorMessage);
				} catch (Throwable throwable) {
					throwable.printStackTrace();
				}
				sendResultWithMessage(context, 0, result, "failed");
			}

			@Override
			public void onSuccess(boolean flag, String url, String rawData) {
				JSONObject result = new JSONObject();
				try {
					result.put("jump_url", url);
					result.put("raw_data", rawData);
				} catch (Throwable throwable) {
					throwable.printStackTrace();
				}
				sendResultWithMessage(context, 1, result, "success");
			}
		};
		// Without qrScanConfig the scan does not start and the page receives no result.
		if (manager.qrScanConfig != null) {
			manager.qrScanConfig.startQrScan(activity, callback);
		}
	}

	/**
	 * 检查权限
	 */
	@BridgeMethod("luckycatCheckPermission")
	public final void checkPermission(@BridgeContext IBridgeContext context, @BridgeParam("permission") String permission) {
		PolarisLog.debugWithTag("luckycat:LuckyCatJsBridge", "checkPermission " + permission);
		// An empty permission name answers status 0 without checking anything.
		if (TextUtils.isEmpty(permission)) {
			sendResultWithMessage(context, 0, null, "permission is null");
		} else {
			String[] permissionList;
			// "activity_recognition" expands through PERMISSION_MAP. Any other name, for example
			// "android.permission.CAMERA", is checked as given.
			if (PERMISSION_MAP.containsKey(permission)) {
				permissionList = PERMISSION_MAP.get(permission);
			} else {
				permissionList = new String[]{permission};
			}
			boolean hasPermission = LuckyCatManager.getInstance().hasAllPermissions(context.getActivity(), permissionList);
			JSONObject result = new JSONObject();
			try {
				result.put("status", hasPermission ? "permitted" : "denied");
			} catch (JSONException e) {
				PolarisLog.error(e.toString());
			}
			// Both outcomes use bridge status 1. Only the status field tells permitted from
			// denied.
			sendResultWithMessage(context, 1, result, "");
		}
	}

	/**
	 * 申请权限
	 */
	@BridgeMethod("luckycatApplyPermission")
	public final void applyPermission(@BridgeContext IBridgeContext context, @BridgeParam("permission") String permission) {
		PolarisLog.debugWithTag("luckycat:LuckyCatJsBridge", "applyPermission " + permission);
		if (TextUtils.isEmpty(permission)) {
			sendResultWithMessage(context, 0, null, "permission is null");
			return;
		}
		String[] permissionArray;
		if (PERMISSION_MAP.containsKey(permission)) {
			permissionArray = PERMISSION_MAP.get(permission);
		} else {
			permissionArray = new String[]{permission};
		}
		// Already granted: answers status 1 with permitted and shows no dialog.
		if (LuckyCatManager.getInstance().hasAllPermissions(context.getActivity(), permissionArray)) {
			JSONObject result = new JSONObject();
			try {
				result.put("status", "permitted");
			} catch (JSONException e) {
				PolarisLog.error(e.toString());
			}
			sendResultWithMessage(context, 1, result, "");
		} else {
			LuckyCatManager manager = LuckyCatManager.getInstance();
			Activity activity = context.getActivity();
			// The callback answers status 0 with denied, or status 1 with permitted. The denied
			// permission's name is not included in the answer.
			IPermissionsResultCallback permissionCallback = new IPermissionsResultCallback() {
				@Override
				public void onDenied(String permission) {
					JSONObject result = new JSONObject();
					try {
						result.put("status", "denied");
					} catch (JSONException e) {
						PolarisLog.error(e.toString());
					}
					sendResultWithMessage(context, 0, result, "");
				}

				@Override
				public void onGranted() {
					JSONObject result = new JSONObject();
					try {
						result.put("status", "permitted");
					} catch (JSONException e) {
						PolarisLog.error(e.toString());
					}
					sendResultWithMessage(context, 1, result, "");
				}
			};
			// Without permissionConfig no request is made and the page gets no answer.
			if (manager.permissionConfig != null) {
				manager.permissionConfig.requestPermissions(activity, permissionArray, permissionCallback);
			}
		}
	}

	/**
	 * 微信授权
	 */
	@BridgeMethod("luckycatAuthWX")
	public final void wxAuth(@BridgeContext IBridgeContext context) {
		// The package check comes first. If it is absent, the answer is status 0 with error_code
		// 90021 and no auth attempt.
		if (!AppUtils.isPackageEnabled("com.tencent.mm")) {
			JSONObject data = new JSONObject();
			try {
				data.put("error_code", 90021);
				data.put("error_msg", "wx_not_install");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendResult(context, 0, data);
			return;
		}
		// authWechat is started from a TaskExecutor task rather than on the calling thread.
		Runnable authTask = new Runnable() {
			@Override
			public void run() {
				LuckyCatManager.getInstance().authWechat(new IAuthCallback() {
					@Override
					public void onFailed(int code, String message) {
						JSONObject error = new JSONObject();
						try {
							error.put("error_code", code);
							error.put("error_msg", message);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						sendResult(context, 0, error);
					}

					@Override
					public void onSuccess(JSONObject data) {
						// A success with null data is reported as status 0 with error_code 90031.
						// Non-null data is forwarded unchanged with status 1.
						if (data == null) {
							JSONObject error = new JSONObject();
							try {
								error.put("error_code", 90031);
								error.put("error_msg", "result_empty");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							sendResult(context, 0, error);
						} else {
							sendResult(context, 1, data);
						}
					}
				});
			}
		};
		TaskExecutor.execute(authTask);
	}

	/**
	 * 支付宝授权
	 * @param authParams 授权参数
	 */
	@BridgeMethod("luckycatAuthAlipay")
	public final void alipayAuth(@BridgeParam("auth_info") String authParams, @BridgeContext IBridgeContext context) {
		// Uses the same install gate and error payload as wxAuth, but checks a different package.
		if (!AppUtils.isPackageEnabled("com.eg.android.AlipayGphone")) {
			JSONObject data = new JSONObject();
			try {
				data.put("error_code", 90021);
				data.put("error_msg", "wx_not_install");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendResult(context, 0, data);
			return;
		}
		Runnable authTask = new Runnable() {
			@Override
			public void run() {
				LuckyCatManager manager = LuckyCatManager.getInstance();
				IAuthCallback authCallback = new IAuthCallback() {
					@Override
					public void onFailed(int code, String message) {
						JSONObject error = new JSONObject();
						try {
							error.put("error_code", code);
							error.put("error_msg", message);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						sendResult(context, 0, error);
					}

					@Override
					public void onSuccess(JSONObject data) {
						if (data == null) {
							JSONObject error = new JSONObject();
							try {
								error.put("error_code", 90031);
								error.put("error_msg", "result_empty");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							sendResult(context, 0, error);
						} else {
							sendResult(context, 1, data);
						}
					}
				};
				// The auth_info string is passed through to authConfig. Without authConfig the
				// page gets no answer.
				if (manager.authConfig != null) {
					manager.authConfig.authAlipay(authParams, authCallback);
				}
			}
		};
		TaskExecutor.execute(authTask);
	}

	private static void noop() {
	}


	/**
	 * A null data object is replaced, and bridge_version is added to whatever object is passed in,
	 * including the caller's own. Each branch then has its code, data and message set explicitly.
	 * The branch affects only what the chosen factory sets up beyond those three.
	 */
	private static BridgeResult buildBridgeResult(int status, JSONObject data, String message) {
		if (data == null) {
			data = new JSONObject();
		}
		try {
			data.put("bridge_version", "3.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		BridgeResult result = null;
		// Example: status 1 takes createSuccessResult(data, message). Status 0 takes
		// createErrorResult. Status 4 from the ad flow takes the bare factory and ends with code
		// 4.
		if (status == CODE_SUCCESS) {
			result = BridgeResult.Companion.createSuccessResult(data, message);
		} else if (status == 0) {
			result = BridgeResult.Companion.createErrorResult(message, data);
		} else {
			result = BridgeResult.Companion.createSuccessResult();
		}
		result.setCode(status);
		result.setData(data);
		result.setMessage(message);
		return result;
	}

	private void sendResult(IBridgeContext context, int status, JSONObject data) {
		// Results sent this way carry a null message.
		sendResultWithMessage(context, status, data, null);
	}

	private void sendResultWithMessage(IBridgeContext context, int status, JSONObject data, String message) {
		// A null context sends nothing. Several handlers rely on this instead of checking context
		// themselves.
		if (context == null) {
			return;
		}
		BridgeResult result = buildBridgeResult(status, data, message);
		dispatchResult(context, result);
	}

	private static void dispatchResult(IBridgeContext context, BridgeResult result) {
		if (context != null) {
			PolarisLog.debugWithTag("luckycat:LuckyCatJsBridge", "sendCallbackMsg: " + result.toString());
			// The result is logged before it is handed to the bridge callback.
			context.callback(result);
		}
	}

	/**
	 * H5 页面可见或不可见时回调
	 */

	public final void onPageVisible(WebView webView) {
		// Marks the page visible first, so a later onPageInvisible will emit its event.
		pageVisible = true;
		if(LuckyCatManager.getInstance().useOldJsBridge) {
			sendVisibilityEventLegacy(true, webView, null);
		} else {
			sendVisibilityEvent(true, webView, null);
		}
		PolarisLog.debugWithTag("luckycat:LuckyCatJsBridge", "page visible");
		JSONObject data = new JSONObject();
		int statusCode = 0;
		String statusMessage = "cancel";
		int loginStatus = 2;
		try {
			if (LuckyCatManager.getInstance().isLogin()) {
				loginStatus = 1;
				statusCode = 1;
				statusMessage = "success";
			}
			data.put("status", loginStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Answers a login still waiting when the page returns. Example: the user leaves for login
		// and comes back without logging in before any callback fires; the page then gets status
		// 0, "cancel" and data.status 2.
		if (pendingContext != null) {
			sendResultWithMessage(pendingContext, statusCode, data, statusMessage);
		}
		pendingContext = null;
	}

	public final void onPageInvisible(WebView webView) {
		// Emits an invisible event only after a visible one, and only once until the next
		// onPageVisible.
		if (pageVisible) {
			pageVisible = false;
			if(LuckyCatManager.getInstance().useOldJsBridge) {
				sendVisibilityEventLegacy(false, webView, null);
			} else {
				sendVisibilityEvent(false, webView, null);
			}
			PolarisLog.debugWithTag("luckycat:LuckyCatJsBridge", "page inVisible");
		}
	}


	/**
	 * New-style event: code 1, an empty data object and message success, named luckycatVisible or
	 * luckycatInvisible.
	 */
	private static void sendVisibilityEvent(boolean visible, WebView webView, Map<String, Object> extraParams) {
		try {
			JSONObject result = new JSONObject();
			result.put("code", 1);
			JSONObject data = new JSONObject();
			result.put("data", data);
			result.put("message", "success");
			String eventType = visible ? "luckycatVisible" : "luckycatInvisible";
			JsbridgeEventHelper.INSTANCE.sendEvent(eventType, result, webView);
		} catch (Exception e) {

		}
	}

	/**
	 * Legacy event: plain visible or invisible names, with no data object.
	 */
	private static void sendVisibilityEventLegacy(boolean visible, WebView webView, Map<String, Object> extraParams) {
		try {
			JSONObject result = new JSONObject();
			result.put("code", 1);
			result.put("message", "success");
			String eventType = visible ? "visible" : "invisible";
			JsbridgeEventHelper.INSTANCE.sendEvent(eventType, result, webView);
		} catch (Exception e) {

		}
	}

	/**
	 * 计步event
	 */
	private static void sendStepCountEvent(int count, WebView webView) {
		try {
			JSONObject result = new JSONObject();
			result.put("code", 1);
			JSONObject data = new JSONObject();
			data.put("count", count);
			result.put("data", data);
			result.put("message", "success");
			JsbridgeEventHelper.INSTANCE.sendEvent("luckycatCurrentStepChange", result, webView);
		} catch (Exception e) {

		}
	}

	/**
	 * 打开服务内页面
	 */
	@BridgeMethod("openPage")
	public final void openPolarisPage(@BridgeParam("url") String url, @BridgeContext IBridgeContext context) {
		// An empty url returns silently. This handler sends no result in any case.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Activity activity = context.getActivity();
		LuckyCatManager.getInstance().openSchema(activity, url);
	}

	/**
	 * 打开第三方页面
	 */
	@BridgeMethod("openThirdPage")
	public final void openThirdPage(@BridgeParam("url") String url, @BridgeContext IBridgeContext context) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Activity activity = context.getActivity();
		// Opens the url with openSchemaOnly where openPage uses openSchema, and likewise sends no
		// result.
		LuckyCatManager.getInstance().openSchemaOnly(activity, url);
	}

	/**
	 * 点击宝箱
	 */
	@BridgeMethod("openTreasureBox")
	public final void openTreasureBox(@BridgeContext IBridgeContext context) {
		// Notifies the fixed key openTreasureBox on the red-dot notifier, then answers success
		// with an empty message.
		RedDotEventNotifier.Holder.getInstance().notifyEvent("openTreasureBox");
		sendResultWithMessage(context, CODE_SUCCESS, null, "");
	}

	/**
	 * 签到
	 */
	@BridgeMethod("signIn")
	public final void signIn(@BridgeContext IBridgeContext context) {
		// Notifies the fixed key signIn in the same way.
		RedDotEventNotifier.Holder.getInstance().notifyEvent("signIn");
		sendResultWithMessage(context, CODE_SUCCESS, null, "");
	}

	/**
	 * 显示Toast
	 *
	 * @param text      Toast内容
	 * @param showShort 是否短时显示（当前未使用）
	 */
	@BridgeMethod("awardToast")
	public final void awardToast(@BridgeParam("text") String text, @BridgeParam("show_short") boolean showShort, @BridgeContext IBridgeContext context) {
		Activity activity = context.getActivity();
		// The toast needs both text and an activity. Success is answered even when it is skipped.
		if (!TextUtils.isEmpty(text) && activity != null) {
			LuckyCatManager.getInstance().showToast(activity, text);
		}
		sendResultWithMessage(context, CODE_SUCCESS, null, "");
	}

	/**
	 * 显示Toast（老版本,没有showShort参数）
	 */
	@BridgeMethod("toast")
	public final void oldToast(@BridgeParam("text") String text, @BridgeParam("icon_type") String iconType, @BridgeContext IBridgeContext context) {
		// This handler sends no result to the page, whether or not a toast is shown. The icon_type
		// parameter is not read.
		Activity activity = context.getActivity();
		if (activity == null) {
			return;
		}
		if (!TextUtils.isEmpty(text) && activity != null) {
			LuckyCatManager.getInstance().showToast(activity, text);
		}
	}

	/**
	 * 网络请求
	 *
	 * @param method      请求方法
	 * @param url         请求url
	 * @param params      请求参数
	 * @param contentType 请求体类型
	 */
	@BridgeMethod("safeHttpRequest")
	public final void safeHttpRequest(
			@BridgeParam("method") String method,
			@BridgeParam("url") String url,
			@BridgeParam("params") String params,
			@BridgeParam("body_content_type") String contentType,
			@BridgeContext IBridgeContext context) {
		// Differs from luckycatRequestNetwork in three ways. Parameters arrive as separate strings
		// with no null check. Error keys are errorCode and errorMessage. The parsed body is
		// returned directly as data without a wrapper.
		NetworkRequest networkRequest = new NetworkRequest(url, method, params, contentType, new NetworkRequest.NetworkCallback() {
			@Override
			public void onFailure(int code, String message) {
				JSONObject errorResult = new JSONObject();
				try {
					errorResult.put("errorCode", code);
					errorResult.put("errorMessage", message);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				sendResultWithMessage(context, 0, errorResult, "failed");
			}

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject data = new JSONObject(result);
					sendResult(context, 1, data);
				} catch (Throwable e) {
					sendResultWithMessage(context, 0, null, e.toString());
				}
			}
		});
		TaskExecutor.execute(networkRequest);
	}

	/**
	 * @param type   页面切换的类型，只处理"task_action"
	 * @param status 为1时发送可见事件
	 */
	@BridgeMethod("page_state_change")
	public final void pageStateChange(@BridgeParam("type") String type, @BridgeParam("status") int status, @BridgeContext IBridgeContext context) {
		// No bridge result is returned for any input, and the pageVisible flag is left untouched.
		if (TextUtils.isEmpty(type)) {
			return;
		}
		// Only task_action with status 1 pushes a visible event to the calling WebView. Every
		// other combination does nothing.
		if (TASK_ACTION_TYPE.equals(type) && status == 1) {
			JSONObject data = new JSONObject();
			try {
				data.put("code", "1");
				data.put("from_tab", fromTab);
				if(LuckyCatManager.getInstance().useOldJsBridge) {
					sendVisibilityEventLegacy(true, context.getWebView(), null);
				} else {
					sendVisibilityEvent(true, context.getWebView(), null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@BridgeMethod("statusBar")
	public final boolean changeStatusBarColor(@BridgeContext IBridgeContext context, @BridgeParam("color") String color) {
		try {
			// Prefers the tracked top activity over the calling context's activity. The boolean is
			// the handler's return value, not a callback result.
			Activity activity = ActivityTracker.InstanceHolder.getInstance().getTopActivity();
			if (activity == null) {
				activity = context.getActivity();
			}
			if (activity == null) {
				return false;
			}
			if (activity.isFinishing()) {
				return false;
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
				return false;
			}
			// Styling happens only inside a LuckyCatBrowserActivity or when fromTab is set. Other
			// activities return false.
			if (activity instanceof LuckyCatBrowserActivity || fromTab) {
				if ("white".equals(color)) {
					StatusBarHelper.setLightStatusBar(activity.getWindow(), false);
				} else if ("black".equals(color)) {
					StatusBarHelper.setLightStatusBar(activity.getWindow(), true);
				}
				return true;
			}
			return false;
		} catch (Throwable ignored) {
			// A Throwable during styling is reported as true.
			return true;
		}
	}

	/**
	 * 关闭页面
	 */
	@BridgeMethod("close")
	private void closePage(@BridgeContext IBridgeContext context) {
		// Unlike luckycatClose, this sends no result, skips the view-listener interception, and
		// finishes only a LuckyCatBrowserActivity.
		Activity activity;
		try {
			activity = context.getActivity();
		} catch (Throwable e) {
			return;
		}
		if (activity == null) {
			return;
		}
		if (!isBrowserActivity(activity)) {
			return;
		}
		try {
			boolean isDestroyed = false;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				isDestroyed = activity.isDestroyed();
			}
			if (!activity.isFinishing() && !isDestroyed) {
				activity.finish();
			}
		} catch (Throwable e) {
		}
	}

	private static boolean isBrowserActivity(Context activity) {
		return activity instanceof LuckyCatBrowserActivity;
	}

	@BridgeMethod("wx_auth")
	public final void oldWxAuth(@BridgeContext IBridgeContext context) {
		if (!AppUtils.isPackageEnabled("com.tencent.mm")) {
			JSONObject data = new JSONObject();
			try {
				data.put("error_code", 90021);
				data.put("error_msg", "wx_not_install");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Uses the older status scheme: -1 when not installed, and -2 on failure or empty
			// result.
			sendResult(context, -1, data);
			return;
		}
		Runnable authTask = new Runnable() {
			@Override
			public void run() {
				LuckyCatManager.getInstance().authWechat(new IAuthCallback() {
					@Override
					public void onFailed(int code, String message) {
						JSONObject error = new JSONObject();
						try {
							error.put("error_code", code);
							error.put("error_msg", message);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						sendResult(context, -2, error);
					}

					@Override
					public void onSuccess(JSONObject data) {
						if (data == null) {
							JSONObject error = new JSONObject();
							try {
								error.put("error_code", 90031);
								error.put("error_msg", "result_empty");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							sendResult(context, -2, error);
						} else {
							// Success uses status 0. buildBridgeResult therefore takes the
							// createErrorResult branch, but it still sets code 0 and the auth data
							// explicitly.
							sendResult(context, 0, data);
						}
					}
				});
			}
		};
		TaskExecutor.execute(authTask);
	}
}
