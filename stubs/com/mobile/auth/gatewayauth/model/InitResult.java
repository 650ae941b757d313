// Stand-in for the one-tap number sign-in SDK (vendor AAR, served by no registry here).
package com.mobile.auth.gatewayauth.model;

public class InitResult {
  private final boolean can4GAuth;

  public InitResult(boolean can4GAuth) {
    this.can4GAuth = can4GAuth;
  }

  public boolean isCan4GAuth() {
    return can4GAuth;
  }
}
