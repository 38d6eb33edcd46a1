/*
 * Renders the login page for the web console as one HTML response. It first picks a resource
 * bundle and reads the licence, personalisation and role state. It then reads the request
 * attributes a prior handler may have set (login_status, isUserVerified, j_username, loginName).
 * From these it writes one of two forms. One asks only for a username and posts to VerifyUser. The
 * other asks for username and password, with an optional captcha, and posts to j_security_check.
 * Values placed into markup or script literals go through escapeHtml or escapeJsString first.
 * _jspInit runs once before requests, _jspService once per request, and the page context it
 * obtains is released in its finally block.
 */
package org.apache.jsp.jsp.common;

import com.adventnet.authentication.util.AuthUtil;
import com.manageengine.ads.fw.captcha.CaptchaUtil;
import com.manageengine.ads.fw.i18n.ADSResourceBundle;
import com.manageengine.ads.fw.i18n.I18N;
import com.manageengine.ads.fw.i18n.I18NUtil;
import com.manageengine.o365.server.admin.Office365Handler;
import com.manageengine.o365.server.admin.PersonalizeHandler;
import com.manageengine.o365.server.authentication.AuthConstants;
import com.manageengine.o365.server.authentication.account.RoleHandler;
import com.manageengine.o365.server.license.LicenseHandler;
import com.manageengine.o365.server.license.LicenseManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.el.ExpressionFactory;
import javax.servlet.DispatcherType;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.InstanceManagerFactory;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.JspSourceImports;
import org.apache.tomcat.InstanceManager;
import org.json.JSONObject;

/**
 * The container may call _jspService for concurrent requests on one instance, so every per-request
 * value is a local; only the static sets and the two init-time fields are shared.
 */
public final class Login_jsp extends HttpJspBase
    implements JspSourceDependent,
                 JspSourceImports {

  /**
   * Shared across requests; it hands out the page context at the start of _jspService and takes it
   * back in the finally block.
   */
  private static final JspFactory _jspxFactory =
          JspFactory.getDefaultFactory();

  /**
   * Maps one dependent page path to a timestamp in milliseconds; getDependants hands this map to
   * the container.
   */
  private static Map<String,Long> _jspx_dependants;

  /**
   * Package imports reported through getPackageImports; filled once in the static block and not
   * changed afterwards.
   */
  private static final Set<String> _jspx_imports_packages;

  /**
   * Fully qualified class imports reported through getClassImports.
   */
  private static final Set<String> _jspx_imports_classes;

  static {
    // Capacity 1 because exactly one dependency entry is stored.
    _jspx_dependants = new HashMap<String,Long>(1);
    _jspx_dependants.put("/adsf/jsp/common/Captcha.jsp", Long.valueOf(1531469146000L));
    _jspx_imports_packages = new HashSet<>();
    _jspx_imports_packages.add("javax.servlet");
    _jspx_imports_packages.add("javax.servlet.jsp");
    _jspx_imports_packages.add("javax.servlet.http");
    _jspx_imports_classes = new HashSet<>();
    _jspx_imports_classes.add("com.manageengine.ads.fw.captcha.CaptchaUtil");
    _jspx_imports_classes.add("com.manageengine.ads.fw.i18n.I18NUtil");
    _jspx_imports_classes.add("com.adventnet.authentication.util.AuthUtil");
    _jspx_imports_classes.add("com.manageengine.o365.server.admin.Office365Handler");
    _jspx_imports_classes.add("com.manageengine.ads.fw.i18n.I18N");
    _jspx_imports_classes.add("org.json.JSONObject");
    _jspx_imports_classes.add("com.manageengine.o365.server.authentication.account.RoleHandler");
    _jspx_imports_classes.add("com.manageengine.o365.server.authentication.AuthConstants");
    _jspx_imports_classes.add("com.manageengine.ads.fw.i18n.ADSResourceBundle");
    _jspx_imports_classes.add("com.adventnet.authentication.PAM");
    _jspx_imports_classes.add("com.manageengine.o365.server.license.LicenseManager");
    _jspx_imports_classes.add("com.manageengine.o365.server.admin.PersonalizeHandler");
    _jspx_imports_classes.add("java.util.UUID");
    _jspx_imports_classes.add("com.manageengine.o365.server.license.LicenseHandler");
  }

  /**
   * Both fields are filled in _jspInit, because getServletConfig is only available once the
   * servlet has been initialised.
   */
  private ExpressionFactory _el_expressionfactory;
  private InstanceManager _jsp_instancemanager;

  public Map<String,Long> getDependants() {
    return _jspx_dependants;
  }

  public Set<String> getPackageImports() {
    return _jspx_imports_packages;
  }

  public Set<String> getClassImports() {
    return _jspx_imports_classes;
  }

  /**
   * Looks up the application's expression factory and the instance manager from the servlet
   * config, once, before any request is served.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_instancemanager = InstanceManagerFactory.getInstanceManager(getServletConfig());
  }

  /**
   * Nothing is acquired in _jspInit that needs releasing, so teardown does nothing.
   */
  public void _jspDestroy() {
  }

  /**
   * Escapes the five HTML-significant characters so request-supplied names print as text inside an
   * element. For example, a<b"c becomes a&lt;b&quot;c. A null input returns null, and
   * JspWriter.print then writes the text null.
   */
  private static String escapeHtml(String s) {
    if (s == null) return null;
    StringBuilder sb = new StringBuilder(s.length());
    for (char c : s.toCharArray()) {
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  static String escapeJsString(String s) {
    if (s == null) return null;
    StringBuilder sb = new StringBuilder(s.length());
    for (char c : s.toCharArray()) {
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
        sb.append(c);
      } else {
        sb.append(String.format("\\u%04x", (int) c));
      }
    }
    return sb.toString();
  }

  public void _jspService(final HttpServletRequest request, final HttpServletResponse response)
      throws IOException, ServletException {

    final String _jspx_method = request.getMethod();
    // Rejects any method other than GET, POST or HEAD with 405. An error dispatch is let through
    // whatever its method, so the page can still render as an error target.
    if (!"GET".equals(_jspx_method) && !"POST".equals(_jspx_method) && !"HEAD".equals(_jspx_method) && !DispatcherType.ERROR.equals(request.getDispatcherType())) {
      response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED, "JSPs only permit GET POST or HEAD");
      return;
    }

    final PageContext pageContext;
    HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    JspWriter out = null;
    final Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // Set before the page context obtains the writer, so the header is in place before any
      // output.
      response.setContentType("text/html");
      // Arguments are: no error page URL, session required, an 8192-byte buffer, and autoflush on.
      // Because output is buffered, the catch block can still clear it if nothing has been
      // committed yet.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      // The session exists here because the page context was asked for one; the captcha code later
      // reads audioCaptchaStatus from it.
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n");
      out.write("<!DOCTYPE html>\n");
      out.write("<html><head><!--IE Browser Fix - Dont add this in other places-->\n");
      out.write("<meta http-equiv=\"X-UA-Compatible\" content=\"IE=100\" /><meta name=\"O365_LOGIN_PAGE\" content=\"O365_LOGIN_PAGE\" />\n");
      out.write("<link rel=\"stylesheet\" href=\"/webclient/assets/webclient.css?bN=4208\"/>");
      out.write("<link rel=\"stylesheet\" href=\"/styles/adsf/common/captcha.css?bN=4208\">");
      out.write("<link rel=\"stylesheet\" href=\"/webclient/assets/app_developer.css?bN=4208\"/>");
      out.write("<link rel=\"stylesheet\" href=\"/webclient/assets/jquery.bxslider.css?bN=4208\"/>");
      out.write("<script type=\"text/javascript\" src=\"/webclient/vendor/js/jquery.js?bN=4208\"></script>");
      out.write("<script type=\"text/javascript\" src=\"/webclient/vendor/js/jquery.bxslider.min.js?bN=4208\"></script>");
      out.write("<script type=\"text/javascript\" src=\"/webclient/vendor/js/icheck.min.js?bN=4208\"></script>");
      out.write("<script type=\"text/javascript\" src=\"/webclient/vendor/js/login-cookies.js?bN=4208\"></script>");
      // Opens the first inline script. loginUser fills j_username and j_password and submits the
      // form named login. setUserName is what the body onload calls for an already verified user.
      out.write("<script type=\"text/javascript\" src=\"/webclient/vendor/js/bootstrap.js?bN=4208\"></script><script language=\"JavaScript\" src=\"/adsf/js/common/jquery/jquery-1.8.1.min.js?bN=4208\" type=\"text/javascript\"></script><script type=\"text/javascript\" language=JavaScript  src=\"/adsf/js/common/AudioCaptcha.js?bN=4208\"></script><script type=\"text/javascript\" language=JavaScript  src=\"/adsf/js/common/WindowHandler.js?bN=4208\"></script><script type=\"text/javascript\">");
      out.write("$(document).ready(function(){\n");
      out.write("$('#hipImg').attr('height',36).attr('width',109);//No I18N\n");
      out.write("$('[data-toggle=\"tooltip\"]').tooltip();   \n");
      out.write("});\n");
      // After noConflict, $ again refers to the jQuery copy loaded earlier (the one the bootstrap,
      // bxslider and icheck scripts attached to). adsjQuery keeps the 1.8.1 copy loaded just
      // before this script.
      out.write("var adsjQuery = jQuery.noConflict();\n");
      out.write("self.insideAppsPane=true;\n");
      out.write("function loginUser(user,password)\n");
      out.write("{\n");
      out.write("$(\"#j_username\").val(user);//No I18N\n");
      out.write("$(\"#j_password\").val(password);//No I18N\n");
      out.write("$('form[name=\"login\"]').submit();//No I18N\n");
      out.write("}\n");
      out.write("function setUserName(userName)\n");
      out.write("{\n");
      out.write("$(\"#j_username\").val(userName);//No I18N\n");
      out.write("$(\"#j_password\").focus();//No I18N\n");
      out.write("}");
      out.write("</script>");
      out.write("<script language=\"JavaScript\" src=\"/adsf/js/common/JumpTo.js?bN=4208\" type=\"text/javascript\"></script><script language=\"JavaScript\" src=\"/adsf/js/common/sso/CustomSSO.js?bN=4208\" type=\"text/javascript\"></script><script language=\"JavaScript\" src=\"/adsf/js/common/WindowHandler.js?bN=4208\" type=\"text/javascript\"></script>");
	
	String prodLocale = I18NUtil.getProductLocale().toString();
	// && binds tighter than ||, so ja_JP is chosen when the product locale is ja_JP, or when it is
	// --_-- and the browser locale string is exactly ja. Otherwise en_US is chosen. Example:
	// product --_-- with browser ja_JP gives ja_JP.equalsIgnoreCase("ja") false, so en_US.
	String localeName = prodLocale.equalsIgnoreCase("--_--") && request.getLocale().toString().equalsIgnoreCase("ja") || prodLocale.equalsIgnoreCase("ja_JP") ? "ja_JP" : "en_US";
	ADSResourceBundle bundle = I18N.getInstance().getBundle(I18NUtil.getLocale(localeName));
	boolean allowTechnicianPromotion=true;
	boolean isAnyTechnicianDeletedByUser = false;
	// With a restricted UI, promotion stays allowed only if the DELEGATION key is present in
	// moduleVsMenu; without the restriction it stays true.
	if(LicenseManager.getInstance().uiRestricted)
	{
		allowTechnicianPromotion = LicenseManager.moduleVsMenu.containsKey("DELEGATION");
	}	
	
	isAnyTechnicianDeletedByUser = PersonalizeHandler.isAnyTechnicianDeletedByUser(); 
	// Personalisation settings are read for the admin account in the O365 authentication domain,
	// whoever is viewing the page.
	Long userId = AuthUtil.getUserId("admin", AuthConstants.O365_AUTHENTICATION);//No I18N
	boolean isPasswordChanged = RoleHandler.isAdminPwdChanged();
	JSONObject settings = PersonalizeHandler.getPersonalizeSettings(userId);	
	// org.json getBoolean throws if the key is absent or its value is not a boolean or a
	// true/false string, so both keys must be present in the settings.
	Boolean isForgetPwdEnabled = settings.getBoolean("ENABLE_FORGOT_PWD");//No I18N
	Boolean isRememberMeEnabled = settings.getBoolean("ENABLE_REMEMBER_ME");//No I18N
	// Default alert text. It fills the hidden alert, and validateLogin and validateUsername
	// receive it to show when fields are empty.
	String alertStatus =  bundle.getString("o365.login_page.status.empty_username_password"); /* NO I18N */
	String captchaStatus = bundle.getString("ads_common_alert_valid_captcha"); /* NO I18N */
	String logoPath = "";
	// A stored path equal to images/o365-logo.gif (any case) is cleared, so the branch further
	// down renders the built-in png logo instead of a background image.
	if(settings.has("LOGO_PATH"))
	{
		logoPath =settings.getString("LOGO_PATH");
		if(logoPath.equalsIgnoreCase("images/o365-logo.gif"))
		{
			logoPath = "";
		}

	}
	String loginStatus = null;
	// Used only in the login_status branch of the alert markup below.
	String statusStyle = "display:none";
	if(request.getAttribute("login_status") != null)
	{
		// The login_status attribute holds a bundle key, which is resolved here, once; the
		// rendering below prints the resolved text.
		loginStatus = bundle.getString(request.getAttribute("login_status").toString());
		statusStyle = "display:block";
	}
	
	// When enabled, the page starts with the username-only VerifyUser form instead of the password
	// form.
	boolean isRestAPIAuthEnabled =  Office365Handler.isRestAPIAuthEnabled();
	boolean isUserVerified = false;
	if(request.getAttribute("isUserVerified") != null)
	{
		// Boolean.valueOf(String) is true only for true in any letter case; any other text gives
		// false.
		isUserVerified = Boolean.valueOf(request.getAttribute("isUserVerified").toString());
	}
	String userName = null;
	if(request.getAttribute("j_username") != null)
	{
		userName = request.getAttribute("j_username").toString();
	} 	
	String loginName = null;
	if(request.getAttribute("loginName") != null)
	{
		loginName = request.getAttribute("loginName").toString();
	}
	Boolean isLicensePurchased = LicenseHandler.isLicensePurchased();
	if(isRestAPIAuthEnabled)
	{
		// A new random value replaces the session's VERIFY_USER_UUID on every render while REST
		// API authentication is on. request.getSession() returns the same session the page context
		// created.
		request.getSession().setAttribute("VERIFY_USER_UUID", UUID.randomUUID().toString());
	}
      out.write("\n");
      out.write("<script type=\"text/javascript\">");
      out.write("function validateUsername(message)\n");
      out.write("{\n");
      // When the page is shown under a URL containing AppsHome.do, the first form on the page
      // posts to webclient/VerifyUser instead of the relative VerifyUser.
      out.write("if(document.URL.includes(\"AppsHome.do\"))\n");
      out.write("{\n");
      out.write("document.forms[0].action = \"webclient/VerifyUser\";\n");
      out.write("}\n");
      out.write("var userName = $('#userName').val(); //No I18N\n");
      out.write("if(userName =='' )\n");
      out.write("{\n");
      out.write("$('#ALERT_STATUS_MSG').html(message);//No I18N\n");
      out.write("$('#ALERT_STATUS').addClass('show');//No I18N\n");
      out.write("return false;\n");
      out.write("}\n");
      out.write("return true;\n");
      out.write("}\n");
      out.write("function validateLogin(message)\n");
      out.write("{\n");
      out.write("let userName = $('#j_username').val(); //No I18N\n");
      out.write("let pwd = $('#j_password').val(); //No I18N\n");
      out.write("if(userName =='' || pwd=='')\n");
      out.write("{\n");
      out.write("$('#ALERT_STATUS_MSG').html(message);//No I18N\n");
      out.write("$('#ALERT_STATUS').addClass('show');//No I18N\n");
      out.write("return false;\n");
      out.write("}\n");
      // The captcha check runs only when a DIGEST input exists, which happens only when the
      // captcha markup below is rendered (hideCap 0).
      out.write("if(typeof document.login.DIGEST != 'undefined' && !validateCaptcha(document.login.DIGEST))\n");
      out.write("{\n");
      out.write("$('#ALERT_STATUS_MSG').html('");
      // Escaped because the text lands inside a single-quoted JavaScript literal.
      out.print(escapeJsString(captchaStatus));
      out.write("'); //NO I18N\n");
      out.write("$(\"#ALERT_STATUS\").addClass('show');//No I18N\n");
      out.write("return false;\n");
      out.write("}\n");
      out.write("return true;\n");
      out.write("}");
      out.write("</script>");
      out.write("<title>");
       out.print(bundle.getString("o365.jsp.title.o365managerplus"));
      out.write("</title>");
      out.write("\n<link rel=\"icon\" type=\"image/x-icon\" href=\"images/o365-favicon.ico\"></head><body ");
// The first branch requires isUserVerified false and the setUserName onload requires it true, so
// the body tag gets at most one onload. isPasswordChanged prints as true or false for getCookie.
if(!isRestAPIAuthEnabled && !isUserVerified){
      out.write(" class=\"o365-login-bg\" onload=\"getCookie('");
      out.print(isPasswordChanged);
      out.write("')\" ");
}else{
      out.write(" class=\"o365-login-bg mfa-login");
// Both inner branches close the class attribute opened just above.
if(isLicensePurchased){
      out.write(" technician-mode\"");
}else{
      out.write('"');
}
}
if(isUserVerified){
      out.write(" onload=\"setUserName('");
      out.print(escapeJsString(userName));
      out.write("');\"");
}
      out.write("  >");
// The quick-login panel appears only while the admin password is unchanged, REST API
// authentication is off, promotion is allowed and no technician has been deleted. Each link calls
// loginUser with a fixed account name and password and submits the login form.
if(!isPasswordChanged && !isRestAPIAuthEnabled && allowTechnicianPromotion && !isAnyTechnicianDeletedByUser){
      out.write("\n");
      out.write("<div class=\"o365-login-as\">");
      out.write("<div class=\"login-as-header\">");
      out.print(bundle.getString("o365.login_page.text.login_as"));
      out.write("</div>");
      out.write("<div class=\"login-as-body o365-pr-10\">");
      out.write("<ul>");
      out.write("<li>");
      out.write("<i class=\"o365-icon icn-user-3star\"></i> ");
      out.write("<div class=\"r-cont\">");
      out.write("<span class=\"r-link\"> <a href=\"#\" onclick=\"javascript:loginUser('helpdesk','admin')\">");
      out.print(bundle.getString("o365.login_page.text.help_desk_associate"));
      out.write("</a> </span>");
      out.write("<span class=\"r-typ\"> ");
      out.print(bundle.getString("o365.login_page.text.reset_password"));
      out.write(" </span>");
      out.write("</div>");
      out.write("</li>");
      out.write("<li >");
      out.write("<i class=\"o365-icon icn-user-2star\"></i> ");
      out.write("<div class=\"r-cont\">");
      out.write("<span class=\"r-link\"> <a href=\"#\" onclick=\"javascript:loginUser('hrassociate','admin')\">");
      out.print(bundle.getString("o365.login_page.text.hr_associate"));
      out.write("</a> </span>");
      out.write("<span class=\"r-typ\"> ");
      out.print(bundle.getString("o365.login_page.text.modify_accounts"));
      out.write(" </span>");
      out.write("</div>");
      out.write("</li>");
      out.write("<li >");
      out.write("<i class=\"o365-icon icn-user-1star\"></i> ");
      out.write("<div class=\"r-cont\">");
      out.write("<span class=\"r-link\"> <a href=\"#\" onclick=\"javascript:loginUser('operator','admin')\">");
      out.print(bundle.getString("o365.login_page.text.hd_operator"));
      out.write("</a> </span>");
      out.write("<span class=\"r-typ\"> ");
      out.print(bundle.getString("o365.login_page.text.office365_reports"));
      out.write(" </span>");
      out.write("</div>");
      out.write("</li>");
      out.write("</ul>");
      out.write("</div>");
      out.write("<div class=\"login-as-footer\">");
      out.write("<i class=\"o365-inline-icon icn-login-help\"></i>");
      out.write("<span>");
      out.print(bundle.getString("o365.login_page.text.disappear_text"));
      out.write("</span>");
      out.write("</div>");
      out.write("</div>");
}
// Two alert variants share the id ALERT_STATUS. One is visible at load with the server-resolved
// status. The other is hidden and holds alertStatus, which the client validators overwrite and
// show. Text over 60 chars adds status-alert-md; for example, a 61-character message gets it.
if (loginStatus != null) { 
      out.write("\n");
      out.write("<div id=\"ALERT_STATUS\" class=\"mini-status-alert status-alert status-has-parent status-alert-danger alert-dismissible show ");
// No leading space is needed here because the preceding class list ends with a space; the hidden
// variant below adds its own space.
if(loginStatus.length() > 60){
      out.print("status-alert-md");
}
      out.write("\" role=\"alert\"  style=\"");
      out.print(statusStyle);
      out.write("\">\n");
      out.write("<div class=\"o365-align-center\"><button type=\"button\" class=\"close\" data-dismiss=\"alert\" aria-label=\"Close\"  onclick=\"hideAlert()\">\n");
      out.write("<span aria-hidden=\"true\">&times;</span>");
      out.write("\n");
      out.write("</button>\n");
      out.write("<i class=\"o365-inline-icon icn-mini-status-alert-incorrect\"></i><span class=\"o365-space-1\"></span><span id=\"ALERT_STATUS_MSG\" class=\"text-md o365-text-color-default\">");
      out.print(loginStatus);
      out.write("</span></div>");
      out.write("</div>");
} else { 
      out.write("\n");
      out.write("<div class=\"mini-status-alert status-alert status-has-parent status-alert-danger alert-dismissible");
if(alertStatus.length() > 60){
      out.print(" status-alert-md");
}
      out.write("\" role=\"alert\" style=\"display:none\" id=\"ALERT_STATUS\">\n");
      out.write("<div class=\"o365-align-center\"><button type=\"button\" class=\"close\" data-dismiss=\"alert\" aria-label=\"Close\" onclick=\"hideAlert()\">\n");
      out.write("<span aria-hidden=\"true\">&times;</span>");
      out.write("\n");
      out.write("</button>\n");
      out.write("<i class=\"o365-inline-icon icn-mini-status-alert-incorrect\"></i>\n");
      out.write("<span class=\"o365-space-1\"></span> <span id=\"ALERT_STATUS_MSG\">");
      out.print(alertStatus);
      out.write("</span></div>");
      out.write("</div>");
} 
      out.write("\n");
      out.write("<script type=\"text/javascript\">");
      // Removes the show class from every mini-status-alert and hides them, whichever variant was
      // rendered.
      out.write("function hideAlert(element){\n");
      out.write("//console.log('hiding');\n");
      out.write("$('.mini-status-alert').removeClass('show');\n");
      out.write("$('.mini-status-alert').hide();\n");
      out.write("}");
      out.write("</script>");
      out.write("<!-- login inputs -->\n");
      out.write("<div class=\"o365-login-container\">");
      out.write("<div class=\"login-logo\">");
// An empty path selects the built-in image. Otherwise the path is written as a CSS url wrapped in
// &quot; entities, because it sits inside a double-quoted style attribute.
if(logoPath.equals("")){
      out.write("\n");
      out.write("<div class=\"product-logo\" id=\"product-logo\" ><img src=\"images/o365-logo-w.png\" alt=\"o365.common.text.o365managerplus\" title=\"Vendor O365 Manager Plus\"></div>");
}else{
      out.write("\n");
      out.write("<div class=\"product-logo\" id=\"product-logo\" style=\"background:url(&quot;");
      out.print(logoPath);
      out.write("&quot;)no-repeat center;\" ></div>");
}
      out.write("</div>");
      out.write("<div class=\"login-inner-wrapper\">");
 // The username-only form is chosen when REST API authentication is on and either no j_username
 // attribute arrived or the user is not verified. Example: REST on, isUserVerified true and
 // j_username set gives the password form with a hidden username field.
 if(isRestAPIAuthEnabled && (userName == null || !isUserVerified)){
      out.write("\n");
      out.write("<form method='post' name='login' name='VerifyUser' action='VerifyUser' onsubmit=\"return validateUsername('");
      out.print(escapeJsString(alertStatus));
      out.write("')\">");
      out.write("<div class=\"login-wrap open\">");
      out.write("<div class=\"login-header\">");
      out.write("<i class=\"o365-icon icn-login-user\"></i>");
      out.print(bundle.getString("o365.login_page.text.sign_in"));
      out.write("\n");
      out.write("<div class=\"login-caret\"></div>");
      out.write("</div>");
      out.write("<ul>");
      out.write("<li class=\"login-user-greet ");
// The greeting row is opened only when a loginName attribute was supplied; otherwise it stays
// closed and escapeHtml(null) prints null inside it.
if(loginName != null){
      out.write("open");
}
      out.write("\">");
      out.write("<span class=\"login-greet\">");
      out.print(bundle.getString("o365.login_page.text.hello"));
      out.write("</span> <i>");
      out.print(escapeHtml(loginName));
      out.write("</i>");
      out.write("</li>");
      out.write("<li class=\"lpswdShowed\">");
      out.write("<input type=\"text\" name=\"userName\" id=\"userName\" autocomplete=\"off\" autofocus class=\"linput\" placeholder='");
      out.print(bundle.getString("o365.common.text.small.username"));
      out.write("'/>");
      out.write("<span class=\"add-on\"> <i class=\"form-icn-user\"></i> </span>");
      out.write("</li>");
      out.write("<li class=\"btn-login\">");
      out.write("<input type=\"submit\" class=\"btn btn-primary\" value=\"");
      out.print(bundle.getString("o365.login_page.continue"));
      out.write("\" />");
      out.write("</li>");
      out.write("</ul>");
      out.write("</div>");
      out.write('\n');
      // Both forms post these two hidden fields, naming the authentication rule and the O365
      // authentication domain.
      out.print("<input type=\"hidden\" name=\""+"AUTHRULE_NAME"+"\" value=\"Authenticator\">");
      out.print("<input type=\"hidden\" name=\"domainName\" id=\"domainName\" value=\""+AuthConstants.O365_AUTHENTICATION+"\">");
      out.write("</form>");
} else {
      out.write("\n");
      out.write("<form method='post' name='login' action='");
      // encodeURL may append the session id to j_security_check when the container decides the URL
      // needs it, so the login post stays in this session.
      out.print(response.encodeURL("j_security_check"));
      out.write("' onsubmit=\"return validateLogin('");
      out.print(escapeJsString(alertStatus));
      out.write("')\">");
      out.write("<div class=\"login-wrap open\">");
      out.write("<div class=\"login-header\">");
      out.write("<i class=\"o365-icon icn-login-user\"></i>");
      out.print(bundle.getString("o365.login_page.text.sign_in"));
      out.write("\n");
      out.write("<div class=\"login-caret\"></div>");
      out.write("</div>");
      out.write("<ul>");
      out.write("<li class=\"login-user-greet ");
// This condition and the one below use the same test, so a verified user both sees the open
// greeting and gets a hidden j_username, which setUserName fills on load.
if(userName != null && isUserVerified){
      out.write("open");
}
      out.write("\">");
      out.write("<span class=\"login-greet\">");
      out.print(bundle.getString("o365.header.tab_component.text.hello"));
      out.write(",</span> <i>");
      out.print(escapeHtml(userName));
      out.write("</i>");
      out.write("</li>");
if(userName != null && isUserVerified){
      out.write("<li>");
      out.write("<input type=\"hidden\" name=\"j_username\" id=\"j_username\" autocomplete=\"off\" />");
      out.write("</li>");
}else{
      out.write("<li>");
      out.write("<input type=\"text\" name=\"j_username\" id=\"j_username\" autocomplete=\"off\" class=\"linput\" placeholder='");
      out.print(bundle.getString("o365.common.text.small.username"));
      out.write("'/>");
      out.write("<span class=\"add-on\"> <i class=\"form-icn-user\"></i> </span>");
      out.write("</li>");
}
      out.write("<li>");
      out.write("<input type=\"password\" name=\"j_password\" id=\"j_password\" autocomplete=\"off\" class=\"linput\" placeholder='");
      out.print(bundle.getString("o365.common.text.password"));
      out.write("'/>");
      out.write("<span class=\"add-on\"> <i class=\"form-icn-password\"></i> </span>");
      out.write("</li>");
      // The captcha section starts here, inside the login form so that DIGEST is submitted with
      // the credentials.
      out.write("<li id=\"Login_Captcha\">");
      out.write("\n");
      out.write("<META HTTP-EQUIV=\"PRAGMA\" CONTENT=\"NO-CACHE\">\n");
      out.write("");
      out.write("\n");
      out.write("<script type=\"text/javascript\" language=JavaScript  src=\"adsf/js/common/AudioCaptcha.js\"></script>");
      out.write("<script type=\"text/javascript\" language=JavaScript  src=\"adsf/js/common/WindowHandler.js\"></script>");
      out.write("");
	String scheme = request.getScheme();
	String host = request.getHeader("Host");	
	String context =  request.getContextPath();
	String captchaUrl = scheme+"://"+host+context+"/";
	// The t parameter is the current millisecond count mod 1000, so it falls in 0 to 999. Example:
	// a clock ending in 123 gives ../static/hip?t=123.
	String imgUrl = "../static/hip?t="+ (System.currentTimeMillis() % 1000);
	// Ends with t= because the client appends date.getMilliseconds() each time audio is requested.
	String audioUrl = "../static/audio?t=";
	String typeOfKey ="text";
	// A non-empty session value overrides the global IS_AUDIO_CAPTCHA_ENABLED parameter; null or
	// empty falls back to it.
	String enAudioCaptcha = (String) session.getAttribute("audioCaptchaStatus");
    if (enAudioCaptcha == null || enAudioCaptcha.equals("")) {
        enAudioCaptcha = CaptchaUtil.getCaptchaParam("IS_AUDIO_CAPTCHA_ENABLED");
    }
	// Printed into the script below; with hideCap 1 the reloadCaptcha and playCaptcha bodies are
	// skipped and no captcha markup is written.
	int hideCap=0;
	if(!CaptchaUtil.isCaptchaEnabled(session)){
		hideCap=1;
	}
	// This bundle is looked up from the request, not from localeName, so captcha texts can use a
	// different locale from the rest of the page.
	ADSResourceBundle captchaBundle = I18N.getInstance().getBundle(request);
      out.write("<script>");
      out.write("hideCap=");
      out.print(hideCap);
      out.write(";\n");
      out.write("function runonLoad()\n");
      out.write("{\n");
      out.write("try {\n");
      out.write("window.AudioContext = window.AudioContext || window.webkitAudioContext;\n");
      out.write("window.audioContext = new window.AudioContext();\n");
      out.write("} catch (e) {\n");
      out.write("//console.log(\"No Web Audio API support\");\n");
      out.write("}\n");
      out.write("}\n");
      out.write("function play(value)\n");
      out.write("{\n");
      out.write("if(value==\"start\")\n");
      out.write("{\n");
      out.write("document.forms[0].DIGEST.focus();\n");
      out.write("}\n");
      // Chrome's user agent also contains Safari, hence the second test. Safari plays the audio at
      // volume 0 and again at 100 after 200 ms, then disconnects it after 3500 ms. Other browsers
      // go through playCaptcha.
      out.write("if (navigator.userAgent.indexOf('Safari') != -1 && navigator.userAgent.indexOf('Chrome') == -1)\n");
      out.write("{\n");
      out.write("var backgroundMusic;\n");
      out.write("var date = new Date();\n");
      out.write("var audio = \"");
      out.print(audioUrl);
      out.write("\"+date.getMilliseconds();\n");
      out.write("backgroundMusic = new AudioCaptchaAudio(audio);\n");
      out.write("backgroundMusic.setVolume(0);backgroundMusic.play();\n");
      out.write("if(value==\"start\"){\n");
      out.write("disableButtons(3200);\n");
      out.write("setTimeout(function(){\n");
      out.write("backgroundMusic.setVolume(100);\n");
      out.write("backgroundMusic.play();\n");
      out.write("}, 200);\n");
      out.write("setTimeout(function(){\n");
      out.write("backgroundMusic.disconnectSrc();\n");
      out.write("}, 3500);\n");
      out.write("}\n");
      out.write("}\n");
      out.write("else if(value == \"start\")\n");
      out.write("{\n");
      out.write("playCaptcha();\n");
      out.write("}\n");
      out.write("}\n");
      out.write("function validateCaptcha(th)\n");
      out.write("{\n");
      out.write("var captcha = th.value;\n");
      // Empty input, or input equal to the placeholder text held in CAP_DEF_TXT, counts as not
      // entered.
      out.write("if(captcha == '' || captcha == document.getElementById('CAP_DEF_TXT').value)\n");
      out.write("{\n");
      out.write("return false;\n");
      out.write("}\n");
      out.write("return true;\n");
      out.write("}\n");
      out.write("function reloadCaptcha(th)\n");
      out.write("{\n");
      out.write("if(hideCap == 0)\n");
      out.write("{\n");
      // Four parentNode steps lead from the refresh button up to the row div: input-actions,
      // input-group, the column div, then the row. The row holds the captcha img. Appending
      // milliseconds changes the src, for example t=123 then t=123456, which forces a new image
      // request.
      out.write("th=th.parentNode.parentNode.parentNode.parentNode;\n");
      out.write("var da = new Date();\n");
      out.write("th.getElementsByTagName('img')[0].src=th.getElementsByTagName('img')[0].src+da.getMilliseconds();//NO I18N\n");
      out.write("}\n");
      out.write("}\n");
      out.write("function playCaptcha()\n");
      out.write("{\n");
      out.write("if(hideCap == 0)\n");
      out.write("{   \n");
      // The hidden captchaPage field written at the end of the body holds Login, which maps to the
      // Login_Captcha list item that contains the bgsound and audio elements.
      out.write("if(document.getElementById('captchaPage').value==\"Login\"){page=\"Login_Captcha\";}//No I18N\n");
      out.write("else if(document.getElementById('captchaPage').value==\"SSOSAMLLogin_Page\"){page=\"SSOSAMLLogin_Page\";}//No I18N\n");
      out.write("var div = document.getElementById(page);\n");
      out.write("var date = new Date();\n");
      out.write("var isIE = false || !!document.documentMode;\n");
      out.write("var isEdge = !isIE && !!window.StyleMedia;\n");
      // document.documentMode is defined only in Internet Explorer, which gets the bgsound
      // element; other browsers use the audio element at 0.9 playback rate.
      out.write("if(isIE)\n");
      out.write("{\n");
      out.write("div.getElementsByTagName('bgsound')[0].src= \"");
      out.print(audioUrl);
      out.write("\"+date.getMilliseconds();\n");
      out.write("}\n");
      out.write("else\n");
      out.write("{\n");
      out.write("div.getElementsByTagName('audio')[0].src= \"");
      out.print(audioUrl);
      out.write("\"+date.getMilliseconds();\n");
      out.write("div.getElementsByTagName('audio')[0].playbackRate ='0.9';\n");
      out.write("div.getElementsByTagName('audio')[0].play();\n");
      out.write("}\n");
      out.write("}\n");
      out.write("disableButtons(3200);\n");
      out.write("}\n");
      // Blocks clicks on the audio and refresh buttons for val milliseconds; both callers pass
      // 3200, slightly under the 3500 ms disconnect above.
      out.write("function disableButtons(val) {\n");
      out.write("document.getElementById('audioButton').style.pointerEvents = 'none';//No I18N\n");
      out.write("document.getElementById('refreshButton').style.pointerEvents = 'none';//No I18N\n");
      out.write("setTimeout(function(){\n");
      out.write("document.getElementById('audioButton').style.pointerEvents = 'auto';//No I18N\n");
      out.write("document.getElementById('refreshButton').style.pointerEvents = 'auto';//No I18N\n");
      out.write("}, val);\n");
      out.write("}\n");
      out.write("//Ending");
      out.write("</script>");
// When captcha is active, the DIGEST input here is what makes validateLogin run validateCaptcha.
if(hideCap == 0)
{
      out.write("\n");
      out.write("<bgsound  id=\"ieAudio\" name=\"ieAudio\"/>\t");
      out.write("\n");
      out.write("<audio id=\"nonIe\" name=\"nonIe\" type=\"audio/wav\" src=\"\"></audio>\t");
      out.write("\n");
      out.write("<div class=\"captcha fw-mt-10\">");
      out.write("<div class=\"row\">");
      out.write("<div class=\"fw-col-md-6\">");
      out.write("<img tabindex=\"-1\" name=\"hipImg\" id=\"hipImg\" src=\"");
      out.print(imgUrl);
      out.write("\" />");
      out.write("</div>");
      out.write("<div class=\"fw-col-md-6 fw-pl-0\">");
      out.write("<div class=\"input-group fluid-width fw-captcha-input fw-mt-10\">");
      out.write("<input type=\"text\" class=\"form-control\" name=\"DIGEST\"  placeholder=\"");
      out.print(captchaBundle.getString("ads.login.page.captcha.defaut_text"));
      out.write("\">");
      out.write("<input type=\"hidden\" id=\"CAP_DEF_TXT\" value=\"");
      out.print(captchaBundle.getString("ads.login.page.captcha.defaut_text"));
      out.write("\">");
      out.write("<div class=\"input-actions\">");
      out.write("");
// Audio is offered only when the value is exactly true (case-sensitive). Without it, the refresh
// button takes the last class so it ends the input group.
if(enAudioCaptcha !=null && enAudioCaptcha.equals("true")){
      out.write("\n");
      out.write("<div class=\"input-addon\" id=\"refreshButton\" onclick=\"reloadCaptcha(this);\"><i class=\"fw-inline-icon fw-icn-captcha-refresh\" data-toggle=\"tooltip\" title=\"");
      out.print(captchaBundle.getString("ads.logon.captcha_button.click_to_refersh"));
      out.write("\" data-placement=\"bottom\"></i></div>");
      out.write("<div class=\"input-addon last\" id=\"audioButton\" onclick=\"play('start');\"><i class=\"fw-inline-icon fw-icn-captcha-speaker\"  data-toggle=\"tooltip\" title=\"");
      out.print(captchaBundle.getString("ads.logon.captcha_button.click_to_play"));
      out.write("\" data-placement=\"bottom\"></i></div>");
      out.write("");
}else{
      out.write("\n");
      out.write("<div class=\"input-addon last\" id=\"refreshButton\" onclick=\"reloadCaptcha(this);\"><i class=\"fw-inline-icon fw-icn-captcha-refresh\" data-toggle=\"tooltip\" title=\"");
      out.print(captchaBundle.getString("ads.logon.captcha_button.click_to_refersh"));
      out.write("\" data-placement=\"bottom\"></i></div>");
      out.write("");
}
      out.write("</div>");
      out.write("</div>");
      out.write("</div>");
      out.write("</div></div>");
}
      out.write('\n');
      out.write("</li>");
      out.write("<li class=\"btn-login\">");
      out.write("<button class=\"btn btn-primary\" autofocus>");
      out.print(bundle.getString("o365.login_page.login_button"));
      out.write("</button>\n");
 // For an unverified visitor: an unchanged admin password shows the first-time hint; otherwise the
 // forgot-password link appears if enabled. Non-en_US locales narrow the hint to fit longer text.
 if(!isUserVerified){
      if(!isPasswordChanged){
      out.write("\n");
      out.write("<span class=\"login-hint o365-ml-10\" ");
if(!localeName.equals("en_US")){
      out.write("style=\"max-width:250px;margin-top:0;\" ");
}
      out.write(" >");
      out.print(bundle.getString("o365.login_page.first_time_user"));
      out.write("</span> ");
}else if(isForgetPwdEnabled){
      out.write("\n");
      out.write("<a href=\"/help/kb/admin-forgot-password.html\" target=\"_blank\" class=\"pull-right o365-mt-10 login-forgot\">");
      out.print(bundle.getString("o365.login_page.text.forgot_password"));
      out.write("</a>\n");
}}
 // Same hints for a verified user with a name. A verified user without a j_username attribute gets
 // neither block.
 if(userName != null && isUserVerified){
      if(!isPasswordChanged){
      out.write("\n");
      out.write("<span class=\"login-hint o365-ml-10\" ");
if(!localeName.equals("en_US")){
      out.write("style=\"max-width:250px;margin-top:0;\" ");
}
      out.write(" >");
      out.print(bundle.getString("o365.login_page.first_time_user"));
      out.write("</span> ");
}else if(isForgetPwdEnabled){
      out.write("\n");
      out.write("<a href=\"/help/kb/admin-forgot-password.html\" target=\"_blank\" class=\"pull-right o365-mt-10 login-forgot\">");
      out.print(bundle.getString("o365.login_page.text.forgot_password"));
      out.write("</a>\n");
}}
      out.write("</li>");
      out.write("</ul>");
      out.write("</div>");
      out.write('\n');
      out.print("<input type=\"hidden\" name=\""+"AUTHRULE_NAME"+"\" value=\"Authenticator\">");
      out.print("<input type=\"hidden\" name=\"domainName\" id=\"domainName\" value=\""+AuthConstants.O365_AUTHENTICATION+"\">");
      out.write("</form>");
 } 
      out.write("\t\n");
      // The slide panel gets display:none once a licence is purchased; otherwise the display value
      // is left empty and the default applies.
      out.write("<div class=\"login-slides\" style=\"height: 134px;padding-top:10px!important;display: ");
if(isLicensePurchased){
      out.write("none");
}
      out.write("\">");
      out.write("<ul class=\"loginslider\">");
      out.write("<li>");
      out.write("<span class=\"slider-icon slide-4\"></span>");
      out.write("<span class=\"slider-content\"> <h2>");
      out.print(bundle.getString("o365.login_page.slide.title.reports"));
      out.write("</h2>\n");
      out.write("<p>");
      out.print(bundle.getString("o365.login_page.slide.content.reports"));
      out.write("\n");
      out.write("<a href=\"https://www.vendor.example/office365-management-reporting/features.html?prd=login\" class=\"slider-link\" target=\"blank\">");
      out.print(bundle.getString("o365.common.text.know_more"));
      out.write("</a></p>");
      out.write(" </span>");
      out.write("</li>");
      out.write("<li>");
      out.write("<span class=\"slider-icon slide-1\"></span>");
      out.write("<span class=\"slider-content\"> <h2>");
      out.print(bundle.getString("o365.login_page.slide.title.management"));
      out.write("</h2>\n");
      out.write("<p>");
      out.print(bundle.getString("o365.login_page.slide.content.management"));
      out.write("\n");
      out.write("<a href=\"https://www.vendor.example/office365-management-reporting/features.html?prd=login\" class=\"slider-link\" target=\"blank\">");
      out.print(bundle.getString("o365.common.text.know_more"));
      out.write("</a></p>");
      out.write("</li>");
      out.write("<li>");
      out.write("<span class=\"slider-icon slide-2\"></span>");
      out.write("<span class=\"slider-content\"> <h2>");
      out.print(bundle.getString("o365.login_page.slide.title.auditing_and_compliance"));
      out.write("</h2>\n");
      out.write("<p>");
      out.print(bundle.getString("o365.login_page.slide.content.auditing_and_compliance"));
      out.write("\n");
      out.write("<a href=\"https://www.vendor.example/office365-management-reporting/features.html?prd=login\" class=\"slider-link\" target=\"blank\">");
      out.print(bundle.getString("o365.common.text.know_more"));
      out.write("</a></p>");
      out.write(" </span>");
      out.write("</li>");
      out.write("<li>");
      out.write("<span class=\"slider-icon slide-6\"></span>");
      out.write("<span class=\"slider-content\"> <h2>");
      out.print(bundle.getString("o365.login_page.slide.title.monitoring"));
      out.write("</h2>\n");
      out.write("<p>");
      out.print(bundle.getString("o365.login_page.slide.content.monitoring"));
      out.write("\n");
      out.write("<a href=\"https://www.vendor.example/office365-management-reporting/office-365-monitoring-tool.html?prd=login\" class=\"slider-link\" target=\"blank\">");
      out.print(bundle.getString("o365.common.text.know_more"));
      out.write("</a></p>");
      out.write(" </span>");
      out.write("</li>");
      out.write("<li>");
      out.write("<span class=\"slider-icon slide-5\"></span>");
      out.write("<span class=\"slider-content\"> <h2>");
      out.print(bundle.getString("o365.login_page.slide.title.delegation"));
      out.write("</h2>\n");
      out.write("<p>");
      out.print(bundle.getString("o365.login_page.slide.content.delegation"));
      out.write("\n");
      out.write("<a href=\"https://www.vendor.example/office365-management-reporting/features.html?prd=login\" class=\"slider-link\" target=\"blank\">");
      out.print(bundle.getString("o365.common.text.know_more"));
      out.write("</a></p>");
      out.write(" </span>");
      out.write("</li>");
      out.write("</ul>");
      out.write("</div>");
      out.write("</div>");
      out.write("</div>");
      out.write("<div class=\"o365-login-footer\">");
      out.write("<p>");
      out.print(bundle.getString("o365.login_page.footer.best_view"));
      out.write("</p>\n");
      out.write("<p>");
      out.print(bundle.getString("o365.login_page.footer.copyright"));
      out.write("</p>");
      out.write("</div>");
      out.write("<script type=\"text/javascript\">");
      out.write("$(document).ready(function()\n");
      out.write("{\n");
      // Starts the slider with auto-advance and no controls, and applies the icheck minimal style
      // to checkbox and radio inputs.
      out.write("var opt = {controls:false,auto:true};\n");
      out.write("$('.loginslider').bxSlider(opt);//No I18N\n");
      out.write("$(\"input[type=checkbox],input[type=radio]\").iCheck( //No I18N\n");
      out.write("{\n");
      out.write("checkboxClass: 'icheckbox_minimal',//NO I18N\n");
      out.write("radioClass: 'iradio_minimal',//NO I18N\n");
      out.write("increaseArea: '20%' // optional\n");
      out.write("});\n");
      out.write("});");
      out.write("</script>");
      // Read by playCaptcha to locate the captcha container.
      out.write("<input type=\"hidden\" id=\"captchaPage\" value=\"Login\">");
      out.write("</body></html>");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly. For any other throwable, committed output is
      // flushed and uncommitted output cleared, then the page context's exception handling runs.
      // An IOException during flush or clear is dropped so that the original throwable is the one
      // reported.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try {
            if (response.isCommitted()) {
              out.flush();
            } else {
              out.clearBuffer();
            }
          } catch (IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        else throw new ServletException(t);
      }
    } finally {
      // Runs on success and on failure, returning the page context to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
