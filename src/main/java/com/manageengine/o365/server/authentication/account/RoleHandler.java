/*
 * Tells whether the product's own admin account no longer carries the built-in default password,
 * looking the account up in the product's authentication domain.
 */
package com.manageengine.o365.server.authentication.account;

import com.manageengine.o365.server.authentication.AuthConstants;
import com.manageengine.o365.server.util.ConfUtil;

import org.json.JSONObject;

public final class RoleHandler {

  private static final String DEFAULT_ADMIN_PASSWORD = "admin";

  private RoleHandler() {
  }

  public static boolean isAdminPwdChanged() {
    JSONObject admin = ConfUtil.findAccount("admin", AuthConstants.O365_AUTHENTICATION);
    // A missing admin account counts as changed, so the result is true whenever there is nothing
    // to compare.
    return admin == null || !DEFAULT_ADMIN_PASSWORD.equals(admin.getString("PASSWORD"));
  }
}
