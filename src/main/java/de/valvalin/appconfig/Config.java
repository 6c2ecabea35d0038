/*
 * Holds one process-wide configuration that a subclass installs once and then reads through
 * instance(). Every setting lives in preferences under a registry root that the subclass supplies.
 * Setting the root directory first lets the subclass react, then stores the root. From that root
 * it derives and stores the template directory and the gnuplot binary path. Named directories
 * resolve relative to the stored root.
 */
package de.valvalin.appconfig;

import de.tu_bs.isbs.util.prefs.PreferencesUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Objects;
import java.util.prefs.BackingStoreException;

public abstract class Config {

  /**
   * Can be set only once: a second setSingletonInstance call throws, so the instance can't be
   * replaced.
   */
  private static Config instance_;

  protected Config() {
  }

  protected static Config instance() {
    Objects.requireNonNull(
      instance_,
      "Config not initialized. Call Config.setSingletonInstance(i) " +
      "with subclass instance i first!"
    );

    return instance_;
  }

  protected static void setSingletonInstance(final Config instance) {
    Objects.requireNonNull(instance);

    if (instance_ != null) {
      throw new RuntimeException(
        "called setSingletonInstance() more than once"
      );
    }
    instance_ = instance;
  }

  public abstract String getRegistryRoot();


  public final File getRootDirectory() {
    final String rootString = PreferencesUtil.get(getRegistryRoot(), "root");
    // Null when no root has been stored, and getDirectory then returns null as well.
    return (rootString == null ? null : new File(rootString));
  }

  protected final void setRootDirectory(final String root)
    throws BackingStoreException {
    // The subclass hook runs before the value is stored, so if it throws, the previous root stays
    // in preferences.
    onSetRootDirectory(root);
    PreferencesUtil.set(getRegistryRoot(), "root", root);
  }

  protected abstract void onSetRootDirectory(final String root)
    throws BackingStoreException;

  public final void setAndSaveRootDir(final String rootDir)
    throws BackingStoreException {
    setRootDirectory(rootDir);
    saveCommonConfig();
  }

  private void saveCommonConfig() throws BackingStoreException {
    setTemplateDirectory(getDirectory(Directory.template).getPath());
    try {
      setGnuplotBinary(checkAndGetGnuplotBinaryPath());
    } catch (final FileNotFoundException ex) {
      // Rewrapped so that callers deal only with BackingStoreException.
      throw new BackingStoreException(ex.toString());
    }
  }

  protected String checkAndGetGnuplotBinaryPath()
    throws FileNotFoundException {
    // On Windows it tries root/bin/gnuplot/binary/gnuplot.exe, then
    // root/bin/gnuplot/bin/gnuplot.exe, and the error names the second path. Elsewhere it returns
    // a fixed path without checking it.
    if (isWindows()) {
      final String s =
        getRootDirectory() + File.separator +
        "bin"          + File.separator +
        "gnuplot"      + File.separator;
      File f = new File(s + "binary" + File.separator + "gnuplot.exe");
      if (!f.exists()) {
        f = new File(s + "bin" + File.separator + "gnuplot.exe");
        if (!f.exists()) {
          throw new FileNotFoundException(
            "Gnuplot nicht gefunden unter dem Pfad\n'" + f.toString() + "'."
          );
        }
      }
      return f.toString();
    } else {
      return "/usr/local/bin/gnuplot";
    }
  }

  public final File getDirectory(final Directory dir) {
    final File root = getRootDirectory();
    if (root == null) {
      return null;
    } else {
      // For example, Directory.template gives root/bin/template.
      return new File(root, dir.toString());
    }
  }

  public final File mkTempFile(final String prefix, final String suffix)
    throws IOException {
    final File tempDir = getDirectory(Directory.temp);
    final File result = File.createTempFile(prefix, suffix, tempDir);
    // Removed only when the JVM exits normally.
    result.deleteOnExit();
    return result;
  }

  protected final void setTemplateDirectory(final String value)
    throws BackingStoreException {
    PreferencesUtil.set(getRegistryRoot() + ".freemarker", "templatedir", value);
  }

  protected final void setGnuplotBinary(final String value)
    throws BackingStoreException {
    PreferencesUtil.set(getRegistryRoot() + ".gnuplot", "binary", value);
  }

  public final String getFreemarkerTemplateDirectory() {
    return PreferencesUtil.get(getRegistryRoot() + ".freemarker", "templatedir");
  }

  public final String getGnuplotBinary() {
    return PreferencesUtil.get(getRegistryRoot() + ".gnuplot", "binary");
  }

  protected static final boolean isWindows() {
    // Case-insensitive match on the operating system name.
    return System.getProperty("os.name").toLowerCase().contains("windows");
  }

}
