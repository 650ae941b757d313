// Stand-in for the device-id (OAID) SDK (vendor AAR, served by no registry here). It reads the
// device's OAID from its settings (Settings.Global "oaid").
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.supplier.IdSupplier;

public class MdidSdkHelper {
  /** Hands the listener the device's OAID and returns 0, or returns 1008612 when it has none. */
  public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
    String oaid = Settings.Global.getString(context.getContentResolver(), "oaid");
    if (oaid == null) {
      return 1008612; // device not supported
    }
    listener.OnSupport(true, new IdSupplier(oaid));
    return 0;
  }
}
