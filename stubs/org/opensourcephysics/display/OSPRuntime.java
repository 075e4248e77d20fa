// Stand-in for the runtime settings class of the simulation library, written from its callers.
package org.opensourcephysics.display;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

public class OSPRuntime {
  static private boolean launcherMode = false;

  /**
   * Sets the Swing look and feel by a short name (metal or cross_platform, nimbus, system or native,
   * default) or by a class name, and whether frames and dialogs take the look and feel's decoration.
   */
  static public void setLookAndFeel(boolean decorate, String name) {
    String className = name;
    // The library's method also takes gtk, motif and windows as short names; here they fail as
    // class names.
    switch (name.trim().toLowerCase()) {
      case "metal": case "cross_platform": className = UIManager.getCrossPlatformLookAndFeelClassName(); break;
      case "system": case "native": className = UIManager.getSystemLookAndFeelClassName(); break;
      case "default": className = null; break;
      case "nimbus": className = "javax.swing.plaf.nimbus.NimbusLookAndFeel"; break;
    }
    try {
      if (className != null) UIManager.setLookAndFeel(className);
    } catch (Exception exc) { System.err.println("Look and feel not found: " + name); }
    JFrame.setDefaultLookAndFeelDecorated(decorate);
    JDialog.setDefaultLookAndFeelDecorated(decorate);
  }

  static public void setLauncherMode(boolean mode) { launcherMode = mode; }
  static public boolean isLauncherMode() { return launcherMode; }
  /** Applets are not run by this program. */
  static public boolean isAppletMode() { return false; }
}
