package com.manageengine.o365.server.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the product's data, kept as JSON files in conf/ (or in the folder that the o365.conf.dir
 * system property names). Each call reads the file anew, so an edit shows on the next request.
 */
public final class ConfUtil {

  private ConfUtil() {
  }

  public static JSONObject read(String fileName) {
    try {
      return new JSONObject(Files.readString(Paths.get(System.getProperty("o365.conf.dir", "conf"), fileName)));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /** The product settings: REST API authentication, product locale and captcha parameters. */
  public static JSONObject getSettings() {
    return read("settings.json");
  }

  public static JSONArray getAccounts() {
    return read("accounts.json").getJSONArray("ACCOUNTS");
  }

  /** The account with that login name in that domain, or null when there is none. */
  public static JSONObject findAccount(String loginName, String domainName) {
    for (Object item : getAccounts()) {
      JSONObject account = (JSONObject) item;
      if (account.getString("LOGIN_NAME").equals(loginName) && account.getString("DOMAIN_NAME").equals(domainName)) {
        return account;
      }
    }
    return null;
  }
}
