package com.syvavia.Models;

/**
 * Commendations between users; none is kept in memory here, so there is nothing to clear.
 */
public class Commendation {

  public static void clearMaps() {
  }
}
