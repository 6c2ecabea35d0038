package de.valvalin.netbeans.modules.appconfig;

import de.valvalin.appconfig.Config;
import de.valvalin.swing.SwingUtils;

import java.util.Iterator;

import org.openide.util.Lookup;

public class ConfigLookup {
    public static Config getDefault() {
        // Only the first registered Config is used; others are ignored.
        Iterator it = Lookup.getDefault().lookupAll(Config.class).iterator();
        if(it.hasNext()) {
            return (Config)it.next();
        } else {
            // Never thrown, only logged; callers still get a Config.
            RuntimeException e = new RuntimeException("No instance of Config.class available. Using DummyConfig.");
            SwingUtils.printStackTrace("Debug...", e);
            return DummyConfig.instance();
        }
    }
}
