/*
 * Plain stand-in for the vendor framework's sign-in service, over the accounts in conf/. It answers
 * POSTs at any path that ends in /j_security_check (the sign-in forms) or /VerifyUser (the REST
 * API authentication form), as a container's form login would, and lets every other request pass.
 * A refusal forwards to the sign-in page with login_status, a bundle key, and loginName; a sign-in
 * answers a short page naming the account, the product's home screen not being part of this code.
 */
package com.adventnet.authentication;

import com.google.code.kaptcha.Constants;
import com.manageengine.ads.fw.captcha.CaptchaUtil;
import com.manageengine.o365.server.util.ConfUtil;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpFilter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.json.JSONObject;

public class SignInFilter extends HttpFilter {

  private static final String LOGIN_PAGE = "/jsp/common/Login.jsp";

  @Override
  protected void doFilter(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
      throws IOException, ServletException {
    // The servlet path, unlike the request URI, leaves out a ;jsessionid that encodeURL added.
    String path = request.getServletPath();
    if (!"POST".equals(request.getMethod())) {
      chain.doFilter(request, response);
    } else if (path.endsWith("/j_security_check")) {
      signIn(request, response);
    } else if (path.endsWith("/VerifyUser")) {
      verifyUser(request, response);
    } else {
      chain.doFilter(request, response);
    }
  }

  private static void signIn(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    String loginName = request.getParameter("j_username");
    HttpSession session = request.getSession();
    if (CaptchaUtil.isCaptchaEnabled(session)) {
      Object captchaText = session.getAttribute(Constants.KAPTCHA_SESSION_KEY);
      if (captchaText == null || !captchaText.equals(request.getParameter("DIGEST"))) {
        refuse(request, response, "ads_common_alert_valid_captcha", loginName);
        return;
      }
    }
    JSONObject account = ConfUtil.findAccount(loginName, request.getParameter("domainName"));
    if (account == null || !account.getString("PASSWORD").equals(request.getParameter("j_password"))) {
      refuse(request, response, "o365.login_page.status.invalid_credentials", loginName);
      return;
    }
    response.setContentType("text/html;charset=UTF-8");
    response.getWriter().write("<!DOCTYPE html><html><body><p>Signed in as " + account.getString("LOGIN_NAME") + "</p></body></html>");
  }

  private static void verifyUser(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    String userName = request.getParameter("userName");
    if (ConfUtil.findAccount(userName, request.getParameter("domainName")) == null) {
      refuse(request, response, "o365.login_page.status.invalid_user", userName);
      return;
    }
    request.setAttribute("isUserVerified", "true");
    request.setAttribute("j_username", userName);
    request.getRequestDispatcher(LOGIN_PAGE).forward(request, response);
  }

  private static void refuse(HttpServletRequest request, HttpServletResponse response, String status, String loginName)
      throws IOException, ServletException {
    request.setAttribute("login_status", status);
    request.setAttribute("loginName", loginName);
    request.getRequestDispatcher(LOGIN_PAGE).forward(request, response);
  }
}
