package com.manageengine.o365.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each page as web.xml serves it in the launcher's Tomcat. */
class PagesTest {

  @BeforeEach
  void reset() throws IOException {
    TestServer.reset();
  }

  @Test
  void demoLoginPageOffersAdministratorAndTechnician() {
    HttpResponse<String> page = TestServer.get("/jsp/common/DemoLogin.jsp");
    assertEquals(200, page.statusCode());
    String body = page.body();
    assertTrue(body.contains("action='j_security_check"));
    assertTrue(body.contains("name=\"j_username\" value=\"admin\""));
    assertTrue(body.contains("name=\"j_username\" value=\"operator\""));
    assertTrue(body.contains("name=\"domainName\" id=\"domainName\" value=\"O365Authentication\""));
  }

  @Test
  void loginPageIsTheFrontPage() {
    HttpResponse<String> page = TestServer.get("/");
    assertEquals(200, page.statusCode());
    assertTrue(page.body().contains("<title>Office 365 Management and Reporting</title>"));
    assertTrue(page.body().contains("onsubmit=\"return validateLogin('Please\\u0020enter\\u0020the\\u0020user\\u0020name"
        + "\\u0020and\\u0020the\\u0020password\\u002e')\""));
  }

  @Test
  void exportedDashboardFollowsItsExport() {
    String withAlerts = TestServer.get("/jsp/common/EmbedDashboard.jsp?id=1&refresh=60").body();
    assertTrue(withAlerts.contains("var userId=1;\nvar accId=1;\nvar showAlerts=true;"));
    assertTrue(withAlerts.contains("$(newGraph).appendTo(\".db-fluid-pane\")"));
    assertTrue(withAlerts.contains("db-tile-3"));
    assertTrue(withAlerts.contains("var interval=setInterval(function(){\ngetGraph(false);\n},timeout);"));
    String withoutAlerts = TestServer.get("/jsp/common/EmbedDashboard.jsp?id=2").body();
    assertTrue(withoutAlerts.contains("var userId=1;\nvar accId=2;\nvar showAlerts=false;"));
    assertTrue(withoutAlerts.contains("$(newGraph).appendTo(\".o365-db-wrapper\")"));
    assertFalse(withoutAlerts.contains("db-tile-3"));
  }

  @Test
  void exportedDashboardWithoutAKnownIdIsAnError() {
    assertEquals(500, TestServer.get("/jsp/common/EmbedDashboard.jsp").statusCode());
    assertEquals(500, TestServer.get("/jsp/common/EmbedDashboard.jsp?id=99").statusCode());
  }

  @Test
  void exportedGraphPageLoadsItsGraph() {
    HttpResponse<String> page = TestServer.get("/jsp/common/EmbedGraph.jsp?id=1&refresh=90");
    assertEquals(200, page.statusCode());
    assertTrue(page.body().contains("operation=getExportedGraph"));
    assertTrue(page.body().contains("<span class=\"chart-title\"></span>"));
    assertTrue(page.body().contains(".html(noDataDiv);//No I18N\nreturn;\n}"));
  }

  @Test
  void exportedPagesQuoteTheirTextsInScripts() {
    TestServer.setting("PRODUCT_LOCALE", "fr_FR");
    String dashboard = TestServer.get("/jsp/common/EmbedDashboard.jsp?id=1").body();
    assertTrue(dashboard.contains("var detHeader='<thead><tr><th>Colonne\\u0020d\\u0027audit</th>"));
    assertTrue(dashboard.contains("Pas\\u0020d\\u0027information</span></div></div>';//NO I18N"));
    assertTrue(TestServer.get("/jsp/common/EmbedGraph.jsp?id=1").body().contains("Pas\\u0020d\\u0027information</span></div></div>'; //NO I18N"));
  }

  @Test
  void pagesRefuseOtherMethods() {
    for (String page : new String[] {"DemoLogin", "Login", "EmbedDashboard", "EmbedGraph"}) {
      HttpRequest.Builder put = HttpRequest.newBuilder(URI.create(TestServer.BASE + "/jsp/common/" + page + ".jsp?id=1"))
          .PUT(HttpRequest.BodyPublishers.noBody());
      assertEquals(405, TestServer.send(TestServer.browser(), put).statusCode(), page);
    }
  }

  @Test
  void vendorScriptsAreServedWhereThePagesLoadThem() {
    for (String path : new String[] {"/webclient/vendor/js/jquery.js", "/webclient/vendor/js/bootstrap.js",
        "/webclient/vendor/js/highcharts.js", "/webclient/vendor/js/data.js", "/webclient/vendor/js/icheck.min.js",
        "/webclient/vendor/js/jquery.mCustomScrollbar.concat.min.js", "/webclient/vendor/js/jquery.bxslider.min.js",
        "/webclient/assets/jquery.bxslider.css", "/adsf/js/common/jquery/jquery-1.8.1.min.js",
        "/adsf/js/common/AudioCaptcha.js", "/webclient/assets/webclient.css"}) {
      assertEquals(200, TestServer.get(path + "?bN=4208").statusCode(), path);
    }
  }
}
