package com.manageengine.o365.server.license;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The licence state. No purchased licence is held: the program starts unpurchased, with the UI
 * unrestricted and no module menus.
 */
public final class LicenseManager {

  private static final LicenseManager INSTANCE = new LicenseManager();

  /** Licensed modules, such as DELEGATION, and their menus; read when the UI is restricted. */
  public static Map<String, List<String>> moduleVsMenu = new HashMap<>();

  public boolean uiRestricted;

  boolean licensePurchased;

  private LicenseManager() {
  }

  public static LicenseManager getInstance() {
    return INSTANCE;
  }
}
