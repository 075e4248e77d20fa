// Stand-in for the simulation runtime's element registry, written from its callers: views extend it
// to register their elements by name and to give panels the simulation's popup menu.
package org.colos.ejs.library.control;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

import org.colos.ejs.library.Model;
import org.colos.ejs.library.Simulation;

public class EjsControl {
  static private int defaultScreen = -1;
  private final Map<String, Component> elements = new HashMap<>();
  protected final Simulation simulation;

  protected EjsControl(Simulation simulation) { this.simulation = simulation; }

  /** Windows open on this screen where it exists. */
  static public void setDefaultScreen(int screen) { defaultScreen = screen; }
  static public int getDefaultScreen() { return defaultScreen; }

  /** Registers an element under its name and returns it. */
  protected <T extends Component> T add(String name, T element) {
    elements.put(name, element);
    return element;
  }

  public Component getComponent(String name) { return elements.get(name); }

  /** A right click on the component opens the simulation's popup menu while enabled says so. */
  protected void addMenu(Component component, BooleanSupplier enabled) {
    component.addMouseListener(new MouseAdapter() {
      @Override public void mousePressed(MouseEvent e) { popup(e); }
      @Override public void mouseReleased(MouseEvent e) { popup(e); }
      private void popup(MouseEvent e) {
        if (e.isPopupTrigger() && enabled.getAsBoolean()) createPopupMenu().show(e.getComponent(), e.getX(), e.getY());
      }
    });
  }

  /** The simulation's own actions: play or pause, step, initialize, reset and save state. */
  public JPopupMenu createPopupMenu() {
    Model model = simulation.getModel();
    JPopupMenu menu = new JPopupMenu();
    boolean paused = simulation.isPaused();
    menuItem(menu, paused ? "Play" : "Pause", paused ? simulation::play : simulation::pause);
    menuItem(menu, "Step", simulation::step);
    menuItem(menu, "Initialize", simulation::initialize);
    menuItem(menu, "Reset", simulation::reset);
    menuItem(menu, "Save state\u2026", () -> model._saveState(null));
    return menu;
  }

  private void menuItem(JPopupMenu menu, String text, Runnable action) {
    JMenuItem item = new JMenuItem(text);
    item.addActionListener(e -> { action.run(); simulation.update(); });
    menu.add(item);
  }

  /** A scrolling pane that shows the HTML or text document at the URL. */
  static public JComponent createDocumentPane(URL url) {
    JEditorPane pane = new JEditorPane();
    pane.setEditable(false);
    try { pane.setPage(url); }
    catch (Exception exc) { pane.setText("Cannot read " + url + ": " + exc); }
    return new JScrollPane(pane);
  }
}
