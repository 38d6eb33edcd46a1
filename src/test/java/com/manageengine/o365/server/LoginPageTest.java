/*
 * Renders the sign-in page through a browser client and checks its branches as settings, accounts,
 * personalize data and the licence state change. Conf files are edited through TestServer. Licence
 * state is set directly on the single static LicenseManager instance. That instance is shared by
 * every test, so unlicense resets all three licence fields after each test.
 */
package com.manageengine.o365.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.manageengine.o365.server.license.LicenseManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpRequest;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The sign-in page's branches, each reached by editing conf/ or, for the licence, by test code. */
class LoginPageTest {

  /**
   * This class attribute marks the panel that offers one-click sign-in as the default technicians.
   */
  private static final String LOGIN_AS = "class=\"o365-login-as\"";

  @BeforeEach
  void reset() throws IOException {
    TestServer.reset();
  }

  @AfterEach
  void unlicense() throws ReflectiveOperationException {
    setPurchased(false);
    LicenseManager.getInstance().uiRestricted = false;
    LicenseManager.moduleVsMenu.clear();
  }

  /**
   * Reflection is needed because licensePurchased is package-private in another package;
   * setAccessible lets the test write it on the shared instance.
   */
  private static void setPurchased(boolean purchased) throws ReflectiveOperationException {
    Field field = LicenseManager.class.getDeclaredField("licensePurchased");
    field.setAccessible(true);
    field.setBoolean(LicenseManager.getInstance(), purchased);
  }

  /**
   * The Accept-Language header decides the language only when the product locale does not.
   */
  private static String page(String acceptLanguage) {
    return TestServer.send(TestServer.browser(), HttpRequest.newBuilder(URI.create(TestServer.BASE + "/jsp/common/Login.jsp"))
        .header("Accept-Language", acceptLanguage)).body();
  }

  private static String page() {
    return page("en-US");
  }

  private static void setAdminPassword(String password) {
    // Changes the PASSWORD of the first ACCOUNTS entry, which these tests treat as the admin
    // account.
    TestServer.edit("accounts.json", json -> json.getJSONArray("ACCOUNTS").getJSONObject(0).put("PASSWORD", password));
  }

  @Test
  void languageFollowsTheProductLocaleOrTheBrowsers() {
    assertTrue(page("ja").contains("<title>Office 365 Management and Reporting</title>"));
    // A usable PRODUCT_LOCALE overrides the browser's language. The unusable value "--_--" hands
    // the choice back to Accept-Language: ja gives Japanese, and fr, with no French page text
    // checked here, falls back to English.
    TestServer.setting("PRODUCT_LOCALE", "ja_JP");
    assertTrue(page().contains("<title>Office 365 管理とレポート</title>"));
    assertTrue(page().contains("ユーザー名とパスワードを入力してください。"));
    TestServer.setting("PRODUCT_LOCALE", "--_--");
    assertTrue(page("ja").contains("<title>Office 365 管理とレポート</title>"));
    assertTrue(page("fr").contains("<title>Office 365 Management and Reporting</title>"));
  }

  @Test
  void loginAsPanelWhileTheAdminPasswordIsTheDefault() {
    // While the admin password is the default, the login-as panel and the first-time hint show. A
    // changed password hides both and shows the forgot-password link, which ENABLE_FORGOT_PWD
    // false then removes.
    String page = page();
    assertTrue(page.contains(LOGIN_AS));
    assertTrue(page.contains("loginUser('operator','admin')"));
    assertTrue(page.contains("First time? Sign in with admin"));
    setAdminPassword("S3cret!");
    page = page();
    assertFalse(page.contains(LOGIN_AS));
    assertFalse(page.contains("First time?"));
    assertTrue(page.contains("class=\"pull-right o365-mt-10 login-forgot\""));
    TestServer.edit("personalize.json", json -> json.getJSONObject("1").put("ENABLE_FORGOT_PWD", false));
    assertFalse(page().contains("login-forgot"));
  }

  @Test
  void loginAsPanelHiddenOnceADefaultTechnicianIsDeleted() {
    // Removing one account hides the panel, since the technician check no longer finds every
    // default login name.
    TestServer.edit("accounts.json", json -> json.getJSONArray("ACCOUNTS").remove(2));
    assertFalse(page().contains(LOGIN_AS));
  }

  @Test
  void loginAsPanelFollowsTheLicensedDelegation() {
    // A restricted UI hides the panel until DELEGATION appears in moduleVsMenu; an empty menu list
    // is enough here.
    LicenseManager.getInstance().uiRestricted = true;
    assertFalse(page().contains(LOGIN_AS));
    LicenseManager.moduleVsMenu.put("DELEGATION", List.of());
    assertTrue(page().contains(LOGIN_AS));
  }

  @Test
  void restApiAuthenticationAsksForTheUserNameFirst() {
    // With REST API authentication the form posts the user name to VerifyUser first. No password
    // field is shown, and the login-as panel is gone.
    TestServer.setting("REST_API_AUTH_ENABLED", true);
    String page = page();
    assertFalse(page.contains(LOGIN_AS));
    assertTrue(page.contains("action='VerifyUser' onsubmit=\"return validateUsername("));
    assertFalse(page.contains("name=\"j_password\""));
    assertTrue(page.contains("class=\"o365-login-bg mfa-login\""));
  }

  @Test
  void captchaWhenEnabled() {
    // The captcha image appears only with IS_CAPTCHA_ENABLED. The audio button needs
    // IS_AUDIO_CAPTCHA_ENABLED as well.
    assertFalse(page().contains("id=\"hipImg\""));
    TestServer.setting("IS_CAPTCHA_ENABLED", true);
    String page = page();
    assertTrue(page.contains("hideCap=0;"));
    assertTrue(page.contains("id=\"hipImg\" src=\"../static/hip?t="));
    assertTrue(page.contains("name=\"DIGEST\"  placeholder=\"Enter the text in the image\""));
    assertTrue(page.contains("<input type=\"hidden\" id=\"CAP_DEF_TXT\" value=\"Enter the text in the image\">"));
    assertFalse(page.contains("id=\"audioButton\""));
    TestServer.setting("IS_AUDIO_CAPTCHA_ENABLED", true);
    assertTrue(page().contains("id=\"audioButton\" onclick=\"play('start');\""));
  }

  @Test
  void customLogoFromThePersonalizeSettings() {
    // The path images/o365-logo.gif still renders the default logo image. Any other LOGO_PATH is
    // rendered as a background style, with its quotes HTML-escaped.
    assertTrue(page().contains("<img src=\"images/o365-logo-w.png\""));
    TestServer.edit("personalize.json", json -> json.getJSONObject("1").put("LOGO_PATH", "images/o365-logo.gif"));
    assertTrue(page().contains("<img src=\"images/o365-logo-w.png\""));
    TestServer.edit("personalize.json", json -> json.getJSONObject("1").put("LOGO_PATH", "/custom/logo.png"));
    assertTrue(page().contains("style=\"background:url(&quot;/custom/logo.png&quot;)no-repeat center;\""));
  }

  @Test
  void featureSlidesHiddenOnceALicenceIsPurchased() throws ReflectiveOperationException {
    // The feature slides' display style is empty until a purchase, then none. Purchased plus REST
    // API authentication adds the technician-mode class.
    assertTrue(page().contains("padding-top:10px!important;display: \">"));
    setPurchased(true);
    assertTrue(page().contains("padding-top:10px!important;display: none\">"));
    TestServer.setting("REST_API_AUTH_ENABLED", true);
    assertTrue(page().contains("class=\"o365-login-bg mfa-login technician-mode\""));
  }

  @Test
  void personalizeSettingsAlwaysCarryBothFlags() {
    // With no personalize entry for user 1, and with an accounts list holding a single technician,
    // the page must still render, relying on getPersonalizeSettings defaulting both flags to
    // false.
    TestServer.edit("personalize.json", json -> json.remove("1"));
    assertEquals(200, TestServer.get("/jsp/common/Login.jsp").statusCode());
    TestServer.edit("accounts.json", json -> json.put("ACCOUNTS", new JSONArray().put(new JSONObject(
        "{\"USER_ID\":9,\"LOGIN_NAME\":\"helpdesk\",\"DOMAIN_NAME\":\"O365Authentication\",\"PASSWORD\":\"x\"}"))));
    assertEquals(200, TestServer.get("/jsp/common/Login.jsp").statusCode());
  }
}
