/*
 * Serves a demo landing page whose markup is almost entirely fixed: a header with links, a banner
 * with two one-click login forms, a feature grid, and a footer that loads an external chat widget
 * script. The container calls _jspInit once and then _jspService for each request. _jspService
 * rejects unsupported methods, gets a PageContext, streams the markup through that context's
 * JspWriter, and always releases the context in finally. Only three things vary: the URL-encoded
 * form actions, the AuthConstants.O365_AUTHENTICATION value, and the rule-name attribute written
 * into each form. The static fields are built once at class load and are only read afterwards.
 */
package org.apache.jsp.jsp.common;

import com.manageengine.o365.server.authentication.AuthConstants;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet for the demo login page; the JspSourceDependent and JspSourceImports interfaces let the
 * container query its dependency map and import sets through the three getters below.
 */
public final class DemoLogin_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent,
                 org.apache.jasper.runtime.JspSourceImports {

  /**
   * Shared factory that hands out and takes back the PageContext used by every request.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.Map<java.lang.String,java.lang.Long> _jspx_dependants;

  static {
    // A null dependency map means the container is given no included files to track for this page.
    _jspx_dependants = null;
  }

  /**
   * The import sets tell the container's expression resolution which packages and classes this
   * page's source imported; both sets are filled once in the static block and are never changed
   * after it.
   */
  private static final java.util.Set<java.lang.String> _jspx_imports_packages;

  private static final java.util.Set<java.lang.String> _jspx_imports_classes;

  static {
    _jspx_imports_packages = new java.util.HashSet<>();
    _jspx_imports_packages.add("javax.servlet");
    _jspx_imports_packages.add("javax.servlet.jsp");
    _jspx_imports_packages.add("javax.servlet.http");
    _jspx_imports_classes = new java.util.HashSet<>();
    _jspx_imports_classes.add("com.manageengine.o365.server.authentication.AuthConstants");
    _jspx_imports_classes.add("com.adventnet.authentication.PAM");
  }

  /**
   * Set in _jspInit, before any request is served; neither field is read by _jspService in this
   * class.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.tomcat.InstanceManager _jsp_instancemanager;

  public java.util.Map<java.lang.String,java.lang.Long> getDependants() {
    return _jspx_dependants;
  }

  public java.util.Set<java.lang.String> getPackageImports() {
    return _jspx_imports_packages;
  }

  public java.util.Set<java.lang.String> getClassImports() {
    return _jspx_imports_classes;
  }

  /**
   * Runs once per servlet instance and takes the expression factory and instance manager from this
   * servlet's ServletContext and ServletConfig.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
  }

  public void _jspDestroy() {
  }

  /**
   * Handles one request: the method check, then context setup, then writing the markup, then error
   * handling; each step relies on the one before it.
   */
  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    // The method check is skipped for ERROR dispatches, so this page can still render as an error
    // page whatever method the original request used.
    if (!javax.servlet.DispatcherType.ERROR.equals(request.getDispatcherType())) {
      final java.lang.String _jspx_method = request.getMethod();
      // Any method except GET, POST or HEAD, for example PUT or DELETE, gets a 405 and returns
      // before a PageContext is created, so finally has nothing to release.
      if (!"GET".equals(_jspx_method) && !"POST".equals(_jspx_method) && !"HEAD".equals(_jspx_method)) {
        response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED, "JSPs only permit GET POST or HEAD");
        return;
      }
    }

    final javax.servlet.jsp.PageContext pageContext;
    // Declared outside try so the catch and finally blocks can still reach the writer and the
    // context if setup fails partway.
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      response.setContentType("text/html");
      // Arguments are: no error page URL, a session is needed, an 8192-character buffer, and
      // autoflush on; with autoflush, output past 8192 characters commits the response early.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // _jspx_out keeps the original writer so the catch block works with the same buffer that
      // this try block wrote to.
      _jspx_out = out;

      out.write("\n");
      out.write("<!DOCTYPE html>\n");
      out.write("<html><head><!--IE Browser Fix - Dont add this in other places-->\n");
      out.write("<meta http-equiv=\"X-UA-Compatible\" content=\"IE=100\" /><meta name=\"O365_LOGIN_PAGE\" content=\"O365_LOGIN_PAGE\" />\n");
      out.write("<link rel=\"stylesheet\" href=\"/webclient/assets/demo.css?bN=4208\"/><title>O365 Manager Plus</title>");

      out.write("</head><body><div class=\"header\"><div class=\"container\"><div class=\"header_inner\"><div class=\"logo\"><a href=\"https://www.vendor.example/office365-management-reporting/?prd=demo\" title=\"ExampleCorp O365Manager Plus\">\n");
      out.write("<img src=\"images/me-o365-logo-b.png\" alt=\"O365 Manager Plus\" title=\"ExampleCorp O365 Manager Plus\" border=\"0\">\n");
      out.write("</a></div><div class=\"header-rhs\"><div class=\"sm-menu\"><ul><li><a href=\"https://forums.vendor.example/o365-manager-plus\" target=\"_blank\">Discussion Forum</a></li>");
                out.write("<li><a href=\"https://www.vendor.example/office365-management-reporting/features.html?prd=demo\" target=\"_blank\">Features</a></li>");
              out.write("\n");

      out.write("<li class=\"last-child\"><a class=\"toll-free\">Toll-Free: <strong>1-800-555-0100</strong></a></li>");
              out.write("</ul></div><div class=\"big-menu\"><ul><li><a href=\"https://www.vendor.example/office365-management-reporting/download.html?prd=demo\" target=\"_blank\"><i class=\"icn icn-download\"></i>Download Free Trial</a></li>");
              out.write("<li><a href=\"https://www.vendor.example/office365-management-reporting/demo.html?prd=demo\" target=\"_blank\"><i class=\"icn icn-personalize-demo\"></i>Personalize Demo</a></li>");
              out.write("\n");

      out.write("<li class=\"last-child\"><a href=\"https://www.vendor.example/office365-management-reporting/help/\" target=\"_blank\"><i class=\"icn icn-help\"></i>Help</a></li>");
              out.write("</ul></div></div></div></div></div><div class=\"banner\"><div class=\"container\"><div class=\"banner_inner\"><div class=\"span_1\"><div class=\"banner_txt\"><p>End-to-End Office 365 Solution</p> ");
                out.write("\n");

      out.write("<h1>O365 Manager Plus Online Demo</h1> ");
                out.write("\n");

      out.write("<div class=\"line\"></div><div class=\"fea-list\"><ul><li><a href=\"https://www.vendor.example/office365-management-reporting/office-365-auditing-tool.html?prd=demo\" target=\"_blank\">Office 365 reporting & auditing</a></li>");
                out.write("<li><a href=\"https://www.vendor.example/office365-management-reporting/office365-management-tool.html?prd=demo\" target=\"_blank\">CSV based user/mailbox provisioning</a></li>");
                out.write("</ul><ul class=\"pull-right\"><li><a href=\"https://www.vendor.example/office365-management-reporting/office-365-reporting-tool.html?prd=demo\" target=\"_blank\">200+predefined actionable reports</a></li>");
                out.write("<li><a href=\"https://www.vendor.example/office365-management-reporting/office-365-delegation.html?prd=demo\" target=\"_blank\">Domain based help desk delegation</a></li>");
                out.write("</ul></div></div></div><div class=\"span_2\"><div class=\"banner_actions\"><p>Login as</p>");
                out.write("\n");

      // Each form posts to j_security_check; encodeURL may add the session id to the action when
      // cookies are not in use.
      out.write("<form method='post' name='login' action='");
      out.print(response.encodeURL("j_security_check") );
      out.write("'>\n");
      // The login fields are hidden inputs, so pressing the button submits j_username, j_password,
      // the rule-name field and domainName with no typing.
      out.write("<input type=\"hidden\" name=\"j_username\" value=\"admin\"><input type=\"hidden\" name=\"j_password\" value=\"admin\"><input type=\"hidden\" name=\"");
      // The field name is the literal string AUTHRULE_NAME, with the value Authenticator, not a
      // constant taken from another class.
      out.print("AUTHRULE_NAME");
      out.write("\" value=\"Authenticator\"><input type=\"hidden\" name=\"domainName\" id=\"domainName\" value=\"");
      // domainName is set from AuthConstants.O365_AUTHENTICATION; both forms also reuse the id
      // domainName.
      out.print(AuthConstants.O365_AUTHENTICATION);
      // Autofocus on the Administrator button means pressing Enter on page load submits the first
      // form.
      out.write("\"><button autofocus=\"autofocus\" href=\"#\" class=\"btn btn-primary\"><i class=\"icn icn-user-admin\"></i> Administrator</button>");
              out.write("</form><form method='post' name='login' action='");
      out.print(response.encodeURL("j_security_check") );
      // The second form differs from the first only in j_username and in the button label and
      // style.
      out.write("'><input type=\"hidden\" name=\"j_username\" value=\"operator\"><input type=\"hidden\" name=\"j_password\" value=\"admin\"><input type=\"hidden\" name=\"");
      out.print("AUTHRULE_NAME");
      out.write("\" value=\"Authenticator\"><input type=\"hidden\" name=\"domainName\" id=\"domainName\" value=\"");
      out.print(AuthConstants.O365_AUTHENTICATION);
      out.write("\"><button href=\"#\" class=\"btn btn-default\"><i class=\"icn icn-user-technician\"></i> Technician</button>");
              out.write("</form></div></div></div></div></div><div class=\"content\"><div class=\"container\"><div class=\"content_inner\"><div class=\"row\"><div class=\"split-4\"><div class=\"span-1\"><i class=\"icn icn-demo-3\"></i>\n");
      out.write("<h3><a href=\"https://www.vendor.example/office365-management-reporting/office-365-reporting-tool.html?prd=demo\" target=\"_blank\">Over 300 extensive reports</a></h3>");
              out.write("\n");

      out.write("<p>Gain valuable insights into Exchange Online, Azure Active Directory, OneDrive for Business, Skype for Business, and other services with exhaustive, preconfigured reports.</p>");
              out.write("</div></div><div class=\"split-4\"><div class=\"span-1\"><i class=\"icn icn-demo-1\"></i>\n");
      out.write("<h3><a href=\"https://www.vendor.example/office365-management-reporting/office365-management-tool.html?prd=demo\" target=\"_blank\">Office 365 Management</a></h3>");
              out.write("\n");

      out.write("<p>Manage mailboxes, users, groups, and contacts effortlessly in bulk. Reset users' passwords and assign or remove licenses easily.</p>");
              out.write("</div></div><div class=\"split-4 last-child\"><div class=\"span-1 pad_rit_0\"><i class=\"icn icn-demo-2\"></i>\n");
      out.write("<h3><a href=\"https://www.vendor.example/office365-management-reporting/office-365-auditing-tool.html?prd=demo\" target=\"_blank\">Advanced auditing and alerting</a></h3>");
              out.write("\n");

      out.write("<p>Track even the most granular user activities in your Office 365 environment, and get notified instantly about critical activities and changes via email.</p>");
              out.write("</div></div></div><div class=\"row\"><div class=\"split-4\"><div class=\"span-1\"><i class=\"icn icn-demo-8\"></i>\n");
      out.write("<h3><a href=\"https://www.vendor.example/office365-management-reporting/office-365-monitoring-tool.html?prd=demo\" target=\"_blank\">Real-time monitoring</a></h3>");
              out.write("\n");

      out.write("<p>Monitor the health and performance of Office 365 features and endpoints around the clock, and receive instant email notifications upon service outages.</p>");
              out.write("</div></div><div class=\"split-4\"><div class=\"span-1\"><i class=\"icn icn-demo-7\"></i>\n");
      out.write("<h3><a href=\"https://www.vendor.example/office365-management-reporting/office-365-delegation.html?prd=demo\" target=\"_blank\">Help desk Delegation</a></h3>");
              out.write("\n");

      out.write("<p>Create custom roles and delegate them to non-administrative users to reduce the workload of Office 365 admins. Audit admin and technician activities with built-in reports.</p>");
              out.write("</div></div><div class=\"split-4 last-child\"><div class=\"span-1\"><i class=\"icn icn-demo-5\"></i>\n");
      out.write("<h3><a href=\"https://www.vendor.example/office365-management-reporting/office-365-security-and-compliance-reports.html?prd=demo\" target=\"_blank\">Security & Compliance</a></h3>");
              out.write("\n");

      out.write("<p>Ensure compliance and security by continuously monitoring admin and user activities, mailbox security, and password settings.</p>");
              // The footer notice is fixed text and does not depend on which account logs in.
              out.write("</div></div></div></div></div></div><div class=\"footer\"><div class=\"container\">For security reasons, few administrative features are disabled in the online demo.");
         // The inline script sets up a global configuration object and then injects a deferred
         // script tag before the page's first script element, so the widget loads without blocking
         // rendering.
         out.write("</div></div><script type=\"text/javascript\">var $zoho=$zoho || {};$zoho.salesiq = $zoho.salesiq || {widgetcode:\"YOUR_SALESIQ_WIDGET_CODE\", values:{},ready:function(){}};//NO I18N\n");
         out.write("var d=document;s=d.createElement(\"script\");\n");
         out.write("s.type=\"text/javascript\";s.id=\"zsiqscript\";\n");
         out.write("s.defer=true;s.src=\"https://salesiq.zoho.com/widget\";\n");
         out.write("t=d.getElementsByTagName(\"script\")[0];\n");
         out.write("t.parentNode.insertBefore(s,t);\n");
         out.write("d.write(\"<div id='zsiqwidget'></div>\");</script></body></html>");
    } catch (java.lang.Throwable t) {
      // SkipPageException ends page processing on purpose, so it is ignored here; every other
      // Throwable goes to error handling.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        // A buffer size of 0 means the writer has nothing buffered to flush or discard.
        if (out != null && out.getBufferSize() != 0)
          try {
            // Once headers are committed the page cannot be replaced, so buffered output is
            // flushed; otherwise the partial HTML is discarded so an error page can be sent
            // cleanly.
            if (response.isCommitted()) {
              out.flush();
            } else {
              out.clearBuffer();
            }
          } catch (java.io.IOException e) {}
        // With a PageContext, the error is forwarded to the container's error page mechanism; if
        // getPageContext itself failed, it is rethrown wrapped in a ServletException.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        else throw new ServletException(t);
      }
    } finally {
      // Runs on every path after the method check, including when _jspx_page_context is still null
      // because setup failed.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
