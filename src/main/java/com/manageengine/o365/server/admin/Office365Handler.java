/*
 * Reports whether REST API authentication is switched on, reading the product settings afresh on
 * each call.
 */
package com.manageengine.o365.server.admin;

import com.manageengine.o365.server.util.ConfUtil;

public final class Office365Handler {

  private Office365Handler() {
  }

  public static boolean isRestAPIAuthEnabled() {
    // optBoolean yields false when the key is absent, so a settings file without it leaves
    // authentication off.
    return ConfUtil.getSettings().optBoolean("REST_API_AUTH_ENABLED");
  }
}
