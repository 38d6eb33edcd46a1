/*
 * Starts the server once, when the class is first used: it makes a temporary conf directory, names
 * it in the o365.conf.dir system property, fills it from ./conf, then starts the launcher and
 * keeps its base URL. Tests change the copy through edit() or setting() and send requests through
 * send(), get() and post(). get() and the two-argument post() each build a new client, so no
 * session cookie carries over between them; to keep a session, pass one browser() to each call.
 */
package com.manageengine.o365.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.catalina.startup.Tomcat;
import org.json.JSONObject;

/**
 * The program as the launcher starts it, once for all tests, on a free port and over a copy of
 * conf/ that each test may edit; reset() lays the copy anew.
 */
final class TestServer {

  static final Path CONF;
  static final Tomcat TOMCAT;
  static final String BASE;

  static {
    try {
      CONF = Files.createTempDirectory("conf");
      // The property is set before reset() and Launcher.start, so it is already in place when the
      // server starts.
      System.setProperty("o365.conf.dir", CONF.toString());
      reset();
      // Port 0 lets the system pick a free port; the next line reads back the port that was
      // actually bound.
      TOMCAT = Launcher.start(0);
      BASE = "http://localhost:" + TOMCAT.getConnector().getLocalPort();
    } catch (Exception e) {
      // Any failure here fails the class's initialization, and every later use of TestServer then
      // fails too.
      throw new ExceptionInInitializerError(e);
    }
  }

  private TestServer() {
  }

  /**
   * Copies only the top-level entries of ./conf, resolved against the working directory, over the
   * copy. A file that exists only in the copy stays there.
   */
  static void reset() throws IOException {
    try (Stream<Path> files = Files.list(Path.of("conf"))) {
      for (Path file : files.collect(Collectors.toList())) {
        Files.copy(file, CONF.resolve(file.getFileName()), StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /** Changes one JSON file of the conf copy. */
  static void edit(String fileName, Consumer<JSONObject> change) {
    try {
      Path file = CONF.resolve(fileName);
      // The file must hold one JSON object. It is written back as compact JSON, so its original
      // layout is lost.
      JSONObject json = new JSONObject(Files.readString(file));
      change.accept(json);
      Files.writeString(file, json.toString());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  static void setting(String name, Object value) {
    edit("settings.json", settings -> settings.put(name, value));
  }

  /** A browser of its own: it keeps its session cookie across calls. */
  static HttpClient browser() {
    return HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
  }

  static HttpResponse<String> send(HttpClient client, HttpRequest.Builder request) {
    try {
      return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    } catch (InterruptedException e) {
      throw new IllegalStateException(e);
    }
  }

  static HttpResponse<String> get(String path) {
    return send(browser(), HttpRequest.newBuilder(URI.create(BASE + path)));
  }

  /** POSTs a form of name, value pairs. */
  static HttpResponse<String> post(HttpClient client, String path, String... form) {
    StringBuilder body = new StringBuilder();
    // Takes the arguments as name, value pairs and URL-encodes only the values. For example, "a",
    // "b c", "d", "é" gives a=b+c&d=%C3%A9.
    for (int i = 0; i < form.length; i += 2) {
      body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], StandardCharsets.UTF_8));
    }
    return send(client, HttpRequest.newBuilder(URI.create(BASE + path))
        .header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString(body.toString())));
  }

  static HttpResponse<String> post(String path, String... form) {
    return post(browser(), path, form);
  }
}
