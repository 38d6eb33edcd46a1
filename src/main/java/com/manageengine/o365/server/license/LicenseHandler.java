/*
 * Exposes whether a licence was purchased, read from the shared LicenseManager instance.
 */
package com.manageengine.o365.server.license;

public final class LicenseHandler {

  private LicenseHandler() {
  }

  public static boolean isLicensePurchased() {
    return LicenseManager.getInstance().licensePurchased;
  }
}
