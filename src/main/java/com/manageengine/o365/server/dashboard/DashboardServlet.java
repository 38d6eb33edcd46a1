/*
 * Each POST is routed by its operation parameter to one DashboardHandler call, and form fields are
 * turned into longs or parsed JSON on the way. The returned object becomes the response body.
 */
package com.manageengine.o365.server.dashboard;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dashboard API that the exported dashboard and graph pages call: POST
 * /RestAPI/UA/Dashboard?operation=..., answered in JSON by DashboardHandler. An unknown operation,
 * a missing or malformed field or an unknown id gets 400 with an error message.
 */
public class DashboardServlet extends HttpServlet {

  @Override
  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
    // The answer is set in both the normal and the refused branch, so the single write below
    // serves both.
    JSONObject answer;
    try {
      answer = answer(request);
    } catch (IllegalArgumentException | JSONException e) {
      // Long.parseLong throws NumberFormatException, an IllegalArgumentException, so a non-numeric
      // id also lands here; other exceptions, such as an unreadable data file, are not turned into
      // 400.
      response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
      answer = new JSONObject().put("error", e.getMessage());
    }
    response.setContentType("application/json;charset=UTF-8");
    response.getWriter().write(answer.toString());
  }

  private static JSONObject answer(HttpServletRequest request) {
    // String.valueOf turns an absent parameter into the text "null", which reaches the default
    // case instead of making the switch throw NullPointerException.
    String operation = String.valueOf(request.getParameter("operation"));
    switch (operation) {
      case "getExportedGraph":
        return DashboardHandler.getExportedGraph(getLong(request, "export_id"));
      case "getGraph":
        return DashboardHandler.getGraph(new JSONObject(getString(request, "params")));
      case "getDashboardStats":
        return DashboardHandler.getDashboardStats(getLong(request, "accId"));
      case "getDashboard":
        return DashboardHandler.getDashboard(getLong(request, "userId"), getLong(request, "accId"));
      case "getRecentAlerts":
        return DashboardHandler.getRecentAlerts(getLong(request, "USER_ID"), getLong(request, "O365_ACCOUNT_ID"));
      case "getAlertDetail":
        return DashboardHandler.getAlertDetail(new JSONObject(getString(request, "ALERT_DETAILS")));
      default:
        throw new IllegalArgumentException("Unknown operation " + operation);
    }
  }

  /**
   * Only an absent parameter is refused here; an empty value is returned and fails later, in
   * Long.parseLong or the JSONObject constructor.
   */
  private static String getString(HttpServletRequest request, String name) {
    String value = request.getParameter(name);
    if (value == null) {
      throw new IllegalArgumentException("Missing " + name);
    }
    return value;
  }

  private static long getLong(HttpServletRequest request, String name) {
    // For example "12" gives 12, while "" or "abc" throws NumberFormatException, which doPost
    // answers with 400.
    return Long.parseLong(getString(request, name));
  }
}
