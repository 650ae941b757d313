// Stand-in for the device-id (OAID) SDK (vendor AAR, served by no registry here).
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdk {
  public int InitSdk(Context context, IIdentifierListener listener) {
    return MdidSdkHelper.InitSdk(context, false, listener);
  }
}
