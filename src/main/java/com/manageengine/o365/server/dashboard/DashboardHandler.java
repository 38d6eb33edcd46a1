package com.manageengine.o365.server.dashboard;

import com.manageengine.o365.server.util.ConfUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Dashboards, their graphs, account statistics and alerts, over the report data that the product
 * has collected, kept in conf/dashboards.json. An unknown id is refused with an
 * IllegalArgumentException.
 */
public final class DashboardHandler {

  /** Pie data labels: the slice's name and its share, as function source text that the pages eval. */
  private static final String PIE_LABEL_FORMATTER =
      "function(){return '<b>'+this.point.name+'</b>: '+Highcharts.numberFormat(this.percentage,1)+' %';}";

  private DashboardHandler() {
  }

  private static JSONObject getData() {
    return ConfUtil.read("dashboards.json");
  }

  private static JSONObject find(JSONObject data, String table, long id) {
    JSONObject row = data.getJSONObject(table).optJSONObject(String.valueOf(id));
    if (row == null) {
      throw new IllegalArgumentException("No " + table + " with id " + id);
    }
    return row;
  }

  /** USER_ID, O365_ACCOUNT_ID and SHOW_ALERTS of that exported dashboard. */
  public static JSONObject getExportedDashboard(long exportId) {
    return find(getData(), "EXPORTED_DASHBOARDS", exportId);
  }

  /** title, gId, accId and userId of that exported graph. */
  public static JSONObject getExportedGraph(long exportId) {
    return find(getData(), "EXPORTED_GRAPHS", exportId);
  }

  /** The Highcharts options of a graph, built from its report's columns and rows. */
  public static JSONObject getGraph(JSONObject params) {
    JSONObject graph = find(getData(), "GRAPHS", params.getLong("gId"));
    JSONArray headers = graph.getJSONArray("COLUMNS");
    JSONArray rows = graph.getJSONArray("ROWS");
    JSONArray columns = new JSONArray();
    for (int c = 0; !rows.isEmpty() && c < headers.length(); c++) {
      JSONArray column = new JSONArray().put(headers.get(c));
      for (int r = 0; r < rows.length(); r++) {
        column.put(rows.getJSONArray(r).get(c));
      }
      columns.put(column);
    }
    String type = graph.getString("TYPE");
    JSONObject options = new JSONObject()
        .put("chart", new JSONObject().put("type", type))
        .put("title", new JSONObject().put("text", JSONObject.NULL))
        .put("data", new JSONObject().put("columns", columns))
        .put("tooltip", new JSONObject());
    if ("pie".equals(type)) {
      JSONObject dataLabels = new JSONObject().put("enabled", true).put("formatter", PIE_LABEL_FORMATTER);
      options.put("plotOptions", new JSONObject().put("pie", new JSONObject().put("dataLabels", dataLabels)));
    }
    return options;
  }

  /** The account's licence, mail traffic and user figures, and its alerts counted by severity. */
  public static JSONObject getDashboardStats(long accountId) {
    JSONObject data = getData();
    JSONObject stats = find(data, "ACCOUNTS", accountId);
    int[] counts = new int[4];
    for (JSONObject alert : getAlerts(data, accountId)) {
      counts[alert.getInt("SEVERITY")]++;
    }
    stats.put("ALERT_SUMMARY", new JSONObject().put("ATTENTION", counts[1]).put("TROUBLE", counts[2]).put("CRITICAL", counts[3]));
    return stats;
  }

  /** That user's dashboard graphs for the account, as Lhs[0].Containers. */
  public static JSONObject getDashboard(long userId, long accountId) {
    JSONObject data = getData();
    for (Object item : data.getJSONArray("DASHBOARDS")) {
      JSONObject dashboard = (JSONObject) item;
      if (dashboard.getLong("USER_ID") == userId && dashboard.getLong("O365_ACCOUNT_ID") == accountId) {
        JSONArray containers = new JSONArray();
        for (Object gId : dashboard.getJSONArray("GRAPHS")) {
          JSONObject graph = find(data, "GRAPHS", ((Number) gId).longValue());
          containers.put(new JSONObject().put("gId", gId).put("accId", accountId)
              .put("dispName", graph.getString("DISPLAY_NAME")).put("width", graph.getInt("WIDTH")));
        }
        return new JSONObject().put("Lhs", new JSONArray().put(new JSONObject().put("Containers", containers)));
      }
    }
    throw new IllegalArgumentException("No dashboard of user " + userId + " for account " + accountId);
  }

  /** The account's alerts, newest first, without their details. */
  public static JSONObject getRecentAlerts(long userId, long accountId) {
    List<JSONObject> alerts = getAlerts(getData(), accountId);
    alerts.sort((a, b) -> b.getString("CREATION_TIME").compareTo(a.getString("CREATION_TIME")));
    JSONArray recent = new JSONArray();
    for (JSONObject alert : alerts) {
      recent.put(new JSONObject(alert, "REPORT_PROFILE_ID", "OBJECT_ID", "SEVERITY", "ALERT_MESSAGE", "CREATION_TIME"));
    }
    return new JSONObject().put("RECENT_ALERTS", recent);
  }

  /** The [column, value] rows of the alert that REPORT_PROFILE_ID and OBJECT_ID name. */
  public static JSONObject getAlertDetail(JSONObject alertDetails) {
    for (Object item : getData().getJSONArray("ALERTS")) {
      JSONObject alert = (JSONObject) item;
      if (alert.getLong("REPORT_PROFILE_ID") == alertDetails.getLong("REPORT_PROFILE_ID")
          && alert.getLong("OBJECT_ID") == alertDetails.getLong("OBJECT_ID")) {
        return new JSONObject().put("ALERT_DATA", alert.getJSONArray("ALERT_DATA"));
      }
    }
    throw new IllegalArgumentException("No alert " + alertDetails);
  }

  private static List<JSONObject> getAlerts(JSONObject data, long accountId) {
    List<JSONObject> alerts = new ArrayList<>();
    for (Object item : data.getJSONArray("ALERTS")) {
      JSONObject alert = (JSONObject) item;
      if (alert.getLong("O365_ACCOUNT_ID") == accountId) {
        alerts.add(alert);
      }
    }
    return alerts;
  }
}
