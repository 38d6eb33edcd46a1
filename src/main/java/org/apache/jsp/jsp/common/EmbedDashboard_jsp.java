/*
 * Renders a standalone HTML dashboard for the exported dashboard named by the id request
 * parameter. On the server it loads the localized string bundle and the exported dashboard record,
 * then writes the tile markup with placeholder zeros. It also writes an inline script that, in the
 * browser, fills the tiles and builds one chart panel per layout container through POST calls to
 * the dashboard REST operations. USER_ID, O365_ACCOUNT_ID and SHOW_ALERTS from the record are
 * printed into that script as literals, and SHOW_ALERTS also picks tile widths, whether the alert
 * tile is written and where chart panels are attached.
 */
package org.apache.jsp.jsp.common;

import com.manageengine.ads.fw.i18n.I18N;
import com.manageengine.o365.server.dashboard.DashboardHandler;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

/**
 * Servlet for the page: the container calls _jspInit once before any request, _jspService for each
 * request, and _jspDestroy at shutdown.
 */
public final class EmbedDashboard_jsp extends org.apache.jasper.runtime.HttpJspBase
                                      implements org.apache.jasper.runtime.JspSourceDependent,
                                                 org.apache.jasper.runtime.JspSourceImports {

  /**
   * Shared by all instances, it supplies the per-request page contexts and the application context
   * used in _jspInit.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Filled once in the static block and returned as is by getPackageImports, so every caller sees
   * the same set.
   */
  private static final java.util.Set<java.lang.String> _jspx_imports_packages;

  /**
   * Filled once in the static block with the three classes imported at the top and returned as is
   * by getClassImports.
   */
  private static final java.util.Set<java.lang.String> _jspx_imports_classes;

  static {
    _jspx_imports_packages = new java.util.HashSet<>();
    _jspx_imports_packages.add("javax.servlet");
    _jspx_imports_packages.add("javax.servlet.jsp");
    _jspx_imports_packages.add("javax.servlet.http");
    _jspx_imports_classes = new java.util.HashSet<>();
    _jspx_imports_classes.add("org.json.JSONObject");
    _jspx_imports_classes.add("com.manageengine.o365.server.dashboard.DashboardHandler");
    _jspx_imports_classes.add("com.manageengine.ads.fw.i18n.I18N");
  }

  /**
   * Both fields are assigned in _jspInit from this servlet's config, so they are null until the
   * container has initialized the servlet.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.tomcat.InstanceManager _jsp_instancemanager;

  @Override
  public java.util.Map<java.lang.String,java.lang.Long> getDependants() {
    // Returning null reports that the page has no included source files whose timestamps need
    // tracking.
    return null;
  }

  @Override
  public java.util.Set<java.lang.String> getPackageImports() {
    return _jspx_imports_packages;
  }

  @Override
  public java.util.Set<java.lang.String> getClassImports() {
    return _jspx_imports_classes;
  }

  @Override
  public void _jspInit() {
    // Reads the servlet config, which is only available after the container has called init, so
    // this must not run from a constructor.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
  }

  @Override
  public void _jspDestroy() {
  }

  @Override
  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    final java.lang.String _jspx_method = request.getMethod();
    // Only GET, POST and HEAD pass, except when the request is dispatched as an error page, where
    // any method is let through. A PUT, for example, gets a 405 and returns before a page context
    // or session is created.
    if (!"GET".equals(_jspx_method) && !"POST".equals(_jspx_method) && !"HEAD".equals(_jspx_method) && !javax.servlet.DispatcherType.ERROR.equals(request.getDispatcherType())) {
      response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED, "JSPs only permit GET POST or HEAD");
      return;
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
      // Set before the page context and writer are obtained, so the header is in place before any
      // body text is buffered.
      response.setContentType("text/html");
      // No error page URL, a session is required (one is created or joined), the buffer is 8192
      // bytes, and it auto-flushes when full.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // The head loads the stylesheet and the script libraries (jQuery, Bootstrap, Highcharts and
      // its data module, the custom scrollbar) before the inline script, which calls $, Highcharts
      // and mCustomScrollbar as soon as the document is ready.
      out.write("<html><head>");
      out.write("<meta http-equiv=\"X-UA-Compatible\" content=\"IE=100\" />\n");

out.write("<link rel=\"stylesheet\" href=\"/webclient/assets/webclient.css?bN=4208\"/>");
out.write("<script type=\"text/javascript\" src=\"/webclient/vendor/js/jquery.js?bN=4208\"></script>");
out.write("<script type=\"text/javascript\" src=\"/webclient/vendor/js/bootstrap.js?bN=4208\"></script>");
out.write("<script type=\"text/javascript\" src=\"/webclient/vendor/js/highcharts.js?bN=4208\"></script>");
out.write("<script type=\"text/javascript\" src=\"/webclient/vendor/js/data.js?bN=4208\"></script>");
out.write("<script type=\"text/javascript\" src=\"/webclient/vendor/js/jquery.mCustomScrollbar.concat.min.js?bN=4208\"></script>");
 // Every label below is read with optString and the key itself as fallback, so a key missing from
 // the bundle shows the key text instead of failing.
 JSONObject rb = new JSONObject(I18N.getInstance().getJSBundle(request));
 // A missing or non-numeric id makes parseLong throw. The catch below then discards the buffered
 // head if nothing has been committed yet, and hands the throwable to the page context's exception
 // handling.
 JSONObject exportedDashboard = DashboardHandler.getExportedDashboard(Long.parseLong(request.getParameter("id")));
out.write("<title>");
// The title is printed as is. Labels that land inside single-quoted JavaScript strings further
// down are passed through Login_jsp.escapeJsString first.
out.print( rb.optString("o365.home.dashboard", "o365.home.dashboard"));
out.write("</title>");
out.write("<script>");
// On document ready, the alert detail modal is bound first. When it is shown, the clicked link's
// report-profile-id and object-id data attributes are POSTed as ALERT_DETAILS JSON to
// getAlertDetail. The response's ALERT_DATA pairs then replace the modal table's contents, one
// two-cell row per pair after a localized header row.
out.write("$(document).ready(function()\n{\n$('#alertDetailModal').on('show.bs.modal', function (event) {//No I18N\nvar trigger=$(event.relatedTarget);\nvar alertDetails={};\nalertDetails.REPORT_PROFILE_ID=trigger.data('report-profile-id');//No I18N\nalertDetails.OBJECT_ID=trigger.data('object-id');//No I18N\n$.ajax(\n{\nurl: '/RestAPI/UA/Dashboard?operation=getAlertDetail',//No I18N\ndata: {\"ALERT_DETAILS\":JSON.stringify(alertDetails)},//No I18N\nasync: true,\ntype : 'POST', //NO I18N\ndataType : 'json', //NO I18N\n}).done(function(adRespnse)\n{\n$('#alertDetailModal table.o365-table').html('');//No I18N\nvar detHeader='<thead><tr><th>");
out.print(Login_jsp.escapeJsString(rb.optString("o365.home.audit.column", "o365.home.audit.column")));
out.write("</th><th>");
out.print(Login_jsp.escapeJsString(rb.optString("o365.home.audit.value", "o365.home.audit.value")));
// On resize, each custom-height element is first set to 0px so its own size does not inflate the
// document height. It is then given the document height minus data-buffer-height, and that value
// is stored in the attribute named by data-attr. For example, a 900px document with a 160 buffer
// gives 740. Popup charts are resized to 90% of their great-grandparent box, and Highcharts is
// told to show times in local time.
out.write("</th></tr></thead>';\n$('#alertDetailModal table.o365-table').append(detHeader);//No I18N\nvar detBody='<tbody>';\n$.each(adRespnse.ALERT_DATA,function(){\nvar rowData=this;\nvar detRow='<tr><td style=\"max-width:100px;word-wrap: break-word;\">'+rowData[0]+'</td><td style=\"max-width:100px;word-wrap: break-word;\">'+rowData[1]+'</td></tr>';\ndetBody=detBody+detRow;\n});\ndetBody=detBody+'</tbody>';\n$('#alertDetailModal table.o365-table').append(detBody);//No I18N\n});\n});\n$(window).resize(function(){\n$('[data-toggle=custom-height]').each(function(){//NO I18N\n$(this).height('0px');//NO I18N\nvar buf = $(this).attr(\"data-buffer-height\");//NO I18N\nvar attr = $(this).attr(\"data-attr\");//NO I18N\nvar  height = $(document).height()-buf;\n// debugger;\n$(this).height(height);\n$(this).attr(attr,height);\n});\n$('.popup-chart-content').each(function () { //NO I18N\nvar chartData = $(this).highcharts();\nif (chartData != null) {\nchartData.setSize((($(this).parent().parent().parent().width()) * 0.9), (($(this).parent().parent().parent().height()) * 0.9));\n}\n});\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n});\nHighcharts.setOptions({\nglobal: {\nuseUTC: false\n}\n});\nvar noDataDiv='<div class=\"data-status\" style=\"height:100%;border:0;\"><div class=\"no-data\" style=\"left:55%;top:40%\"><i class=\"o365-icon icn-no-data-info\"></i><span class=\"o365-thin-bold\" style=\"position:absolute;line-height:32px;font-size:13px\">");
out.print(Login_jsp.escapeJsString(rb.optString("o365.common.text.no_data_avail", "o365.common.text.no_data_avail")));
out.write("</span></div></div>';//NO I18N\nvar noInternetDiv='<div class=\"data-status\" style=\"height:100%;border:0;\"><div class=\"no-data\" style=\"left:55%;top:40%\"><i class=\"o365-icon icn-no-data-info\"></i><span class=\"o365-thin-bold\" style=\"white-space:nowrap;position:absolute;line-height:32px;font-size:13px\">");
out.print(Login_jsp.escapeJsString(rb.optString("o365.embed_dashboard.no_internet", "o365.embed_dashboard.no_internet")));
out.write("</span></div></div>';//NO I18N\nvar noAlertsDiv='<div><div style=\"margin:50% 0 50% 12.5%\"><i class=\"o365-icon icn-no-data-info\"></i><span class=\"o365-thin-bold\" style=\"margin:auto;font-size:13px;line-height:30px\">");
out.print(Login_jsp.escapeJsString(rb.optString("o365.dashboard.text.no_alerts_available", "o365.dashboard.text.no_alerts_available")));
// The page reads id and refresh from its own query string. Refresh is taken in minutes and
// converted to milliseconds, so refresh=90 gives 5,400,000.
out.write("</span></div></div>';//NO I18N\nvar gIds=[];\nvar searchString = window.location.search.substring(1);\nvar request=searchString.split(\"&\");\nvar expId=-1;\nvar timeout=-1;\n$.each(request,function(){\nif(this.split(\"=\")[0]==\"id\")\n{\nexpId=this.split(\"=\")[1];\n}\nelse if(this.split(\"=\")[0]==\"refresh\")\n{\ntimeout=this.split(\"=\")[1]*60*1000;\n}\n});\nvar sum=0;\nvar userId=");
// getLong throws if the record lacks USER_ID, so the page fails before the script is complete.
out.print(exportedDashboard.getLong("USER_ID"));
out.write(";\nvar accId=");
out.print(exportedDashboard.getLong("O365_ACCOUNT_ID"));
out.write(";\nvar showAlerts=");
// Printed as a bare true or false, it becomes a JavaScript boolean literal that decides whether
// recent alerts are fetched.
out.print(exportedDashboard.getBoolean("SHOW_ALERTS"));
// A refresh that is absent, non-numeric or under 60 minutes falls back to one hour; refresh=15
// gives 3,600,000. Tile counts come from an async getDashboardStats call, and missing alert
// summary counts show as 0. The layout comes from a synchronous getDashboard call. In the alert
// list, severity 3 maps to critical-alert, 2 to trouble-alert, 1 to attention-alert and anything
// else to alert.
out.write(";\nif(timeout==-1||timeout/(60*1000)<60||!$.isNumeric(timeout))\n{\ntimeout=60*60*1000;\n}\n$.ajax(\n{\nurl: '/RestAPI/UA/Dashboard?operation=getDashboardStats',//No I18N\ndata: {\"accId\":accId,\"USER_ID\":userId},//No I18N\nasync: true,\ntype : 'POST', //NO I18N\ndataType : 'json', //NO I18N\n})\n.done(function(json)\n{\n$('.db-tile-1 .count').text(json.unused_licenses+\"/\"+json.total_licenses);\n$('.db-tile-2 .count:eq(0)').text(json.MAIL_TRAFFIC_STATS.MALWARE_MAIL_TRAFFIC);//No I18N\n$('.db-tile-2 .count:eq(1)').text(json.MAIL_TRAFFIC_STATS.SPAM_MAIL_TRAFFIC);//No I18N\n$('.db-tile-2 .count:eq(2)').text(json.MAIL_TRAFFIC_STATS.GOOD_MAIL_TRAFFIC);//No I18N\n$('.db-tile-4 .count:eq(0)').text(json.USER_STATS.LOCKED_OUT_USER);//No I18N\n$('.db-tile-4 .count:eq(1)').text(json.USER_STATS.EXPIRED_USER);//No I18N\n$('.db-tile-4 .count:eq(2)').text(json.USER_STATS.SOON_TO_EXPIRE_USER);//No I18N\n$('.attention.count').text(json.ALERT_SUMMARY.ATTENTION?json.ALERT_SUMMARY.ATTENTION:0);//NO I18N\n$('.trouble.count').text(json.ALERT_SUMMARY.TROUBLE?json.ALERT_SUMMARY.TROUBLE:0);//NO I18N\n$('.critical.count').text(json.ALERT_SUMMARY.CRITICAL?json.ALERT_SUMMARY.CRITICAL:0);//NO I18N\n});\n$.ajax(\n{\nurl: '/RestAPI/UA/Dashboard?operation=getDashboard',//No I18N\ndata: {\"userId\":userId,\"accId\":accId},//No I18N\nasync: false,\ntype : 'POST', //NO I18N\ndataType : 'json', //NO I18N\n})\n.done(function(json)\n{\nvar getRecentAlerts=function(){\n$('ul.stack-style').html('');//NO I18N\n$.ajax(\n{\nurl: '/RestAPI/UA/Dashboard?operation=getRecentAlerts',//No I18N\ndata: {\"USER_ID\":userId,\"O365_ACCOUNT_ID\":accId},//No I18N\nasync: true,\ntype : 'POST', //NO I18N\ndataType : 'json', //NO I18N\n}).done(function(raRespnse)\n{\nvar recentAlerts=raRespnse.RECENT_ALERTS;\nif(recentAlerts!=null&&recentAlerts.length>0)\n{\n$.each(recentAlerts,function(){\nvar thisAlert=this;\nvar alertHtml='<li><a data-toggle=\"modal\" data-target=\"#alertDetailModal\" data-report-profile-id=\"'+thisAlert.REPORT_PROFILE_ID+'\" data-object-id=\"'+thisAlert.OBJECT_ID+'\" href=\"#\" style=\"word-wrap: break-word;\" class=\"'+((thisAlert.SEVERITY==3)?'critical-alert':((thisAlert.SEVERITY==2)?'trouble-alert':((thisAlert.SEVERITY==1)?'attention-alert':'alert')))+'\">'+thisAlert.ALERT_MESSAGE+'<strong>'+thisAlert.CREATION_TIME+'</strong></a></li>';\n");
// After the alert list is rebuilt, or replaced by noAlertsDiv when empty, heights are recomputed
// as on resize. Custom scrollbars are then started on each hover container, defaulting to inside
// position and the light theme; overflow is visible only for an outside position.
out.write("$('ul.stack-style').append(alertHtml);//NO I18N\n});\n}\nelse\n{\n$('#recentAlerts .db-chart-content .tab-content .stack-style').html(noAlertsDiv);//No I18N\n}\n$('[data-toggle=custom-height]').each(function(){//NO I18N\n$(this).height('0px');//NO I18N\nvar buf = $(this).attr(\"data-buffer-height\");//NO I18N\nvar attr = $(this).attr(\"data-attr\");//NO I18N\nvar  height = $(document).height()-buf;\n// debugger;\n$(this).height(height);\n$(this).attr(attr,height);\n});\n$(\".o365-custom-scroll-hover\").each(function () {//NO I18N\nvar  sPosition=($(this).attr(\"data-scrollbar-position\"))? $(this).attr(\"data-scrollbar-position\"): \"inside\";//No I18N\nif ($(this).attr('data-height')) {\n$(this).height($(this).attr('data-height')).css({//NO I18N\n\"overflow\": sPosition=='outside'?\"visible\":\"hidden\"//No I18N\n});\n}\nvar  theme=($(this).attr(\"data-theme\"))? $(this).attr(\"data-theme\"): \"light\";//No I18N\n$(this).mCustomScrollbar({\ntheme: theme,\nautoHideScrollbar: true,\nscrollbarPosition:sPosition,\ncallbacks: {\nonScroll: function (evt) {\nreturn false;\n");
// When showAlerts is false the alerts pane is hidden and no request is made. Containers come from
// json.Lhs[0].Containers. Each container gets a getGraph closure over its own panel elements.
// Those are declared later with var but assigned before getGraph is first called. isRealtime
// selects which overlay shows. While the server reports IS_REPORT_RUNNING, the call retries every
// 4 seconds with isRealtime false.
out.write("},\nonTotalScroll: function (evt) {\nreturn false;\n},\nonTotalScrollBack: function (evt) {\nreturn false;\n}\n}\n});\n});\n});\n}\nif(showAlerts)\n{\n//Get Recent Alerts;\ngetRecentAlerts();\n}\nelse\n{\n$('#recentAlerts').hide(); //No I18N\n}\njson=json.Lhs;\njson=json[0].Containers;\n$.each(json,function(){\nvar currentContainer=this;\nvar getGraph=function(isRealtime){\n$(chart_content).find(\".data-status\").remove();\n$(popup_chart_content).find(\".data-status\").remove();\n$(loading).hide();\n$(loadingrt).hide();\nif(isRealtime)\n$(loadingrt).show();\nelse\n$(loading).show();\nvar params={};\nparams[\"gId\"]=currentContainer.gId;//No I18N\nparams[\"isRealtime\"]=isRealtime;//No I18N\nparams[\"accId\"]=currentContainer.accId;//No I18N\nparams[\"userId\"]=userId;//No I18N\n$.ajax(\n{\nurl: '/RestAPI/UA/Dashboard?operation=getGraph',//No I18N\ndata: {\"params\":JSON.stringify(params)},//No I18N\nasync: true,\ntype : 'POST', //NO I18N\ndataType : 'json', //NO I18N\n}).done(function(graphOptions)\n{\nif (graphOptions.IS_REPORT_RUNNING)\n{\nsetTimeout(function () {\ngetGraph(false)\n");
// With no data or no columns, any existing charts are destroyed and the panel shows noInternetDiv
// if a status came back, otherwise noDataDiv. The header is rebuilt with only a refresh button.
// Formatter strings for pie data labels and tooltip points are evaluated into functions, since the
// JSON response can only carry them as text.
out.write("}, 4000);\nreturn;\n}\nif( Object.keys(graphOptions.data).length<=0||graphOptions.data.columns.length<=0)\n{\nif($(chart_content).highcharts()!=null){\n$(chart_content).highcharts().destroy();//No I18N\n$(popup_chart_content).highcharts().destroy();//No I18N\n}\nif(graphOptions.status!=null)\n$(chart_content).html(noInternetDiv);\nelse\n$(chart_content).html(noDataDiv);\n$(chart_header).html('');\n$(chart_header).text(currentContainer.dispName);\n$(chart_header).append('<ul class=\"db-tool-set\"><li class=\"refresh\"><a style=\"cursor:pointer\"><i class=\"o365-icon icn-refresh\"></i></a></li></ul>');\n$(chart_header).find(\".refresh\").click(function(){//No I18N\ngetGraph(true);\n});\n$(loading).hide();\n$(loadingrt).hide();\nreturn;\n}\nif(graphOptions.plotOptions!=null&&graphOptions.plotOptions.pie!=null)\n{\nvar plotOptions=graphOptions.plotOptions;\nvar pie=plotOptions.pie;\nvar dataLabels=pie.dataLabels;\ndataLabels.format=null;\nvar formatter=eval(\"(\"+dataLabels.formatter+\")\");\ndataLabels.formatter=formatter;\n}\nif(graphOptions.tooltip.pointFormatter!=null)\n{\nvar tooltip=graphOptions.tooltip;\n");
// The zoom button is re-added only when the header lacks it and data exists. Options are cloned
// through a JSON round trip before each chart is built. That way, setting the popup size to 95% of
// its modal dialog does not alter the inline chart's options.
out.write("var pointFormatter=eval(\"(\"+tooltip.pointFormatter+\")\");\ntooltip.pointFormatter=pointFormatter;\n}\nif($(chart_header).find('ul .zoom').length<1 &&!( Object.keys(graphOptions.data).length<=0||graphOptions.data.columns.length<=0)){\n$(chart_header).text(currentContainer.dispName);\n$(chart_header).append('<ul class=\"db-tool-set\"><li class=\"refresh\"><a style=\"cursor:pointer\"><i class=\"o365-icon icn-refresh\"></i></a></li><li class=\"zoom\" data-toggle=\"modal\" data-target=\"#maxGraph'+currentContainer.gId+'\"><a style=\"cursor:pointer\" ><i class=\"o365-icon icn-maximize\"></i></a></li></ul>');//No I18N\n$(chart_header).find(\".refresh\").click(function(){//No I18N\ngetGraph(true);\n});\n}\n$(chart_content).highcharts(JSON.parse(JSON.stringify(graphOptions)));\ngraphOptions.chart.height= ($('#maxGraph'+currentContainer.gId).find('.modal-dialog').height())*0.95;\ngraphOptions.chart.width= ($('#maxGraph'+currentContainer.gId).find('.modal-dialog').width())*0.95;\n$(popup_chart_content).highcharts(JSON.parse(JSON.stringify(graphOptions)));\n");
// Width 100 maps to span_12, 50 to span_6 and anything else to span_4. sum tracks the running row
// width: widths 50, 50, 50 give 50, 100, then 150. Since 150 exceeds 100, the third panel starts a
// new row with sum reset to 50 and no left padding. The first panel also gets no left padding.
out.write("$(loading).hide();\n$(loadingrt).hide();\n});\n};\ngIds.push(this.gId);\nvar newGraph = document.createElement('div');\n//$(newGraph).html(this.dispName);\n$(newGraph).prop(\"id\",\"dashboard_graph_\"+this.gId);//No I18N\n$(newGraph).addClass(\"col\");//No I18N\nif(this.width==100)\n$(newGraph).addClass(\"span_12\");//No I18N\nelse if(this.width==50)\n$(newGraph).addClass(\"span_6\");//No I18N\nelse\n$(newGraph).addClass(\"span_4\");//No I18N\nsum=sum+this.width;\nif(sum>100)\n{\nsum=this.width;\n$(newGraph).css(\"padding-left\",\"0\");//No I18N\n}\nif(gIds.length==1)\n{\n$(newGraph).css(\"padding-left\",\"0\");//No I18N\n}\nvar chart_container=document.createElement('div');//No I18N\n$(chart_container).addClass(\"db-chart-container\");//No I18N\n$(chart_container).css({\n\"position\":\"relative\",//No I18N\n\"height\":\"318px\"//No I18N\n});\nvar chart_header=document.createElement('div');//No I18N\n$(chart_header).addClass(\"db-chart-header\");//No I18N\n$(chart_header).text(this.dispName);\n$(chart_header).append('<ul class=\"db-tool-set\"><li class=\"refresh\"><a style=\"cursor:pointer\"><i class=\"o365-icon icn-refresh\"></i></a></li><li class=\"zoom\" data-toggle=\"modal\" data-target=\"#maxGraph'+this.gId+'\"><a style=\"cursor:pointer\" ><i class=\"o365-icon icn-maximize\"></i></a></li></ul>');//No I18N\n");
// Each panel owns a modal with id maxGraph plus gId that holds its popup chart. The zoom button's
// data-target points at this modal.
out.write("$(chart_container).append(chart_header);\nvar chart_content=document.createElement('div');//No I18N\n$(chart_content).addClass(\"db-chart-content\");//No I18N\n$(chart_container).append(chart_content);\nvar popup_chart_content=document.createElement('div');//No I18N\n$(popup_chart_content).addClass(\"popup-chart-content\");//No I18N\nvar chart_container_popup=document.createElement('div');//No I18N\n$(chart_container_popup).append('<div id=\"maxGraph'+this.gId+'\"class=\"modal modal-show fade\" tabindex=\"-1\" role=\"dialog\"><div class=\"modal-dialog modal-width-8\" style=\"width:80vw;height:80vh;\"><div class=\"modal-content\"><div class=\"modal-header\"><button type=\"button\" class=\"close\" data-dismiss=\"modal\" aria-label=\"Close\"><span aria-hidden=\"true\">&times;</span></button><h4 class=\"modal-title\">'+this.dispName+'</h4></div><div class=\"modal-body\"></div></div></div></div>');//No I18N\n$(chart_container_popup).find(\".modal-body\").append(popup_chart_content);\n$(newGraph).append(chart_container);\n$(newGraph).append(chart_container_popup);\n");
out.write("$(newGraph).appendTo(\"");
// The server picks the parent for chart panels: the fluid pane when alerts are shown, otherwise
// the outer wrapper.
out.print( exportedDashboard.getBoolean("SHOW_ALERTS") ? ".db-fluid-pane" : ".o365-db-wrapper");
// loading and loadingrt are translucent overlays stretched over the chart container and hidden
// until getGraph shows one of them.
out.write("\");//No I18N\nvar loading=document.createElement(\"div\");//No I18N\n$(loading).addClass(\"loading\");//No I18N\n$(loading).css({\n\"position\":\"absolute\",//No I18N\n\"top\":0,//No I18N\n\"left\":0,//No I18N\n\"width\":\"100%\",//No I18N\n\"background\":\"white\",//No I18N\n\"opacity\":0.75,//No I18N\n\"height\":\"100%\",//No I18N\n\"display\":\"none\"//No I18N\n});\n$(loading).html('<div style=\"position:absolute;top:46%;left:39%;\"><img src=\"/webclient/images/loader-sm.gif\"><span class=\"o365-thin-bold\" style=\"line-height:32px;font-size:13px\">");
out.print(Login_jsp.escapeJsString(rb.optString("o365.charts.loading", "o365.charts.loading")));
out.write("</span></div>');//No I18N\nvar loadingrt=document.createElement(\"div\");//No I18N\n$(loadingrt).addClass(\"loadingrt\");//No I18N\n$(loadingrt).css({\n\"position\":\"absolute\",//No I18N\n\"top\":0,//No I18N\n\"left\":0,//No I18N\n\"width\":\"100%\",//No I18N\n\"background\":\"white\",//No I18N\n\"opacity\":0.75,//No I18N\n\"height\":\"100%\",//No I18N\n\"display\":\"none\"//No I18N\n});\n$(loadingrt).html('<div style=\"position:absolute;top:46%;left:39%;\"><img src=\"/webclient/images/loader-sm.gif\"><span class=\"o365-thin-bold\" style=\"line-height:32px;font-size:13px\">");
out.print(Login_jsp.escapeJsString(rb.optString("o365.charts.loading_realtime", "o365.charts.loading_realtime")));
// Each panel draws once right away, then redraws every timeout milliseconds. Clicking refresh
// requests a realtime draw. After all containers are placed, a full-width column is appended to
// the fluid pane.
out.write("</span></div>');//No I18N\n$(chart_container).append(loading);\n$(chart_container).append(loadingrt);\n//$(loadingrt).hide();\ngetGraph(false);\nvar interval=setInterval(function(){\ngetGraph(false);\n},timeout);\n$(chart_header).find(\".refresh\").click(function(){//No I18N\ngetGraph(true);\n});\n});\n$('.db-fluid-pane').append('<div class=\"col span_16\" style=\"width: 100%;\"></div>');//No I18N\n});\n});");
out.write("</script>");
// Tiles use span_3 when the fourth, alert tile is present and span_4 when only three are. The 0/0
// and 0 counts are placeholders that the stats call replaces.
out.write("</head><body style=\"padding:0 10px\" bgcolor=white class=\"db-light-gray-bg\"><div class=\"o365-db-wrapper\"><div class=\"section\"><div class=\"col ");
out.print( exportedDashboard.getBoolean("SHOW_ALERTS") ? "span_3" : "span_4");
out.write(" \"><div class=\"db_tile db-tile-1\"><div class=\"db-tile-icon\"></div><div class=\"db-stats\"><div class=\"count\">0/0</div><div class=\"count-of\">");
out.print( rb.optString("o365.dashboard.unused_total_licenses", "o365.dashboard.unused_total_licenses"));
out.write("</div></div></div></div><div class=\"col ");
out.print( exportedDashboard.getBoolean("SHOW_ALERTS") ? "span_3" : "span_4");
out.write("\"><div class=\"db_tile db-tile-2\"><div class=\"db-tile-icon\"></div><div class=\"db-stats\"><ul class=\"count-list count-list-seperate\"><li class=\"list-seperator\" title=\"");
out.print( rb.optString("o365.dashboard.title.malware_count", "o365.dashboard.title.malware_count"));
out.write("\"><div class=\"count\">0</div><div class=\"count-of\">");
out.print( rb.optString("o365.dashboard.malware_count", "o365.dashboard.malware_count"));
out.write("</div></li><li class=\"list-seperator\" title=\"");
out.print( rb.optString("o365.dashboard.title.spam_count", "o365.dashboard.title.spam_count"));
out.write("\"><span class=\"list-seperator\"></span> <div class=\"count\">0</div><div class=\"count-of\">");
out.print( rb.optString("o365.dashboard.spam_count", "o365.dashboard.spam_count"));
out.write("</div></li><li title=\"");
out.print( rb.optString("o365.dashboard.title.good_count", "o365.dashboard.title.good_count"));
out.write("\"><span class=\"list-seperator\"></span> <div class=\"count\">0</div><div class=\"count-of\">");
out.print( rb.optString("o365.dashboard.good_count", "o365.dashboard.good_count"));
out.write("</div></li></ul></div></div></div><div class=\"col ");
out.print( exportedDashboard.getBoolean("SHOW_ALERTS") ? "span_3" : "span_4");
out.write("\"><div class=\"db_tile db-tile-4\"><div class=\"db-tile-icon\"></div><div class=\"db-stats\"><ul class=\"count-list count-list-seperate\"><li class=\"list-seperator\" title=\"");
out.print( rb.optString("o365.dashboard.title.blocked_count", "o365.dashboard.title.blocked_count"));
out.write("\"><div class=\"count\">0</div><div class=\"count-of\">");
out.print( rb.optString("o365.dashboard.blocked_count", "o365.dashboard.blocked_count"));
out.write("</div></li><li class=\"list-seperator\" title=\"");
out.print( rb.optString("o365.dashboard.title.expired_count", "o365.dashboard.title.expired_count"));
out.write("\"><span class=\"list-seperator\"></span> <div class=\"count\">0</div><div class=\"count-of\">");
out.print( rb.optString("o365.dashboard.expired_count", "o365.dashboard.expired_count"));
out.write("</div></li><li title=\"");
out.print( rb.optString("o365.dashboard.title.soon_count", "o365.dashboard.title.soon_count"));
out.write("\"><span class=\"list-seperator\"></span> <div class=\"count\">0</div><div class=\"count-of\">");
out.print( rb.optString("o365.dashboard.soon_count", "o365.dashboard.soon_count"));
out.write("</div></li></ul></div></div></div>");
// The alert tile is written only when SHOW_ALERTS is true. Its attention, trouble and critical
// count classes are where the script writes the ALERT_SUMMARY counts.
if(exportedDashboard.getBoolean("SHOW_ALERTS")) {
out.write("\n<div class=\"col span_3\"><div class=\"db_tile db-tile-3\"><div class=\"db-tile-icon\"></div><div class=\"db-stats\"><ul class=\"count-list count-list-seperate\"><li><div class=\"attention count\">0</div><div class=\"count-of\">");
out.print( rb.optString("o365.admin.report_profiles.attention", "o365.admin.report_profiles.attention"));
out.write("</div></li><li class=\"list-seperator\"><span class=\"list-seperator\"></span> <div class=\"trouble count\">0</div><div class=\"count-of\">");
out.print( rb.optString("o365.admin.report_profiles.trouble", "o365.admin.report_profiles.trouble"));
out.write("</div></li><li class=\"list-seperator\"><span class=\"list-seperator\"></span> <div class=\"critical count\">0</div><div class=\"count-of\">");
out.print( rb.optString("o365.admin.report_profiles.critical", "o365.admin.report_profiles.critical"));
out.write("</div></li></ul></div></div></div>");
} 
// The fluid pane receives chart panels. The recentAlerts container is hidden by the script when
// showAlerts is false. Its custom-height list keeps a 160px buffer when resized.
out.write("</div><div class=\"db-static-pane-container\"><div class=\"db-fluid-pane\"></div><div class=\"db-static-right-pane\" ><div class=\"section\"><div class=\"col span_12\"><div class=\"db-chart-container\" id=\"recentAlerts\"><div class=\"db-chart-header\">");
out.print( rb.optString("o365.home.audit.recent_alerts", "o365.home.audit.recent_alerts"));
// alertDetailModal is the dialog whose show handler in the script fills its table from
// getAlertDetail.
out.write("</div><div class=\"db-chart-content\"><div class=\"tab-content\"><div class=\"o365-custom-scroll-hover\" data-toggle=\"custom-height\" data-attr=\"data-height\" data-scrollbar-position=\"inside\" data-buffer-height=\"160\"><ul class=\"stack-style\"><!--Alerts go here--></ul></div></div></div></div></div></div></div></div></div><div id=\"alertDetailModal\" class=\"modal modal-show fade\" tabindex=\"-1\" role=\"dialog\"><div class=\"modal-dialog modal-width-8\"><div class=\"modal-content\"><div class=\"modal-header\"><button type=\"button\" class=\"close\" data-dismiss=\"modal\" aria-label=\"Close\"><span aria-hidden=\"true\">&times;</span></button>");
out.write("\n<h4 class=\"modal-title\"> \n");

out.print( rb.optString("o365.alert.alert_details", "o365.alert.alert_details"));

out.write("\n");
out.write("</h4></div><div class=\"modal-body modal-body-sm\"><div><div class=\"o365-table-setter o365-border-box o365-custom-scroll-hover\" data-height=\"500px\"><table class=\"table o365-table target_class\"></table></div></div></div></div></div></div></body></html>");
  } catch (java.lang.Throwable t) {
    // A SkipPageException just ends the page with no error handling. For other throwables,
    // buffered output is flushed if the response is already committed, or discarded otherwise so
    // the error output starts clean. An IOException while doing so is ignored so the original
    // throwable is still handled.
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
      // Without a page context (getPageContext itself failed), the throwable is wrapped in a
      // ServletException instead.
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      else throw new ServletException(t);
    }
  } finally {
    // Runs on every path through the try, returning the page context to the factory.
    _jspxFactory.releasePageContext(_jspx_page_context);
  }
  }
}
