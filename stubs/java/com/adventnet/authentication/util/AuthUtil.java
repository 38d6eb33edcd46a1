/*
 * Stand-in for the vendor framework's AuthUtil: account ids from the accounts in conf/.
 */
package com.adventnet.authentication.util;

import com.manageengine.o365.server.util.ConfUtil;

import org.json.JSONObject;

public final class AuthUtil {

  private AuthUtil() {
  }

  /** The id of the account with that login name in that domain, or null when there is none. */
  public static Long getUserId(String loginName, String domainName) {
    JSONObject account = ConfUtil.findAccount(loginName, domainName);
    return account == null ? null : account.getLong("USER_ID");
  }
}
