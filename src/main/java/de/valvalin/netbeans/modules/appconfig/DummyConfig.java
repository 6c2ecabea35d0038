/*
 * Provides a lazily created placeholder Config that registers itself as the Config singleton on
 * first use and ignores root-directory changes.
 */
package de.valvalin.netbeans.modules.appconfig;

import de.valvalin.appconfig.Config;

import java.util.prefs.BackingStoreException;

public class DummyConfig extends Config {
    public static DummyConfig instance() {
        // The instance is registered with Config only when it is created, so later calls return it
        // without registering it again.
        if(singleton_ == null) {
            singleton_ = new DummyConfig();
            Config.setSingletonInstance(singleton_);
        }
        return singleton_;
    }
    
    private static DummyConfig singleton_ = null;
    
    private DummyConfig() {
        // empty ;-)
    }
    
    public String getRegistryRoot() {
        return "com.example.netbeans.dummycfg";
    }

    protected void onSetRootDirectory(String directory) throws BackingStoreException {
        // do nothing here
    }
}
