// Stand-in for the AdaPay payment SDK (vendor AAR, served by no registry here).
package com.chinapnr.android.adapay;

import com.chinapnr.android.adapay.bean.PayResult;

public interface PayCallback {
  void onPayment(PayResult payResult);
}
