// Stand-in for the one-tap number sign-in SDK (vendor AAR, served by no registry here). It reads
// the SIM and mobile data state from TelephonyManager and hands out a new random token, with no
// carrier server behind it.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.mobile.auth.gatewayauth.model.InitResult;

import java.util.UUID;

public class PhoneNumberAuthHelper {
  private static PhoneNumberAuthHelper instance;

  private Context context;
  private TokenResultListener listener;
  private boolean debug;
  private AuthUIConfig uiConfig;
  private String number;
  private boolean loginPageShown;

  /** The app's one helper; it takes the latest context and listener. */
  public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
    if (instance == null) {
      instance = new PhoneNumberAuthHelper();
    }
    instance.context = context.getApplicationContext();
    instance.listener = listener;
    return instance;
  }

  public void setDebugMode(boolean debug) {
    this.debug = debug;
  }

  public void setAuthUIConfig(AuthUIConfig uiConfig) {
    this.uiConfig = uiConfig;
  }

  /** One-tap login needs a ready SIM and mobile data on. */
  public InitResult checkAuthEnvEnable() {
    TelephonyManager tm = telephony();
    return new InitResult(tm.getSimState() == TelephonyManager.SIM_STATE_READY && tm.isDataEnabled());
  }

  /** Pre-fetches the SIM's number and hands it on masked. */
  public void preLogin(int timeout, PreLoginResultListener listener) {
    number = null;
    if (!checkAuthEnvEnable().isCan4GAuth()) {
      listener.onTokenFailed("600008", "移动网络未开启");
      return;
    }
    String line = telephony().getLine1Number();
    if (line == null || line.isEmpty()) {
      listener.onTokenFailed("600012", "预取号失败");
      return;
    }
    number = line;
    listener.onTokenSuccess(line.replaceAll("(?<=.{3}).(?=.{4})", "*"));
  }

  /** Opens the login page for the pre-fetched number and hands the listener a new token. */
  public void getLoginToken(int timeout) {
    if (number == null) {
      listener.onTokenFailed("未预取号，无法登录");
      return;
    }
    loginPageShown = true;
    if (debug) {
      Log.d("PhoneNumberAuthHelper", "login page for " + number);
    }
    listener.onTokenSuccess(UUID.randomUUID().toString());
  }

  public void quitAuthActivity() {
    loginPageShown = false;
  }

  private TelephonyManager telephony() {
    return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
  }
}
