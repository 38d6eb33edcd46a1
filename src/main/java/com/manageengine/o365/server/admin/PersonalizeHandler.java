package com.manageengine.o365.server.admin;

import com.manageengine.o365.server.util.ConfUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class PersonalizeHandler {

  /** The default technicians that the sign-in page offers to sign in as. */
  private static final List<String> DEFAULT_TECHNICIANS = List.of("helpdesk", "hrassociate", "operator");

  private PersonalizeHandler() {
  }

  /**
   * That user's personalize settings: ENABLE_FORGOT_PWD and ENABLE_REMEMBER_ME always, false
   * unless set, and LOGO_PATH where one is set.
   */
  public static JSONObject getPersonalizeSettings(Long userId) {
    JSONObject settings = ConfUtil.read("personalize.json").optJSONObject(String.valueOf(userId), new JSONObject());
    settings.put("ENABLE_FORGOT_PWD", settings.optBoolean("ENABLE_FORGOT_PWD"));
    settings.put("ENABLE_REMEMBER_ME", settings.optBoolean("ENABLE_REMEMBER_ME"));
    return settings;
  }

  public static boolean isAnyTechnicianDeletedByUser() {
    List<String> loginNames = new ArrayList<>();
    ConfUtil.getAccounts().forEach(account -> loginNames.add(((JSONObject) account).getString("LOGIN_NAME")));
    return !loginNames.containsAll(DEFAULT_TECHNICIANS);
  }
}
