// Stand-in for the one-tap number sign-in SDK (vendor AAR, served by no registry here).
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
  void onTokenSuccess(String ret);

  void onTokenFailed(String code, String ret);
}
