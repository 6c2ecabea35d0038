/*
 * Tests Config through TestConfig, whose registry root ends in System.nanoTime so each test
 * normally starts under settings nothing has written yet, and whose hook can refuse one chosen
 * root. Roots live in a JUnit temporary folder, and a second instance shows what was saved.
 */
package de.valvalin.appconfig;

import de.valvalin.netbeans.modules.appconfig.ConfigLookup;

import java.io.File;
import java.io.IOException;
import java.util.prefs.BackingStoreException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openide.util.lookup.ServiceProvider;

import static org.junit.Assert.*;

public class ConfigTest {

  @ServiceProvider(service = Config.class)
  public static class TestConfig extends Config {

    private final String registryRoot;
    /**
     * A test sets this to make onSetRootDirectory throw for that exact path; while it is null,
     * equals never matches and every root is accepted.
     */
    String refusedRoot;

    public TestConfig() {
      this("de.valvalin.appconfig.test" + System.nanoTime());
    }

    TestConfig(final String registryRoot) {
      this.registryRoot = registryRoot;
    }

    @Override
    public String getRegistryRoot() {
      return registryRoot;
    }

    @Override
    protected void onSetRootDirectory(final String root)
      throws BackingStoreException {
      if (root.equals(refusedRoot)) {
        throw new BackingStoreException("refused " + root);
      }
    }
  }

  @Rule
  public final TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void looksUpTheRegisteredConfig() {
    assertTrue(ConfigLookup.getDefault() instanceof TestConfig);
  }

  @Test
  public void setsAndSavesTheRootDirectory() throws Exception {
    final String root = tmp.getRoot().getPath();
    final TestConfig config = new TestConfig();
    config.setAndSaveRootDir(root);
    // A second instance on the same registry root holds no state of its own, so matching values
    // show the root was persisted, not just kept in memory.
    final Config again = new TestConfig(config.getRegistryRoot());
    assertEquals(tmp.getRoot(), again.getRootDirectory());
    assertEquals(new File(root, "bin/template").getPath(), again.getFreemarkerTemplateDirectory());
    assertEquals("/usr/local/bin/gnuplot", again.getGnuplotBinary());
  }

  @Test
  public void keepsNoRootThatTheHookRefuses() {
    final TestConfig config = new TestConfig();
    config.refusedRoot = tmp.getRoot().getPath();
    try {
      config.setAndSaveRootDir(config.refusedRoot);
      fail();
    } catch (final BackingStoreException expected) {
      // The hook threw, and the getter still returns null, so a refused root is expected not to be
      // kept.
      assertNull(config.getRootDirectory());
    }
  }

  @Test
  public void findsGnuplotOnWindows() throws Exception {
    final String osName = System.getProperty("os.name");
    // Faking os.name sends Config down its Windows path; the finally block puts the real value
    // back so later tests see the actual system.
    System.setProperty("os.name", "Windows 10");
    try {
      final String root = tmp.getRoot().getPath();
      final TestConfig config = new TestConfig();
      final File bin = new File(root, "bin/gnuplot/bin/gnuplot.exe");
      // Before gnuplot.exe exists, saving the root is expected to fail with a message that names
      // the path it looked for.
      try {
        config.setAndSaveRootDir(root);
        fail();
      } catch (final BackingStoreException expected) {
        assertTrue(expected.getMessage().contains(bin.getPath()));
      }
      touch(bin);
      config.setAndSaveRootDir(root);
      assertEquals(bin.getPath(), config.getGnuplotBinary());
      // With a second gnuplot.exe under binary, saving again is expected to pick that one over the
      // one under bin.
      final File binary = touch(new File(root, "bin/gnuplot/binary/gnuplot.exe"));
      config.setAndSaveRootDir(root);
      assertEquals(binary.getPath(), config.getGnuplotBinary());
    } finally {
      System.setProperty("os.name", osName);
    }
  }

  private static File touch(final File file) throws IOException {
    file.getParentFile().mkdirs();
    file.createNewFile();
    return file;
  }

  @Test
  public void resolvesTheDirectoriesUnderTheRoot() throws Exception {
    final TestConfig config = new TestConfig();
    assertNull(config.getDirectory(Directory.data));
    config.setAndSaveRootDir(tmp.getRoot().getPath());
    assertEquals(new File(tmp.getRoot(), "bin/template"), config.getDirectory(Directory.template));
    assertEquals(new File(tmp.getRoot(), "config/gnuplot"), config.getDirectory(Directory.gnuplot_environment));
    assertEquals(new File(tmp.getRoot(), "data"), config.getDirectory(Directory.data));
  }

  @Test
  public void makesTempFilesInTheRootsTempDirectory() throws Exception {
    final TestConfig config = new TestConfig();
    // With no root set, temp files are expected in java.io.tmpdir; once the root has a temp
    // folder, they are expected there instead.
    assertEquals(new File(System.getProperty("java.io.tmpdir")), config.mkTempFile("job", ".tmp").getParentFile());
    final File temp = tmp.newFolder("temp");
    config.setAndSaveRootDir(tmp.getRoot().getPath());
    assertEquals(temp, config.mkTempFile("job", ".tmp").getParentFile());
  }

}
