// Stand-in for the AdaPay payment SDK (vendor AAR, served by no registry here).
package com.chinapnr.android.adapay.bean;

public class PayResult {
  public final boolean paid;
  public final String msg;

  public PayResult(boolean paid, String msg) {
    this.paid = paid;
    this.msg = msg;
  }
}
