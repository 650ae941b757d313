// Stand-in for the device-id (OAID) SDK (vendor AAR, served by no registry here).
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
  void OnSupport(boolean isSupport, IdSupplier supplier);
}
