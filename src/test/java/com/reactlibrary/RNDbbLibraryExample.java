/*
 * Builds the module from its package on the Robolectric application and makes a resumed activity
 * current. It then calls every method in turn, each with a promise that prints how it settled. The
 * closing idle runs whatever the calls posted to the main looper.
 */
package com.reactlibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Does React Native's part for the module on the default Robolectric device, whose JavaScript
 * runtime can't run here: registers the package, makes an activity current and calls each
 * @ReactMethod, printing what each promise got. Run by name (see README); not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class RNDbbLibraryExample {

  /**
   * Every call on the proxy, whatever Promise method or overload, prints the label, the method
   * name and its arguments, then returns null, which Promise's void methods ignore.
   */
  private static Promise printing(String method) {
    return (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(), new Class<?>[] {Promise.class},
        (proxy, m, args) -> {
          System.out.println(method + " " + m.getName() + ": " + Arrays.toString(args));
          return null;
        });
  }

  @Test
  public void run() {
    Application app = RuntimeEnvironment.getApplication();
    ReactApplicationContext context = new ReactApplicationContext(app);
    RNDbbLibraryModule module = (RNDbbLibraryModule) new RNDbbLibraryPackage().createNativeModules(context).get(0);
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // adaPay rejects when there is no current activity, as RNDbbLibraryModuleTest checks, so one
    // is made current before the calls.
    context.onHostResume(activity);

    module.can4GAuth(printing("can4GAuth"));
    // telLogin follows can4GAuth, which is the order RNDbbLibraryModuleTest also needs.
    module.telLogin(printing("telLogin"));
    module.getNotificationStatus(printing("getNotificationStatus"));
    module.openNotificationSetting(printing("openNotificationSetting"));
    System.out.println("openNotificationSetting started: " + shadowOf(app).getNextStartedActivity());
    module.getOAID(printing("getOAID"));
    module.getIMEI(printing("getIMEI"));
    module.adaPay("{\"order_no\":\"20261216000001\",\"pay_amt\":\"0.01\"}", printing("adaPay"));
    ShadowLooper.idleMainLooper();
  }
}
