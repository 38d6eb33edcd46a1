/*
 * Stand-in for the vendor framework's I18N: the product's resource bundles (ApplicationResources,
 * English and Japanese) by locale, as the sign-in and embedded pages call them.
 */
package com.manageengine.ads.fw.i18n;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONObject;

public final class I18N {

  private static final I18N INSTANCE = new I18N();

  private I18N() {
  }

  public static I18N getInstance() {
    return INSTANCE;
  }

  /** The bundle of that locale; English where the locale has none of its own. */
  public ADSResourceBundle getBundle(Locale locale) {
    return new ADSResourceBundle(ResourceBundle.getBundle("ApplicationResources", locale,
        ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES)));
  }

  /** The bundle of the product locale, or of the browser's locale when the product locale is "--_--". */
  public ADSResourceBundle getBundle(HttpServletRequest request) {
    Locale locale = I18NUtil.getProductLocale();
    return getBundle("--_--".equals(locale.toString()) ? request.getLocale() : locale);
  }

  /** The request's bundle, its keys and texts, as JSON text. */
  public String getJSBundle(HttpServletRequest request) {
    ResourceBundle resources = getBundle(request).resources;
    JSONObject json = new JSONObject();
    for (String key : resources.keySet()) {
      json.put(key, resources.getString(key));
    }
    return json.toString();
  }
}
