/*
 * Exposes Promise-based device helpers to React Native under the name RNDbbLibrary. They cover
 * one-tap phone-number login, a notification permission check and settings shortcut, OAID and IMEI
 * lookup, and a payment call. The constructor starts the OAID request once, and MiitHelper writes
 * its outcome into static fields that getOAID reads. Phone login takes two calls: can4GAuth
 * creates authHelper with its token listener and resolves checkPromise from a pre-fetch, then
 * telLogin relies on that helper and resolves loginPromise from the same listener. Each pending
 * promise is set to null once settled, so later callbacks are ignored.
 */
package com.reactlibrary;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.JLibrary;
import com.chinapnr.android.adapay.AdaPay;
import com.chinapnr.android.adapay.PayCallback;
import com.chinapnr.android.adapay.bean.PayResult;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.UiThreadUtil;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.InitResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

public class RNDbbLibraryModule extends ReactContextBaseJavaModule {

  private final ReactApplicationContext reactContext;
  private PhoneNumberAuthHelper authHelper;
  private TokenResultListener mTokenListener;
  /**
   * Pending telLogin promise; the token listener settles it once and clears it, and another
   * telLogin call before then replaces it.
   */
  private Promise loginPromise;
  /**
   * Pending can4GAuth promise, settled either by the environment check or by one of the pre-fetch
   * callbacks.
   */
  private Promise checkPromise;

  private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
  private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";

  /**
   * Static so MiitHelper can set them without a module reference; isSupportOaid starts true, so
   * getOAID returns the empty oaid until a result or failure code arrives.
   */
  public static String oaid = "";
  private static boolean isSupportOaid = true;
  /**
   * Written only by the two-argument setter, so it stays 0 when OnSupport reports no support.
   */
  private static int errorCode = 0;

  public RNDbbLibraryModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
    // Runs before getDeviceIds so the MDID entry is set up ahead of the request.
    JLibrary.InitEntry(reactContext);

    new MiitHelper(new MiitHelper.AppIdsUpdater() {
      @Override
      public void OnIdsAvalid(@NonNull String oaid) {
        if (oaid != null){
          RNDbbLibraryModule.oaid = oaid;
        }
      }
    }).getDeviceIds(reactContext);
  }

  public static void setIsSupportOaid(boolean isSupportOaid){
    RNDbbLibraryModule.isSupportOaid = isSupportOaid;
  }

  /**
   * Used for init failures; the one-argument overload leaves errorCode at its last value.
   */
  public static void setIsSupportOaid(boolean isSupportOaid, int errorCode){
    RNDbbLibraryModule.isSupportOaid = isSupportOaid;
    RNDbbLibraryModule.errorCode = errorCode;
  }

  @Override
  public String getName() {
    return "RNDbbLibrary";
  }

  /**
   * Each call builds a new token listener and asks for the helper again, so the latest listener
   * handles telLogin results.
   */
  @ReactMethod
  public void can4GAuth(Promise promise) {
    checkPromise = promise;
    mTokenListener = new TokenResultListener() {
      @Override
      public void onTokenSuccess(String ret) {
        UiThreadUtil.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            Log.d("telLogin", "onTokenSuccess " + ret);
            // A raw token is wrapped as JSON: ret "abc" resolves {"code":6666,"token":"abc"}. A
            // ret containing "{" is ignored here and leaves loginPromise pending.
            if (loginPromise != null && !ret.contains("{")) {
              loginPromise.resolve("{\"code\":6666,\"token\":\"" + ret + "\"}");
              // Closing the auth page and nulling loginPromise make any later token callback a
              // no-op.
              authHelper.quitAuthActivity();
              loginPromise = null;
            }
          }
        });
      }

      @Override
      public void onTokenFailed(String ret) {
        UiThreadUtil.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            Log.d("telLogin", "onTokenFailed " + ret);
            if (loginPromise != null) {
              // Plain text is wrapped, so "err" becomes {"code":7777,"msg":"err"}, while text
              // already holding "{" is passed through as is.
              if(!ret.contains("{")){
                loginPromise.resolve("{\"code\":7777,\"msg\":\"" + ret + "\"}");
              } else {
                loginPromise.resolve(ret);
              }
              authHelper.quitAuthActivity();
              loginPromise = null;
            }
          }
        });
      }
    };
    authHelper = PhoneNumberAuthHelper.getInstance(reactContext, mTokenListener);
    authHelper.setDebugMode(true);
    InitResult initResult = authHelper.checkAuthEnvEnable();
    // Layout offsets below are fractions of this height.
    int deviceHeight = ScreenInfoUtils.getRealHeight(reactContext);
    if (initResult != null) {
      if (!initResult.isCan4GAuth()) {
        Log.d("telLogin", "请开启移动网络后重试！");
        checkPromise.resolve(false);
        checkPromise = null;
      } else {
        // For a height of 2000 the logo is 140 by 70 at offset 87, the slogan sits at 264, the
        // login button at 306 and the switch text at 438, each truncated by the int cast.
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
            .setNavReturnImgPath("back")
            .setNavColor(Color.parseColor("#ffffff"))
            .setNavText("")
            .setNavTextColor(Color.parseColor("#333333"))
            .setNavTextSize(18)
            .setLogoImgPath("logo2")
            .setLogoWidth((int)(0.0701*deviceHeight)) // logo尺寸
            .setLogoHeight((int)(0.0701*deviceHeight/2))
            .setLogoHidden(false)
            .setLogoOffsetY((int)(0.0438*deviceHeight)) // logo的位置
            .setSloganText("阿里云提供认证服务")
            .setSloganTextColor(Color.parseColor("#aaaaaa"))
            .setSloganTextSize(12)
            .setSloganOffsetY((int)(0.132*deviceHeight))
            .setNumberColor(Color.parseColor("#333333"))
            .setNumberSize(20)
            .setLogBtnText("本机号码注册/登录")
            .setLogBtnTextColor(Color.parseColor("#ffffff"))
            .setLogBtnTextSize(20)
            .setLogBtnBackgroundPath("buttonbg")
            .setLogBtnOffsetY((int)(0.153*deviceHeight))
            .setSwitchAccHidden(true)
            .setSwitchAccText("验证码/密码登录")
            .setSwitchAccTextColor(Color.parseColor("#777777"))
            .setSwitchOffsetY((int)(0.219*deviceHeight))
            .setSwitchAccTextSize(15)
            .setPrivacyState(true)
            .setPrivacyOffsetY_B(30)
            .setCheckboxHidden(true)
            .create());
        // Success resolves checkPromise true and failure false; the null checks keep an already
        // settled promise from being resolved again.
        authHelper.preLogin(5, new PreLoginResultListener() {
          @Override
          public void onTokenSuccess(String ret) {
            Log.d("telLogin", "预取号成功：" + ret);
            if (checkPromise != null) {
              checkPromise.resolve(true);
              checkPromise = null;
            }
          }

          @Override
          public void onTokenFailed(String code, String ret) {
            Log.d("telLogin", "预取号失败：" + code + ret);
            if (checkPromise != null) {
              checkPromise.resolve(false);
              checkPromise = null;
            }
          }
        });
      }
    } else {
      // A null check result counts as unavailable and resolves false.
      Log.d("telLogin", "未知错误");
      if (checkPromise != null) {
        checkPromise.resolve(false);
        checkPromise = null;
      }
    }
  }

  /**
   * Needs a prior can4GAuth, since authHelper is only created there; the result reaches
   * loginPromise through that call's listener.
   */
  @ReactMethod
  public void telLogin(Promise promise) {
    loginPromise = promise;
    Log.d("telLogin", "replace the promise.");
    UiThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        authHelper.getLoginToken(5000);
      }
    });
  }

  @ReactMethod
  public void getNotificationStatus(Promise promise) {
    // Before KitKat there is no per-app op to query, so notifications are reported as allowed.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      promise.resolve(true);
    } else {
      boolean isOpened = false;
      AppOpsManager mAppOps = (AppOpsManager) reactContext.getSystemService(Context.APP_OPS_SERVICE);
      ApplicationInfo appInfo = reactContext.getApplicationInfo();
      String pkg = reactContext.getApplicationContext().getPackageName();
      int uid = appInfo.uid;

      // Query AppOpsManager.checkOpNoThrow for OP_POST_NOTIFICATION via reflection
      try {
        Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
        // Looks up checkOpNoThrow(int, int, String) and the OP_POST_NOTIFICATION constant by name
        // through reflection.
        Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
        Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

        // The field is static, so the object passed to get is ignored.
        int value = (int) opPostNotificationValue.get(Integer.class);

        // Only MODE_ALLOWED counts as enabled; any other mode resolves false.
        isOpened = ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        promise.resolve(isOpened);
      } catch (Exception e) {
        e.printStackTrace();
        promise.reject(e);
      }
    }
  }

  @ReactMethod
  public void openNotificationSetting(Promise promise) {
    Intent intent = new Intent();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
      intent.putExtra("app_package", reactContext.getPackageName());
      intent.putExtra("app_uid", reactContext.getApplicationInfo().uid);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      intent.setData(Uri.fromParts("package", reactContext.getPackageName(), null));
    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setAction("android.intent.action.VIEW");
      intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
      intent.putExtra("com.android.settings.ApplicationPkgName", reactContext.getPackageName());
    }

    // setFlags replaces the flags added above with NEW_TASK alone, which starting an activity from
    // a non-activity context requires.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    reactContext.startActivity(intent);
    // Resolves as soon as the settings screen is launched, without any result from it.
    promise.resolve("");
  }

  @ReactMethod
  public void getOAID(Promise promise) {
    // When unsupported after only OnSupport, errorCode is still 0, giving "获取失败，ErrorCode: 0".
    promise.resolve(RNDbbLibraryModule.isSupportOaid ? RNDbbLibraryModule.oaid : "获取失败，ErrorCode: " + RNDbbLibraryModule.errorCode);
  }

  @ReactMethod
  public void getIMEI(Promise promise) {
    TelephonyManager tm = (TelephonyManager) reactContext.getSystemService(Context.TELEPHONY_SERVICE);
    String device_id = "";
    // Reads both SIM slots from Android M on; a thrown exception keeps whichever values were
    // already read.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      String device_1, device_2;
      device_1 = "";
      device_2 = "";
      try {
        device_1 = tm.getDeviceId(0);
        device_2 = tm.getDeviceId(1);
      } catch (Exception e) {
        // Pass through it
      }

      if (device_1 == null) {
        device_1 = "";
      }

      if (device_2 == null) {
        device_2 = "";
      }

      // Identical ids collapse to one, so "A" and "A" give "A", while "A" and "" give "A," and two
      // empty ids give "".
      if (device_1.equals(device_2)) {
        device_id = device_1;
      } else {
        device_id = device_1 + "," + device_2;
      }
    } else {
      // Single-id path; the value is resolved as returned, with no null-to-empty step.
      try {
         device_id = tm.getDeviceId();
      } catch (Exception e) {
        // Pass through it
      }
    }

    promise.resolve(device_id);
  }

  @ReactMethod
  public void adaPay(String payData, Promise promise) {
    // The payment needs a foreground activity; without one the promise is rejected with "".
    if (reactContext.getCurrentActivity() != null) {
      AdaPay.doPay(reactContext.getCurrentActivity(), 0x3c, payData, new PayCallback() {
        @Override
        public void onPayment(PayResult payResult) {
          // Resolves "" when paid, else rejects with the SDK's message.
          if (payResult.paid) {
            promise.resolve("");
          } else {
            promise.reject(payResult.msg);
          }
        }
      });
    } else {
      // Rejects with "" when there is no current activity.
      promise.reject("");
    }
  }

  /**
   * Copies a ReadableMap into a String map, returning null for null input.
   */
  private HashMap<String, String> getConvertedMap(ReadableMap readableMap) {
    if (readableMap == null) {
      return  null;
    }

    ReadableMapKeySetIterator iterator = readableMap.keySetIterator();

    HashMap<String, String> runtimeDefine = null;

    // The map is created only when a first key exists, so an empty input also yields null.
    if (iterator != null && iterator.hasNextKey()) {
      runtimeDefine = new HashMap<>();
    }

    while (iterator.hasNextKey()) {
      // A key whose getString throws, such as a non-string value, is skipped and the rest are
      // still copied.
      try {
        String key = iterator.nextKey();
        String value = readableMap.getString(key);
        runtimeDefine.put(key, value);
      } catch (Exception e) {

      }
    }

    return runtimeDefine;
  }
}
