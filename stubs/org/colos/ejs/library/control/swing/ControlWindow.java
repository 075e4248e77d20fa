// Stand-in for the simulation runtime's window element, written from its callers: it holds windows
// back while the simulation is being built and places them on the default screen.
package org.colos.ejs.library.control.swing;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.LinkedHashSet;
import java.util.Set;

import org.colos.ejs.library.control.EjsControl;

public class ControlWindow {
  static private boolean keepHidden = false;
  static private final Set<Window> heldBack = new LinkedHashSet<>();

  /** While true, windows asked to show are held back; turning it off shows them. */
  static public synchronized void setKeepHidden(boolean hidden) {
    keepHidden = hidden;
    if (hidden) return;
    for (Window window : heldBack) show(window);
    heldBack.clear();
  }

  /** Shows or hides a window, on the default screen where it exists. */
  static public synchronized void setVisible(Window window, boolean visible) {
    if (!visible) {
      heldBack.remove(window);
      window.setVisible(false);
    }
    else if (keepHidden) heldBack.add(window);
    else show(window);
  }

  static private void show(Window window) {
    int screen = EjsControl.getDefaultScreen();
    GraphicsDevice[] devices = GraphicsEnvironment.isHeadless() ? new GraphicsDevice[0]
        : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
    if (screen >= 0 && screen < devices.length) {
      Rectangle bounds = devices[screen].getDefaultConfiguration().getBounds();
      Point at = window.getLocation();
      if (!bounds.contains(at))
        window.setLocation(bounds.x + Math.floorMod(at.x, bounds.width), bounds.y + Math.floorMod(at.y, bounds.height));
    }
    window.setVisible(true);
  }
}
