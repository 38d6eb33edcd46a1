package com.manageengine.o365.server;

import java.io.File;

import org.apache.catalina.LifecycleException;
import org.apache.catalina.startup.Tomcat;

/**
 * Starts the web client in embedded Tomcat: the webapp that the build assembles in target/webapp,
 * on the port that the "port" system property names, 8080 by default.
 */
public final class Launcher {

  private Launcher() {
  }

  public static Tomcat start(int port) throws LifecycleException {
    Tomcat tomcat = new Tomcat();
    tomcat.setBaseDir(new File("target/tomcat").getAbsolutePath());
    tomcat.setPort(port);
    tomcat.getConnector();
    tomcat.addWebapp("", new File("target/webapp").getAbsolutePath());
    tomcat.start();
    return tomcat;
  }

  public static void main(String[] args) throws LifecycleException {
    start(Integer.getInteger("port", 8080)).getServer().await();
  }
}
