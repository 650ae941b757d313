/*
 * Reads the full pixel height of the default display from WindowManager, using getRealMetrics
 * because getMetrics may leave out the space that system decorations take.
 */
package com.reactlibrary;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenInfoUtils {

  /** The display's real height in pixels, system bars included. */
  public static int getRealHeight(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics metrics = new DisplayMetrics();
    wm.getDefaultDisplay().getRealMetrics(metrics);
    return metrics.heightPixels;
  }
}
