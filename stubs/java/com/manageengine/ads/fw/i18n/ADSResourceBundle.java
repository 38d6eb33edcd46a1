/*
 * Stand-in for the vendor framework's ADSResourceBundle: the texts of one locale, by key.
 */
package com.manageengine.ads.fw.i18n;

import java.util.ResourceBundle;

public final class ADSResourceBundle {

  final ResourceBundle resources;

  ADSResourceBundle(ResourceBundle resources) {
    this.resources = resources;
  }

  /** The text of that key; a key that the bundle lacks throws MissingResourceException. */
  public String getString(String key) {
    return resources.getString(key);
  }
}
