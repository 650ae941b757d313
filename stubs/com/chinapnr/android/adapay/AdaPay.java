// Stand-in for the AdaPay payment SDK (vendor AAR, served by no registry here). No payment
// service stands behind it: every payment answers unpaid.
package com.chinapnr.android.adapay;

import android.app.Activity;

import com.chinapnr.android.adapay.bean.PayResult;

public class AdaPay {
  public static void doPay(Activity activity, int payChannel, String payData, PayCallback callback) {
    callback.onPayment(new PayResult(false, "支付未完成"));
  }
}
