/*
 * Checks each @ReactMethod under Robolectric. A test sets device state through shadows or
 * settings, calls the method with a recording promise, then drains the main looper and compares
 * the newest record. Expected strings such as 1008612 and 支付未完成 come from the vendor SDK stubs,
 * which read the same device state.
 */
package com.reactlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class RNDbbLibraryModuleTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private final ReactApplicationContext context = new ReactApplicationContext(app);
  private final ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
  private final List<String> settled = new ArrayList<>();

  /** The module as React Native gets it from the package. */
  private RNDbbLibraryModule start() {
    return (RNDbbLibraryModule) new RNDbbLibraryPackage().createNativeModules(context).get(0);
  }

  /** A promise that records "resolve VALUE" or "reject CODE" as it settles. */
  private Promise promise() {
    // Records the method name and its first argument as text, so a reject(Throwable) records the
    // exception's toString, which starts with its class name.
    return (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(), new Class<?>[] {Promise.class},
        (proxy, method, args) -> settled.add(method.getName() + " " + args[0]));
  }

  private String last() {
    // Queued main-looper tasks run first, so a promise settled in a posted task is recorded before
    // reading; then the newest record is taken and removed, or null is returned if none.
    ShadowLooper.idleMainLooper();
    return settled.isEmpty() ? null : settled.remove(settled.size() - 1);
  }

  private void simReady(String number) {
    telephony.setSimState(TelephonyManager.SIM_STATE_READY);
    telephony.setDataEnabled(true);
    telephony.setLine1Number(number);
  }

  @Test
  public void startReadsTheDeviceOaidOrItsErrorCode() {
    Settings.Global.putString(app.getContentResolver(), "oaid", "a1b2c3");
    RNDbbLibraryModule module = start();
    assertEquals("RNDbbLibrary", module.getName());
    module.getOAID(promise());
    assertEquals("resolve a1b2c3", last());

    // Without the setting the OAID stub returns 1008612 and never calls its listener. The test
    // expects a resolve carrying that code, not a reject.
    Settings.Global.putString(app.getContentResolver(), "oaid", null);
    start().getOAID(promise());
    assertEquals("resolve 获取失败，ErrorCode: 1008612", last());
  }

  @Test
  public void can4GAuthResolvesWhetherTheNumberWasPrefetched() {
    RNDbbLibraryModule module = start();
    simReady("13812345678");
    module.can4GAuth(promise());
    assertEquals("resolve true", last());

    simReady(null);
    module.can4GAuth(promise());
    assertEquals("resolve false", last());

    // With data off, checkAuthEnvEnable fails, so preLogin stops with 600008.
    telephony.setDataEnabled(false);
    module.can4GAuth(promise());
    assertEquals("resolve false", last());
  }

  @Test
  public void telLoginGivesTheTokenOrTheFailure() {
    RNDbbLibraryModule module = start();
    simReady("13812345678");
    // can4GAuth comes first because the stub's getLoginToken fails unless preLogin has stored a
    // number. The token is a random UUID, so it is matched only by its shape.
    module.can4GAuth(promise());
    module.telLogin(promise());
    assertTrue(last().matches("resolve \\{\"code\":6666,\"token\":\"[^\"]+\"}"));

    simReady(null);
    module.can4GAuth(promise());
    module.telLogin(promise());
    assertTrue(last().matches("resolve \\{\"code\":7777,\"msg\":\"[^\"]+\"}"));
  }

  @Test
  public void notificationStatusFollowsAppOps() {
    RNDbbLibraryModule module = start();
    module.getNotificationStatus(promise());
    assertEquals("resolve true", last());

    // MODE_IGNORED for this app's uid and package is expected to turn the status false.
    shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_POST_NOTIFICATION,
        app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
    module.getNotificationStatus(promise());
    assertEquals("resolve false", last());

    // Returning itself as the application context keeps lookups on this wrapper.
    // Context.getSystemService(Class) goes through getSystemService(String), so both forms give no
    // AppOpsManager.
    Context noAppOps = new ContextWrapper(app) {
      @Override public Context getApplicationContext() { return this; }
      @Override public Object getSystemService(String name) {
        return Context.APP_OPS_SERVICE.equals(name) ? null : super.getSystemService(name);
      }
    };
    ((RNDbbLibraryModule) new RNDbbLibraryPackage().createNativeModules(new ReactApplicationContext(noAppOps)).get(0))
        .getNotificationStatus(promise());
    assertTrue(last().startsWith("reject java.lang.NullPointerException"));
  }

  @Test
  public void openNotificationSettingStartsTheAppsSettingsScreen() {
    start().openNotificationSetting(promise());
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", intent.getAction());
    assertEquals(app.getPackageName(), intent.getStringExtra("app_package"));
    // getFlags must equal FLAG_ACTIVITY_NEW_TASK exactly. Android needs that flag to start an
    // activity from a non-activity context.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
  }

  @Test
  public void imeiJoinsTwoSlotsAndCollapsesEqualOnes() {
    RNDbbLibraryModule module = start();
    telephony.setDeviceId(0, "861234");
    telephony.setDeviceId(1, "865678");
    module.getIMEI(promise());
    assertEquals("resolve 861234,865678", last());

    telephony.setDeviceId(1, "861234");
    module.getIMEI(promise());
    assertEquals("resolve 861234", last());

    // Without READ_PHONE_STATE the shadow's id getters throw SecurityException; the test expects
    // an empty resolve, not a reject.
    telephony.setReadPhoneStatePermission(false);
    module.getIMEI(promise());
    assertEquals("resolve ", last());
  }

  @Test
  public void adaPayNeedsACurrentActivity() {
    RNDbbLibraryModule module = start();
    module.adaPay("{}", promise());
    assertEquals("reject ", last());

    // onHostResume on the module's own context makes this resumed activity current. The payment
    // stub then answers unpaid with 支付未完成.
    context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
    module.adaPay("{}", promise());
    assertEquals("reject 支付未完成", last());
  }
}
