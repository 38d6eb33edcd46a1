/*
 * Stand-in for the vendor framework's I18NUtil: the product locale from the settings in conf/
 * (en_US, ja_JP, or "--_--" for the browser's) and locales by name.
 */
package com.manageengine.ads.fw.i18n;

import com.manageengine.o365.server.util.ConfUtil;

import java.util.Locale;

public final class I18NUtil {

  private I18NUtil() {
  }

  public static Locale getProductLocale() {
    return getLocale(ConfUtil.getSettings().optString("PRODUCT_LOCALE", "en_US"));
  }

  /** The locale that a name such as ja_JP gives. */
  public static Locale getLocale(String name) {
    String[] parts = name.split("_");
    return new Locale(parts[0], parts.length > 1 ? parts[1] : "");
  }
}
