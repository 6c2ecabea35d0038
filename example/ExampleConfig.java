/*
 * Registers a Config subclass through the ServiceProvider annotation so ConfigLookup can find it,
 * and main prints what that Config resolves: the root directory, the template directory, the
 * gnuplot binary, each Directory value and a new temp file.
 */
import de.valvalin.appconfig.Config;
import de.valvalin.appconfig.Directory;
import de.valvalin.netbeans.modules.appconfig.ConfigLookup;

import org.openide.util.lookup.ServiceProvider;

/**
 * A caller module's Config, registered in the default Lookup.
 */
@ServiceProvider(service = Config.class)
public class ExampleConfig extends Config {

  @Override
  public String getRegistryRoot() {
    return "de.valvalin.appconfig.example";
  }

  @Override
  protected void onSetRootDirectory(final String root) {
    System.out.println("new root: " + root);
  }

  public static void main(final String[] args) throws Exception {
    final Config config = ConfigLookup.getDefault();
    if (args.length > 0) {
      // An optional first argument is saved as the root before anything is printed, so every
      // printed path follows it.
      config.setAndSaveRootDir(args[0]);
    }
    System.out.println("root: " + config.getRootDirectory());
    System.out.println("templates: " + config.getFreemarkerTemplateDirectory());
    System.out.println("gnuplot: " + config.getGnuplotBinary());
    for (final Directory dir : Directory.values()) {
      System.out.println(dir.name() + ": " + config.getDirectory(dir));
    }
    System.out.println("temp file: " + config.mkTempFile("example", ".tmp"));
  }

}
