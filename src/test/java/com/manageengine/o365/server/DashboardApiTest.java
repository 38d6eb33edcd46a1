/*
 * Posts each dashboard operation to the running server and checks its JSON answer against the
 * dashboard data in conf. call expects 200 and parses the body. assertRefused expects 400 with an
 * error field. TestServer.reset runs before every test.
 */
package com.manageengine.o365.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The operations that the exported pages POST to /RestAPI/UA/Dashboard, over conf/dashboards.json. */
class DashboardApiTest {

  @BeforeEach
  void reset() throws IOException {
    TestServer.reset();
  }

  /**
   * The response body is passed as the assertion message, so an unexpected status shows the
   * server's error text.
   */
  private static JSONObject call(String operation, String... form) {
    HttpResponse<String> answer = TestServer.post("/RestAPI/UA/Dashboard?operation=" + operation, form);
    assertEquals(200, answer.statusCode(), answer.body());
    return new JSONObject(answer.body());
  }

  /**
   * Only the status and the presence of the error key are checked, not the message wording.
   */
  private static void assertRefused(String operation, String... form) {
    HttpResponse<String> answer = TestServer.post("/RestAPI/UA/Dashboard?operation=" + operation, form);
    assertEquals(400, answer.statusCode());
    assertTrue(new JSONObject(answer.body()).has("error"));
  }

  @Test
  void exportedGraph() {
    JSONObject graph = call("getExportedGraph", "export_id", "1");
    assertEquals("Mailbox Storage", graph.getString("title"));
    assertEquals(2, graph.getLong("gId"));
    assertEquals(1, graph.getLong("accId"));
    assertEquals(1, graph.getLong("userId"));
  }

  @Test
  void graphColumnsComeFromTheReportRows() {
    // The columns are the report turned sideways: each header becomes one array holding the
    // header, then that column's value from each row. Seven rows after the label give eight
    // entries, as in the Failed column. A line chart gets no plotOptions, which getGraph adds only
    // for pie.
    JSONObject line = call("getGraph", "params", "{\"gId\":3,\"accId\":1,\"userId\":1,\"isRealtime\":true,\"fullScreen\":true}");
    assertEquals("line", line.getJSONObject("chart").getString("type"));
    JSONArray columns = line.getJSONObject("data").getJSONArray("columns");
    assertEquals(3, columns.length());
    assertEquals("[\"Day\",\"Mon\",\"Tue\",\"Wed\",\"Thu\",\"Fri\",\"Sat\",\"Sun\"]", columns.getJSONArray(0).toString());
    assertEquals("[\"Failed\",9,14,6,11,21,2,3]", columns.getJSONArray(2).toString());
    assertTrue(line.has("tooltip"));
    assertFalse(line.has("plotOptions"));
  }

  @Test
  void pieGraphCarriesItsLabelFormatter() {
    // Only the pie type gets plotOptions.pie.dataLabels with the formatter source text.
    JSONObject pie = call("getGraph", "params", "{\"gId\":1,\"accId\":1,\"userId\":1,\"isRealtime\":false}");
    String formatter = pie.getJSONObject("plotOptions").getJSONObject("pie").getJSONObject("dataLabels").getString("formatter");
    assertTrue(formatter.startsWith("function(){"));
  }

  @Test
  void graphWithoutRowsHasNoColumns() {
    // With no rows the column loop in getGraph never runs, so columns is an empty array, yet the
    // tooltip object is still present.
    JSONObject empty = call("getGraph", "params", "{\"gId\":4,\"accId\":1,\"userId\":1,\"isRealtime\":false}");
    assertTrue(empty.getJSONObject("data").getJSONArray("columns").isEmpty());
    assertTrue(empty.has("tooltip"));
  }

  @Test
  void statsCountTheAccountsAlertsBySeverity() {
    // USER_ID is sent but the servlet reads only accId for this operation. The alert summary
    // counts alerts by SEVERITY 1 to 3, so this account has 1 attention, 2 trouble and 1 critical
    // alert, and account 2 has no critical ones.
    JSONObject stats = call("getDashboardStats", "accId", "1", "USER_ID", "1");
    assertEquals(120, stats.getInt("total_licenses"));
    assertEquals(13, stats.getInt("unused_licenses"));
    assertEquals(342, stats.getJSONObject("MAIL_TRAFFIC_STATS").getInt("SPAM_MAIL_TRAFFIC"));
    assertEquals(3, stats.getJSONObject("USER_STATS").getInt("LOCKED_OUT_USER"));
    JSONObject summary = stats.getJSONObject("ALERT_SUMMARY");
    assertEquals(1, summary.getInt("ATTENTION"));
    assertEquals(2, summary.getInt("TROUBLE"));
    assertEquals(1, summary.getInt("CRITICAL"));
    assertEquals(0, call("getDashboardStats", "accId", "2", "USER_ID", "1").getJSONObject("ALERT_SUMMARY").getInt("CRITICAL"));
  }

  @Test
  void dashboardListsTheUsersGraphsForTheAccount() {
    // Containers follow the order of the dashboard's GRAPHS list. Each container carries the graph
    // id, the account id, and the graph's display name and width.
    JSONArray containers = call("getDashboard", "userId", "1", "accId", "1").getJSONArray("Lhs").getJSONObject(0).getJSONArray("Containers");
    assertEquals(4, containers.length());
    JSONObject first = containers.getJSONObject(0);
    assertEquals(1, first.getLong("gId"));
    assertEquals(1, first.getLong("accId"));
    assertEquals("License Usage", first.getString("dispName"));
    assertEquals(50, first.getInt("width"));
  }

  @Test
  void recentAlertsNewestFirst() {
    // Alerts are sorted by their CREATION_TIME text, largest first, which matches newest first for
    // this fixed-width time format. ALERT_DATA is stripped from each entry. An account without
    // alerts gets an empty list rather than an error.
    JSONArray alerts = call("getRecentAlerts", "USER_ID", "1", "O365_ACCOUNT_ID", "1").getJSONArray("RECENT_ALERTS");
    assertEquals(4, alerts.length());
    assertEquals("2026-12-17 11:02", alerts.getJSONObject(0).getString("CREATION_TIME"));
    assertEquals("2026-12-15 08:21", alerts.getJSONObject(3).getString("CREATION_TIME"));
    assertEquals(102, alerts.getJSONObject(0).getLong("OBJECT_ID"));
    assertFalse(alerts.getJSONObject(0).has("ALERT_DATA"));
    assertTrue(call("getRecentAlerts", "USER_ID", "1", "O365_ACCOUNT_ID", "2").getJSONArray("RECENT_ALERTS").isEmpty());
  }

  @Test
  void alertDetailIsThatAlertsRows() {
    // ALERT_DATA is a list of [column, value] pairs, located by matching REPORT_PROFILE_ID and
    // OBJECT_ID.
    JSONArray rows = call("getAlertDetail", "ALERT_DETAILS", "{\"REPORT_PROFILE_ID\":12,\"OBJECT_ID\":104}").getJSONArray("ALERT_DATA");
    assertEquals("[\"User\",\"m.garcia@contoso.example\"]", rows.getJSONArray(0).toString());
  }

  @Test
  void unknownOperationsIdsAndMissingFieldsAreRefused() {
    // Each refusal takes a different path. An unknown operation reaches the default case. An
    // unknown export id, graph id, account or alert fails the lookup. A missing export_id is
    // refused by getString. Text that is not JSON throws JSONException. User 2 has no dashboard
    // for account 1.
    assertRefused("dropDashboard");
    assertRefused("getExportedGraph", "export_id", "-1");
    assertRefused("getExportedGraph");
    assertRefused("getGraph", "params", "{\"gId\":77}");
    assertRefused("getGraph", "params", "not json");
    assertRefused("getDashboardStats", "accId", "9");
    assertRefused("getDashboard", "userId", "2", "accId", "1");
    assertRefused("getAlertDetail", "ALERT_DETAILS", "{\"REPORT_PROFILE_ID\":12,\"OBJECT_ID\":999}");
  }
}
