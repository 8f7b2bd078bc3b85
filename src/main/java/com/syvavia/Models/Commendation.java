package com.syvavia.Models;

/**
 * A commendation between users. None are kept in memory here, so there is no map to clear.
 */
public class Commendation {

  public static void clearMaps() {
  }
}
