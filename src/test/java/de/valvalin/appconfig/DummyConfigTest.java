/*
 * Checks the fallback when no Config is registered: Config.instance is expected to throw at first,
 * then, with the default Lookup emptied, ConfigLookup.getDefault logs a debug message and returns
 * the DummyConfig singleton.
 */
package de.valvalin.appconfig;

import de.valvalin.netbeans.modules.appconfig.ConfigLookup;
import de.valvalin.netbeans.modules.appconfig.DummyConfig;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import static org.junit.Assert.*;

public class DummyConfigTest {

  @Test
  public void fallsBackToTheDummyConfig() {
    try {
      Config.instance();
      fail();
    } catch (final NullPointerException expected) {
    }
    // No Config registered: the default Lookup is empty.
    System.setProperty("org.openide.util.Lookup", "-");
    final PrintStream err = System.err;
    final ByteArrayOutputStream log = new ByteArrayOutputStream();
    // Standard error is captured only around the lookup and restored in finally, so the logged
    // text can be checked.
    System.setErr(new PrintStream(log, true));
    final Config config;
    try {
      config = ConfigLookup.getDefault();
    } finally {
      System.setErr(err);
    }
    assertTrue(log.toString().startsWith("Debug..."));
    assertTrue(log.toString().contains("No instance of Config.class available"));
    assertSame(DummyConfig.instance(), config);
    assertSame(config, ConfigLookup.getDefault());
    assertSame(config, Config.instance());
    try {
      // Once the singleton is set, setting it again is expected to throw.
      Config.setSingletonInstance(config);
      fail();
    } catch (final RuntimeException expected) {
    }
  }

}
