/*
 * Stand-in for PreferencesUtil of the de.tu_bs.isbs utility library, which no
 * registry serves: only the members that Config calls, kept in the user's
 * java.util.prefs preferences.
 */
package de.tu_bs.isbs.util.prefs;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public final class PreferencesUtil {

  private PreferencesUtil() {
  }

  /**
   * The dotted path names a preferences node, one level per dot.
   */
  private static Preferences node(final String path) {
    return Preferences.userRoot().node(path.replace('.', '/'));
  }

  /**
   * Returns null where no value is stored.
   */
  public static String get(final String path, final String key) {
    return node(path).get(key, null);
  }

  public static void set(final String path, final String key, final String value)
    throws BackingStoreException {
    final Preferences node = node(path);
    node.put(key, value);
    node.flush();
  }

}
