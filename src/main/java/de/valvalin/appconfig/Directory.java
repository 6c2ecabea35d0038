/*
 * Names subdirectories of the root directory, and toString gives each one's relative path: plain
 * constants use their own name, the overridden ones a nested path.
 */
package de.valvalin.appconfig;

import java.io.File;

public enum Directory {

  bin,
  doc,
  data,
  temp,
  config,
  gnuplot_environment {
    @Override
    public String toString() {
      return "config" + File.separator + "gnuplot";
    }
  },
  template {
    @Override
    public String toString() {
      return "bin" + File.separator + "template";
    }
  },
  script {
    @Override
    public String toString() {
      return "bin" + File.separator + "script";
    }
  },
  work;

}
