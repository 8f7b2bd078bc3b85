/*
 * STAND-IN (stubs/): replaces androidx.room:room-rxjava2's EmptyResultSetException (not served): what a Room
 * query that must return a row throws when it returns none.
 */
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
  public EmptyResultSetException(String message) {
    super(message);
  }
}
