// Stand-in for the device-id (OAID) SDK (vendor AAR, served by no registry here).
package com.bun.miitmdid.supplier;

public class IdSupplier {
  private String oaid;

  public IdSupplier(String oaid) {
    this.oaid = oaid;
  }

  public String getOAID() {
    return oaid;
  }

  /** Releases the id; the supplier gives none after this. */
  public void shutDown() {
    oaid = null;
  }
}
