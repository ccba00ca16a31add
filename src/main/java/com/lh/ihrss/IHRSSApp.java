/*
 * Keeps the app's login session and user settings as string, int and boolean entries in the
 * private SharedPreferences file "data", and offers a few lookups that do not touch storage.
 * loginSuccess copies the server's login map into the auth_* keys, the getters read them back, and
 * logout removes them. isLogined and isMobileBinded compare stored flags with Const values.
 * hasSuperPrivilege checks the stored user id against a fixed list. getOrderStatus maps order
 * status codes to labels, and the version methods query the PackageManager. Every write goes
 * through an Editor and commit(), so it is stored before the method returns.
 */
package com.lh.ihrss;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lh.ihrss.ui.quickaction.QuickAction;

import java.util.Map;

public class IHRSSApp {

	private static String tag = "ihrssApp";
	/**
	 * Shared by the whole process and null at first; nothing in this class assigns it.
	 */
	public static QuickAction quickAction = null;
	/**
	 * Matched by hasSuperPrivilege with exact, case-sensitive equals against the stored
	 * auth_user_id.
	 */
	private static final String[] superUsers = {"sampleuser", "sampleuser2", "sampleuser3", "sampleuser4","sampleuser5"};

	// 屏幕宽、高
	public static int SCREEN_WIDTH;
	/**
	 * Nothing in this class sets these fields, so they read 0 until other code assigns them.
	 */
	public static int SCREEN_HEIGHT;
	public static float SCREEN_DENSITY;
	public static int SCREEN_DENSITYDPI;

	/**
	 * The body is empty, so calling init changes nothing.
	 */
	public static void init(Context con) {
		
	}

	/**
	 * 判断是否是超级用户
	 * */
	public static boolean hasSuperPrivilege(Context con) {
		// A logged-out user reads as "", which matches no entry in superUsers, so the result is
		// false.
		String curUserId = getUserId(con);
		boolean isSuperUser = false;
		for (String user : superUsers) {
			if (user.equals(curUserId)) {
				isSuperUser = true;
				break;
			}
		}
		return isSuperUser;
	}

	/**
	 * Any code not matched by a case, for example a status outside the Const order values, falls
	 * to default and returns null, so callers must allow for null.
	 */
	public static String getOrderStatus(int status) {
		String statusStr = null;
		switch (status) {
		case Const.ORDER_STATUS_INITIAL:
			statusStr = "初始状态";
			break;

		case Const.ORDER_STATUS_UNCONFIRMED:
			statusStr = "支付成功,未确认";
			break;

		case Const.ORDER_STATUS_PAYMENT_FAILED:
			statusStr = "支付失败";
			break;

		case Const.ORDER_STATUS_CONFIRMED:
			statusStr = "支付成功,已确认";
			break;

		case Const.ORDER_STATUS_REFUND:
			statusStr = "已退款";
			break;

		case Const.ORDER_STATUS_DELETED:
			statusStr = "已删除订单";
			break;

		default:
			break;
		}
		return statusStr;
	}

	/*******
	 * 登录信息区域 开始
	 *******/

	public static void loginSuccess(Context con, Map<String, String> msg) {
		// All keys go through one editor, so a single commit stores the whole login together; a
		// key missing from msg is written as null.
		SharedPreferences.Editor editor = con.getSharedPreferences("data",
				android.content.Context.MODE_PRIVATE).edit();
		editor.putString("auth_token", msg.get("token"));
		editor.putString("auth_id_card", msg.get("idcard"));
		editor.putString("auth_mobile_bind_status", msg.get("mobileVerified"));
		editor.putString("auth_mobile", msg.get("mobile"));
		editor.putString("auth_realname", msg.get("realname"));
		editor.putString("auth_user_id", msg.get("userId"));
		// isLogined compares this flag with Const.user_is_logined.
		editor.putString("auth_logined", Const.user_is_logined);
		// If the server omits openVPR it is stored as "0", so isOpenVPR returns false.
		if(msg.get("openVPR")==null){
			editor.putString("openVPR", "0");
		}else{
			editor.putString("openVPR", msg.get("openVPR"));
		}
		// commit() writes synchronously and returns a success flag, which is not checked here.
		editor.commit();
	}
	
	public static String getUserId(Context con) {
		String user_id = con
				.getSharedPreferences("data",
						android.content.Context.MODE_PRIVATE)
				.getString("auth_user_id", "");
		
		return user_id;
	}

	public static String getIdCard(Context con) {
		String idcard = con
				.getSharedPreferences("data",
						android.content.Context.MODE_PRIVATE)
				.getString("auth_id_card", "");
		return idcard;
	}

	public static String getRealname(Context con) {
		String realname = con
				.getSharedPreferences("data",
						android.content.Context.MODE_PRIVATE)
				.getString("auth_realname", "");
		return realname;
	}

	public static String getMobile(Context con) {
		String mobile = con
				.getSharedPreferences("data",
						android.content.Context.MODE_PRIVATE)
				.getString("auth_mobile", "");
		return mobile;
	}

	public static boolean isLogined(Context con) {
		String logined = con
				.getSharedPreferences("data",
						android.content.Context.MODE_PRIVATE)
				.getString("auth_logined", Const.user_not_logined);
		// The constant is on the left of equals, and the default is user_not_logined, so the
		// result is false after logout or before any login.
		return Const.user_is_logined.equals(logined);
	}
	
	public static boolean isOpenVPR(Context con) {
		String openVPR = con
				.getSharedPreferences("data",
						android.content.Context.MODE_PRIVATE)
				.getString("openVPR", "");
		// Only the exact string "1" counts as enabled; the default "" and "0" both give false.
		return openVPR.equals("1");
	}
	
	

	public static boolean isMobileBinded(Context con) {
		String binded = con
				.getSharedPreferences("data",
						android.content.Context.MODE_PRIVATE)
				.getString("auth_mobile_bind_status", "");
		// bindSuccess stores MOBILE_BINDED_STATUS here and unbindSuccess stores
		// MOBILE_UNBIND_STATUS, so the result follows the last of those calls.
		return Const.MOBILE_BINDED_STATUS.equals(binded);
	}

	public static void bindSuccess(Context con, String strMobile) {
		SharedPreferences.Editor editor = con.getSharedPreferences("data",
				android.content.Context.MODE_PRIVATE).edit();
		editor.putString("auth_mobile", strMobile);
		editor.putString("auth_mobile_bind_status", Const.MOBILE_BINDED_STATUS);
		editor.commit();
	}

	/**
	 * Only the status changes; auth_mobile keeps the number that was last bound.
	 */
	public static void unbindSuccess(Context con) {
		SharedPreferences.Editor editor = con.getSharedPreferences("data",
				android.content.Context.MODE_PRIVATE).edit();
		editor.putString("auth_mobile_bind_status", Const.MOBILE_UNBIND_STATUS);
		editor.commit();
	}

	/**
	 * Removes the seven keys that loginSuccess writes under auth_*; openVPR, login_page_opened,
	 * the user_* keys, city, city_url and position are kept.
	 */
	public static void logout(Context con) {
		SharedPreferences.Editor editor = con.getSharedPreferences("data",
				android.content.Context.MODE_PRIVATE).edit();
		editor.remove("auth_token");
		editor.remove("auth_id_card");
		editor.remove("auth_mobile_bind_status");
		editor.remove("auth_mobile");
		editor.remove("auth_realname");
		editor.remove("auth_user_id");
		editor.remove("auth_logined");
		editor.commit();
	}

	/**
	 * 获取token
	 * */
	public static String getToken(Context con) {
		String token = con
				.getSharedPreferences("data",
						android.content.Context.MODE_PRIVATE)
				.getString("auth_token", "");
		return token;
	}

	/*******
	 * 登录信息区域 结束
	 *******/

	private static final String LOGIN_PAGE_OPEN_KEY = "login_page_opened";

	/**
	 * 当前登录框处于被打开的状态
	 */
	public synchronized static boolean isLoginPageOpen(Context con) {
		// Both login-page methods synchronize on the IHRSSApp class, so a read and a write in this
		// process do not overlap; the default is false.
		SharedPreferences sp = con.getSharedPreferences("data",
				android.content.Context.MODE_PRIVATE);

		return sp.getBoolean(LOGIN_PAGE_OPEN_KEY, false);
	}

	public synchronized static void setLoginPageOpen(Context con, boolean status) {
		SharedPreferences.Editor editor = con.getSharedPreferences("data",
				android.content.Context.MODE_PRIVATE).edit();
		editor.putBoolean(LOGIN_PAGE_OPEN_KEY, status);
		editor.commit();
	}

	public static int getVerCode(Context context) {
		// -1 is returned when the lookup throws; the package name is fixed and is not taken from
		// the context.
		int verCode = -1;
		try {
			verCode = context.getPackageManager().getPackageInfo(
					"com.lh.ihrss.activity", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(tag, e.getMessage());
		}
		return verCode;
	}

	public static String getVerName(Context context) {
		// The result stays "" if the package is not found.
		String verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo(
					"com.lh.ihrss.activity", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(tag, e.getMessage());
		}
		return verName;
	}

	/**
	 * user_phone, user_realname and user_ic are separate keys from auth_mobile, auth_realname and
	 * auth_id_card, so writing one set does not change the other.
	 */
	public static void setUserPhoneNumber(Context con, String user_phone) {
		SharedPreferences.Editor editor = con.getSharedPreferences("data",
				android.content.Context.MODE_PRIVATE).edit();
		editor.putString("user_phone", user_phone);
		editor.commit();
	}

	public static String getUserPhoneNumber(Context con) {
		String user_phone = con
				.getSharedPreferences("data",
						android.content.Context.MODE_PRIVATE)
				.getString("user_phone", "");
		return user_phone;
	}
	public static void setUserRealName(Context con, String user_realname) {
		SharedPreferences.Editor editor = con.getSharedPreferences("data",
				android.content.Context.MODE_PRIVATE).edit();
		editor.putString("user_realname", user_realname);
		editor.commit();
	}

	public static String getUserRealName(Context con) {
		String user_realname = con
				.getSharedPreferences("data",
						android.content.Context.MODE_PRIVATE)
				.getString("user_realname", "");
		return user_realname;
	}
	public static void setUserIC(Context con, String user_ic) {
		SharedPreferences.Editor editor = con.getSharedPreferences("data",
				android.content.Context.MODE_PRIVATE).edit();
		editor.putString("user_ic", user_ic);
		editor.commit();
	}

	public static String getUserIC(Context con) {
		String user_ic = con
				.getSharedPreferences("data",
						android.content.Context.MODE_PRIVATE)
				.getString("user_ic", "");
		return user_ic;
	}

	/**
	 * The value arrives in a parameter named city but is stored under city_url, which getCityURL
	 * reads.
	 */
	public static void setCityURL(Context con, String city) {
		SharedPreferences.Editor editor = con.getSharedPreferences("data",
				android.content.Context.MODE_PRIVATE).edit();
		editor.putString("city_url", city);
		editor.commit();
	}

	public static String getCityURL(Context con) {
		String url = con
				.getSharedPreferences("data",
						android.content.Context.MODE_PRIVATE)
				.getString("city_url", "");
		return url;
	}
	
	public static void setCity(Context con, String city) {
		SharedPreferences.Editor editor = con.getSharedPreferences("data",
				android.content.Context.MODE_PRIVATE).edit();
		editor.putString("city", city);
		editor.commit();
	}

	public static String getCity(Context con) {
		String city = con
				.getSharedPreferences("data",
						android.content.Context.MODE_PRIVATE)
				.getString("city", "");
		return city;
	}
	
	/**
	 * getPositon reads this back as an int and returns 0 when it was never set.
	 */
	public static void setPosition(Context con, int position) {
		SharedPreferences.Editor editor = con.getSharedPreferences("data",
				android.content.Context.MODE_PRIVATE).edit();
		editor.putInt("position", position);
		editor.commit();
	}

	public static int getPositon(Context con) {
		int position = con
				.getSharedPreferences("data",
						android.content.Context.MODE_PRIVATE)
				.getInt("position", 0);
		return position;
	}
}
