package com.syvavia.Models;

import java.util.HashMap;
import java.util.Map;

/**
 * A commendation between users; those read so far are kept in memory by id.
 */
public class Commendation {

  private static final Map<String, Commendation> byId = new HashMap<>();

  public static void clearMaps() {
    byId.clear();
  }
}
