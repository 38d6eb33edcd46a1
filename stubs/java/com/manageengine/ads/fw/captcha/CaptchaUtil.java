/*
 * Stand-in for the vendor framework's CaptchaUtil: the captcha parameters from the settings in
 * conf/.
 */
package com.manageengine.ads.fw.captcha;

import com.manageengine.o365.server.util.ConfUtil;

import javax.servlet.http.HttpSession;

public final class CaptchaUtil {

  private CaptchaUtil() {
  }

  /** The parameter's value, such as "true", or null when it is not set. */
  public static String getCaptchaParam(String name) {
    return ConfUtil.getSettings().optString(name, null);
  }

  public static boolean isCaptchaEnabled(HttpSession session) {
    return "true".equals(getCaptchaParam("IS_CAPTCHA_ENABLED"));
  }
}
