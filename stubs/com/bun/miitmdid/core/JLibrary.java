// Stand-in for the device-id (OAID) SDK (vendor AAR, served by no registry here).
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
  /** The vendor library loads its native part here; this stand-in has none to load. */
  public static void InitEntry(Context context) {
  }
}
