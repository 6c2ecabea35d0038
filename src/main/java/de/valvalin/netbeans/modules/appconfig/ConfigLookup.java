/*
 * Resolves the application Config from the NetBeans default Lookup, falling back to the
 * DummyConfig singleton when no instance is registered.
 */
package de.valvalin.netbeans.modules.appconfig;

import de.valvalin.appconfig.Config;
import de.valvalin.swing.SwingUtils;

import java.util.Iterator;

import org.openide.util.Lookup;

public class ConfigLookup {
    public static Config getDefault() {
        Iterator<? extends Config> it = Lookup.getDefault().lookupAll(Config.class).iterator();
        // With several registered instances, only the first in lookup order is used.
        if(it.hasNext()) {
            return it.next();
        } else {
            SwingUtils.printStackTrace("Debug...", new RuntimeException("No instance of Config.class available. Using DummyConfig."));
            return DummyConfig.instance();
        }
    }
}
