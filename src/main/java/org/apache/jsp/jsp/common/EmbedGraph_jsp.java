/*
 * Serves a full-screen page that shows a single exported dashboard graph and keeps it refreshed.
 * On the server side it only writes fixed HTML and JavaScript, plus three localized strings from a
 * JSON resource bundle. In the browser, the ready handler reads id and refresh from the query
 * string and loads graph metadata with a synchronous POST. It then calls loadGraph, which posts
 * the graph parameters, retries while the report is still running, and hands the returned config
 * to Highcharts. A refresh button and a repeating timer call loadGraph again in real-time mode.
 */
package org.apache.jsp.jsp.common;

import com.manageengine.ads.fw.i18n.I18N;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

/**
 * Servlet for the embeddable graph page; its setup, import reporting and error handling follow the
 * same container contract as the other page servlets.
 */
public final class EmbedGraph_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent,
                 org.apache.jasper.runtime.JspSourceImports {

  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.Map<java.lang.String,java.lang.Long> _jspx_dependants;

  static {
    // No dependant files are tracked for this page, so getDependants returns null.
    _jspx_dependants = null;
  }

  private static final java.util.Set<java.lang.String> _jspx_imports_packages;

  private static final java.util.Set<java.lang.String> _jspx_imports_classes;

  static {
    _jspx_imports_packages = new java.util.HashSet<>();
    _jspx_imports_packages.add("javax.servlet");
    _jspx_imports_packages.add("javax.servlet.jsp");
    _jspx_imports_packages.add("javax.servlet.http");
    _jspx_imports_classes = new java.util.HashSet<>();
    _jspx_imports_classes.add("org.json.JSONObject");
    _jspx_imports_classes.add("com.manageengine.ads.fw.i18n.I18N");
  }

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
   * Runs once per instance before requests; the fields it sets are not used by _jspService here.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
  }

  public void _jspDestroy() {
  }

  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    // ERROR dispatches bypass the method filter so this page can render as an error target for any
    // method.
    if (!javax.servlet.DispatcherType.ERROR.equals(request.getDispatcherType())) {
      final java.lang.String _jspx_method = request.getMethod();
      // Unsupported methods get a 405 before any output or context is created.
      if (!"GET".equals(_jspx_method) && !"POST".equals(_jspx_method) && !"HEAD".equals(_jspx_method)) {
        response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED, "JSPs only permit GET POST or HEAD");
        return;
      }
    }

    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      response.setContentType("text/html");
      // Null error page, session required, 8192-character buffer, autoflush enabled.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("<html><head><meta http-equiv=\"X-UA-Compatible\" content=\"IE=100\"/>\n");
      out.write("<link rel=\"stylesheet\" href=\"/webclient/assets/webclient.css?bN=4208\"/><script type=\"text/javascript\" src=\"/webclient/vendor/js/jquery.js?bN=4208\"></script><script type=\"text/javascript\" src=\"/webclient/vendor/js/highcharts.js?bN=4208\"></script><script type=\"text/javascript\" src=\"/webclient/vendor/js/data.js?bN=4208\"></script>");
          // The bundle is built once per request from the request's locale data; optString with
          // the key as its default makes a missing key print the key text itself, e.g.
          // o365.charts.loading.
          JSONObject rb = new JSONObject(I18N.getInstance().getJSBundle(request));
      // loadGraph(params, isRealTime) stores the mode in params.isRealtime, shows the matching
      // loading overlay, and removes any earlier data-status placeholder before the request.
      out.write("<script>function loadGraph(params, isRealTime)\n");
      out.write("{\n");
      out.write("params.isRealtime = isRealTime;\n");
      out.write("if (isRealTime)\n");
      out.write("{\n");
      out.write("$(\".loadingrt\").css(\"display\", \"block\"); //No I18N\n");
      out.write("$(\".loading\").css(\"display\", \"none\"); //No I18N\n");
      out.write("}\n");
      out.write("else\n");
      out.write("{\n");
      out.write("$(\".loading\").css(\"display\", \"block\"); //No I18N\n");
      out.write("$(\".loadingrt\").css(\"display\", \"none\"); //No I18N\n");
      out.write("}\n");
      out.write("$(\".data-status\").remove(); //No I18N\n");
      out.write("var graphObj = {};\n");
      out.write("$.ajax({\n");
      // The graph request is asynchronous; the params object is sent as one JSON string in the
      // params form field.
      out.write("url: \"/RestAPI/UA/Dashboard?operation=getGraph\", //No I18N\n");
      out.write("data: {\n");
      out.write("\"params\": JSON.stringify(params)//No I18N\n");
      out.write("},\n");
      out.write("async: true,\n");
      out.write("type: 'POST', //NO I18N\n");
      out.write("dataType: 'json', //NO I18N\n");
      out.write("}).done(function (json) {\n");
      out.write("graphObj = json;\n");
      out.write("//console.log(json);\n");
      // While the server reports the report as still running, the handler schedules another
      // non-real-time load after 4000 ms and returns, leaving the overlay visible, so polling
      // continues until a finished result arrives.
      out.write("if (graphObj.IS_REPORT_RUNNING)\n");
      out.write("{\n");
      out.write("setTimeout(function () {\n");
      out.write("loadGraph(params, false)\n");
      out.write("}, 4000);\n");
      out.write("return;\n");
      out.write("}\n");
      // Both overlays are hidden once a finished result comes back, whichever mode started the
      // load.
      out.write("$(\".loadingrt\").css(\"display\", \"none\"); //No I18N\n");
      out.write("$(\".loading\").css(\"display\", \"none\"); //No I18N\n");
      // An empty data object or zero columns destroys any existing chart, shows the localized
      // no-data message in the chart area and returns, so no empty chart is drawn over it.
      out.write("if (Object.keys(json.data).length <= 0 || json.data.columns.length <= 0)\n");
      out.write("{\n");
      out.write("if ($('body').find('.db-chart-content').highcharts() != null)\n");
      out.write("$('body').find('.db-chart-content').highcharts().destroy(); //No I18N\n");
      out.write("var noDataDiv = '<div class=\"data-status\" style=\"height:100%;border:0;\"><div class=\"no-data\" ><i class=\"o365-icon icn-no-data-info\"></i><span class=\"o365-thin-bold\" style=\"position:absolute;margin-top:9px;font-size:13px;line-height:32px\">");
      out.print(Login_jsp.escapeJsString(rb.optString("o365.common.text.no_data_avail","o365.common.text.no_data_avail")));
      out.write("</span></div></div>'; //NO I18N\n");
      out.write("$('body').find(\".db-chart-content\").html(noDataDiv);//No I18N\n");
      out.write("return;\n");
      out.write("}\n");
      // Pie data-label formatters arrive as source text; format is cleared so Highcharts uses the
      // formatter, and the text is wrapped in parentheses and evaluated to turn it into a
      // function.
      out.write("if (graphObj.plotOptions != null && graphObj.plotOptions.pie != null)\n");
      out.write("{\n");
      out.write("var plotOptions = graphObj.plotOptions;\n");
      out.write("var pie = plotOptions.pie;\n");
      out.write("var dataLabels = pie.dataLabels;\n");
      out.write("dataLabels.format = null;\n");
      out.write("var formatter = eval(\"(\" + dataLabels.formatter + \")\");\n");
      out.write("dataLabels.formatter = formatter;\n");
      out.write("}\n");
      // The same evaluation turns a tooltip pointFormatter string into a function; this line reads
      // graphObj.tooltip unconditionally, so the response must include a tooltip object.
      out.write("if (graphObj.tooltip.pointFormatter != null)\n");
      out.write("{\n");
      out.write("var tooltip = graphObj.tooltip;\n");
      out.write("var pointFormatter = eval(\"(\" + tooltip.pointFormatter + \")\");\n");
      out.write("tooltip.pointFormatter = pointFormatter;\n");
      out.write("}\n");
      // The config object from the server, with any formatters turned into functions, is passed
      // straight to Highcharts.
      out.write("$(\"body\").find('.db-chart-content').highcharts(graphObj); //No I18N\n");
      out.write("});\n");
      out.write("}\n");
      out.write("$(document).ready(function () {\n");
      // useUTC false makes Highcharts show times in the browser's local time zone.
      out.write("Highcharts.setOptions({\n");
      out.write("global: {\n");
      out.write("useUTC: false\n");
      out.write("}\n");
      out.write("});\n");
      // The query string is split on & and then on =, so for ?id=7&refresh=90 this gives expId 7
      // and a refresh of 90 minutes.
      out.write("var searchString = window.location.search.substring(1);\n");
      out.write("var request = searchString.split(\"&\");\n");
      out.write("var expId = -1;\n");
      out.write("var timeout = -1;\n");
      out.write("$.each(request, function () {\n");
      out.write("if (this.split(\"=\")[0] == \"id\")\n");
      out.write("{\n");
      out.write("expId = this.split(\"=\")[1];\n");
      out.write("}\n");
      out.write("else if (this.split(\"=\")[0] == \"refresh\")\n");
      out.write("{\n");
      // refresh is in minutes; 90 becomes 90 * 1000 * 60 = 5,400,000 ms.
      out.write("timeout = this.split(\"=\")[1] * 1000 * 60;\n");
      out.write("//console.log(timeout);\n");
      out.write("}\n");
      out.write("});\n");
      out.write("//console.log(expId);\n");
      out.write("var graphInfo = {};\n");
      out.write("$.ajax({\n");
      out.write("url: '/RestAPI/UA/Dashboard?operation=getExportedGraph', //No I18N\n");
      out.write("data: {\n");
      out.write("\"export_id\": expId//No I18N\n");
      out.write("},\n");
      // Synchronous on purpose, so graphInfo is filled in before gId, accId and userId are copied
      // into params below; with async true they would be undefined.
      out.write("async: false,\n");
      out.write("type: 'POST', //NO I18N\n");
      out.write("dataType: 'json', //NO I18N\n");
      out.write("}).done(function (json) {\n");
      out.write("graphInfo = json;\n");
      out.write("$(\".chart-title\").text(json.title); //No I18N\n");
      out.write("$(document).prop(\"title\", json.title); //No I18N\n");
      out.write("/* $(\".data-status\").html(\"Graph ID=\"+json.gId+\"<br>UserId=\"+json.userId+\"<br>accId=\"+json.accId); */\n");
      out.write("});\n");
      out.write("/* $(\".chart-title\").text(graphInfo.title);\n");
      out.write("$(document).prop(graphInfo.title); */\n");
      out.write("//console.log(graphInfo);\n");
      out.write("var data = {};\n");
      out.write("var params = {};\n");
      // The graph is identified by gId, accId and userId from the export lookup, not by the export
      // id, and fullScreen is always true.
      out.write("params.gId = graphInfo.gId;\n");
      out.write("params.accId = graphInfo.accId;\n");
      out.write("params.userId = graphInfo.userId;\n");
      out.write("params.fullScreen = true;\n");
      out.write("data.params = params;\n");
      // The first load runs in non-real-time mode; later loads from the button or the timer run in
      // real-time mode.
      out.write("loadGraph(params, false);\n");
      out.write("//console.log(data);\n");
      out.write("$(\".refresh\").click(function () { //No I18N\n");
      out.write("//alert(\"clicked\");\n");
      out.write("loadGraph(params, true);\n");
      out.write("});\n");
      // A missing refresh, anything under 60 minutes, or a non-numeric value falls back to 60
      // minutes; refresh=30 gives 1,800,000 ms, below 60, so it becomes 3,600,000. A value like
      // abc gives NaN, which fails the isNumeric check.
      out.write("if (timeout == -1 || timeout / (60 * 1000) < 60 || !$.isNumeric(timeout))\n");
      out.write("{\n");
      out.write("timeout = 60 * 60 * 1000;\n");
      out.write("}\n");
      // The interval is never cleared, so real-time reloads repeat for as long as the page stays
      // open.
      out.write("var interval = setInterval(function () {\n");
      out.write("loadGraph(params, true);\n");
      out.write("}, timeout);\n");
      out.write("});</script></head><body bgcolor=white><div class=\"o365-db-wrapper\"><div class=\"db-chart-container\" style=\"position:relative;height:100%\"><div class=\"db-chart-header\"><span class=\"chart-title\"></span> <ul class=\"db-tool-set\"><li class=\"refresh\"><a style=\"cursor:pointer\">\n");
      out.write("<i class=\"o365-icon icn-refresh\"></i>\n");
      // The loading overlays start hidden and cover the chart at 0.75 opacity while loadGraph
      // runs.
      out.write("</a></li></ul></div><div class=\"db-chart-content\" style=\"height:95%\"><div class=\"data-status\" style=\"height:100%;border:0;\"></div></div><div class=\"loading\" style=\"position:absolute;top:0;left:0;width:100%;background:white;opacity:0.75;height:100%;display:none\"><div style=\"position:absolute;top:50%;left:43%;\"><img src=\"/webclient/images/loader-sm.gif\">\n");
      out.write("<span class=\"o365-thin-bold\" style=\"line-height:32px;font-size:13px\">");
      // The standard loading overlay label, falling back to its key text when the bundle lacks it.
      out.print(rb.optString("o365.charts.loading","o365.charts.loading"));
      out.write("</span>");

      out.write("</div></div><div class=\"loadingrt\" style=\"position:absolute;top:0;left:0;width:100%;background:white;opacity:0.75;height:100%;display:none\"><div style=\"position:absolute;top:50%;left:43%;\"><img src=\"/webclient/images/loader-sm.gif\"> <span class=\"o365-thin-bold\" style=\"line-height:32px;font-size:13px\">");
      // The real-time overlay has its own label, so a refresh can be told apart from the first
      // load.
      out.print(rb.optString("o365.charts.loading_realtime","o365.charts.loading_realtime"));
      out.write("</span>");
      out.write("</div></div></div></div></body></html>");
    } catch (java.lang.Throwable t) {
      // SkipPageException is ignored; any other failure discards buffered output if the response
      // is still uncommitted, or flushes it if already committed.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try {
            if (response.isCommitted()) {
              out.flush();
            } else {
              out.clearBuffer();
            }
          } catch (java.io.IOException e) {}
        // The error goes to the page context's handler when one exists; otherwise it is rethrown
        // wrapped in a ServletException.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        else throw new ServletException(t);
      }
    } finally {
      // Releases the context on every path that reached the try block, including when setup failed
      // and the context is still null.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
