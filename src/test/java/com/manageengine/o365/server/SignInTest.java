/*
 * Posts sign-in forms with fresh browser clients and checks the page that comes back. Success
 * shows the signed-in user. Failure returns the sign-in page with its status message. The captcha
 * test finds the expected text in the server-side session that the browser's cookie names. The
 * VerifyUser tests go from user name to password form.
 */
package com.manageengine.o365.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.code.kaptcha.Constants;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.apache.catalina.Context;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** j_security_check and VerifyUser as web.xml joins them to the sign-in page. */
class SignInTest {

  private static final String DOMAIN = "O365Authentication";
  /**
   * The opening of the failure message span; tests append the message text they expect.
   */
  private static final String FAILED = "<span id=\"ALERT_STATUS_MSG\" class=\"text-md o365-text-color-default\">";

  @BeforeEach
  void reset() throws IOException {
    TestServer.reset();
  }

  /**
   * The four standard fields go first, then the extra name and value pairs in the order given, so
   * more must alternate names and values.
   */
  private static HttpResponse<String> signIn(HttpClient browser, String path, String user, String password, String... more) {
    String[] form = {"j_username", user, "j_password", password, "AUTHRULE_NAME", "Authenticator", "domainName", DOMAIN};
    String[] all = new String[form.length + more.length];
    System.arraycopy(form, 0, all, 0, form.length);
    System.arraycopy(more, 0, all, form.length, more.length);
    return TestServer.post(browser, path, all);
  }

  @Test
  void signsInFromTheFrontPageAndFromThePagesFolder() {
    // Sign-in works both at the root and from the pages folder, even with a jsessionid path
    // parameter in the URL.
    assertTrue(signIn(TestServer.browser(), "/j_security_check", "admin", "admin").body().contains("Signed in as admin"));
    assertTrue(signIn(TestServer.browser(), "/jsp/common/j_security_check;jsessionid=ABC", "operator", "admin").body()
        .contains("Signed in as operator"));
  }

  @Test
  void wrongPasswordComesBackWithTheFailureMessage() {
    // A failed sign-in still answers 200, with the message span made visible by display:block.
    HttpResponse<String> page = signIn(TestServer.browser(), "/j_security_check", "admin", "nope");
    assertEquals(200, page.statusCode());
    assertTrue(page.body().contains(FAILED + "Invalid user name or password.</span>"));
    assertTrue(page.body().contains("style=\"display:block\""));
  }

  @Test
  void unknownAccountOrDomainIsRefused() {
    assertTrue(signIn(TestServer.browser(), "/j_security_check", "nobody", "admin").body().contains(FAILED + "Invalid"));
    // A domain other than the product's own is refused even with valid credentials; this form also
    // omits AUTHRULE_NAME.
    HttpResponse<String> otherDomain = TestServer.post("/j_security_check", "j_username", "admin", "j_password", "admin",
        "domainName", "contoso");
    assertTrue(otherDomain.body().contains(FAILED + "Invalid"));
  }

  @Test
  void captchaIsCheckedAtSignIn() throws IOException {
    // Without DIGEST the sign-in is refused. The same browser then fetches the image, which is
    // served as JPEG, and keeps its session cookie. A wrong answer is refused, and only the text
    // stored in that session lets admin in.
    TestServer.setting("IS_CAPTCHA_ENABLED", true);
    HttpClient browser = TestServer.browser();
    assertTrue(signIn(browser, "/j_security_check", "admin", "admin").body().contains(FAILED + "Please enter the characters"));
    HttpResponse<byte[]> image = sendForBytes(browser, "/static/hip?t=1");
    assertEquals("image/jpeg", image.headers().firstValue("Content-Type").orElse(""));
    assertTrue(signIn(browser, "/j_security_check", "admin", "admin", "DIGEST", "wrong").body().contains(FAILED + "Please enter"));
    String text = captchaText(browser);
    assertTrue(signIn(browser, "/j_security_check", "admin", "admin", "DIGEST", text).body().contains("Signed in as admin"));
  }

  private static HttpResponse<byte[]> sendForBytes(HttpClient browser, String path) throws IOException {
    // The image is read as bytes, since its body is binary.
    try {
      return browser.send(HttpRequest.newBuilder(URI.create(TestServer.BASE + path)).build(), HttpResponse.BodyHandlers.ofByteArray());
    } catch (InterruptedException e) {
      // The interrupt is rethrown unchecked, so the test method declares only IOException.
      throw new IllegalStateException(e);
    }
  }

  /** What the image of this browser's session reads, which a person would type. */
  private static String captchaText(HttpClient browser) throws IOException {
    // Takes the first stored cookie as the session id, so the browser must hold no other cookie
    // before it.
    String sessionId = ((CookieManager) browser.cookieHandler().orElseThrow()).getCookieStore().getCookies().get(0).getValue();
    // The webapp's context has the empty name under which Launcher added it. Its manager finds the
    // session by id, where the captcha text sits under Kaptcha's session key.
    Context context = (Context) TestServer.TOMCAT.getHost().findChild("");
    return (String) context.getManager().findSession(sessionId).getSession().getAttribute(Constants.KAPTCHA_SESSION_KEY);
  }

  @Test
  void verifyUserLeadsAKnownUserToThePasswordForm() {
    TestServer.setting("REST_API_AUTH_ENABLED", true);
    HttpClient browser = TestServer.browser();
    // A known name in the product's domain returns the password form, with the name carried in a
    // hidden j_username field. The same browser then completes the sign-in.
    String page = TestServer.post(browser, "/VerifyUser", "userName", "admin", "domainName", DOMAIN).body();
    assertTrue(page.contains("onload=\"setUserName('admin');\""));
    assertTrue(page.contains("<input type=\"hidden\" name=\"j_username\" id=\"j_username\""));
    assertTrue(page.contains("name=\"j_password\""));
    assertTrue(signIn(browser, "/j_security_check", "admin", "admin").body().contains("Signed in as admin"));
  }

  @Test
  void verifyUserSendsAnUnknownOrEmptyNameBack() {
    TestServer.setting("REST_API_AUTH_ENABLED", true);
    // The /webclient path also reaches VerifyUser. An unknown name is echoed in the greeting with
    // no password field, and an empty name is refused the same way.
    String page = TestServer.post("/webclient/VerifyUser", "userName", "ghost", "domainName", DOMAIN).body();
    assertTrue(page.contains(FAILED + "No account has that user name.</span>"));
    assertTrue(page.contains("<li class=\"login-user-greet open\"><span class=\"login-greet\">Hello</span> <i>ghost</i>"));
    assertFalse(page.contains("name=\"j_password\""));
    assertTrue(TestServer.post("/VerifyUser", "userName", "", "domainName", DOMAIN).body().contains(FAILED + "No account"));
  }
}
