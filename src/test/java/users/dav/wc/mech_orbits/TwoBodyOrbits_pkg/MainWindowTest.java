/*
 * Tests the main window by working it as a user would, through the helpers of the shared base, and
 * then reading the model's public variables and the visible windows. The start, run, pause, step
 * and reset tests use the default circular orbit, stepped at 0.01 time units, so 100 steps reach t
 * = 1. Parameter tests check how typed values are clamped and that a change restarts time. Further
 * tests cover dragging, popup menus, start options, description pages chosen by language and time
 * text in a German locale. Closing the window ends the JVM, so that test runs in a program of its
 * own.
 */
package users.dav.wc.mech_orbits.TwoBodyOrbits_pkg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.utils.LocaleItem;
import org.junit.jupiter.api.Test;

class MainWindowTest extends OrbitsTestBase {

  @Test
  void startShowsMainWindowAndDescription() throws Exception {
    start();
    // The frame is reached as the ancestor of the view's mainWindow element, so the title checked
    // is the one on screen.
    Frame frame = (Frame) SwingUtilities.getWindowAncestor(element("mainWindow"));
    assertTrue(frame.isVisible());
    assertEquals("Two Body Orbits", frame.getTitle());
    assertEquals("What is the period of the orbit?", model.msg);
    // The dialog is searched by title on the event thread; if none is visible this gives null and
    // the next line throws.
    JDialog description = edt(() -> {
      for (Window window : Window.getWindows())
        if (window instanceof JDialog && window.isVisible() && "Description".equals(((JDialog) window).getTitle())) return (JDialog) window;
      return null;
    });
    // The tab pane is expected as the dialog's first content component, with one tab per
    // description page.
    JTabbedPane tabs = (JTabbedPane) description.getContentPane().getComponent(0);
    assertEquals(List.of("Two Body Orbits", "Theory"), List.of(tabs.getTitleAt(0), tabs.getTitleAt(1)));
  }

  /** Closing the main window ends the program: run in a program of its own. */
  @Test
  void closingMainWindowEndsProgram() throws Exception {
    // An empty prefix and a null folder run the helper class with this class path in the current
    // folder; 0 can only be the program's own exit, since the helper exits with 3 if it is still
    // alive.
    assertEquals(0, runProgram(CloseMainWindow.class, "", null));
  }

  /**
   * Main class of the child program: it starts the orbit program, then closes its visible frames.
   */
  static class CloseMainWindow {
    public static void main(String[] args) throws Exception {
      TwoBodyOrbits.main(args);
      // Gives the started program half a second to show its frame before it is closed.
      Thread.sleep(500);
      // WINDOW_CLOSING goes to each visible frame on the event thread, as a click on the close box
      // would.
      SwingUtilities.invokeAndWait(() -> {
        for (Frame frame : Frame.getFrames())
          if (frame.isVisible()) frame.dispatchEvent(new java.awt.event.WindowEvent(frame, java.awt.event.WindowEvent.WINDOW_CLOSING));
      });
      // Thirty seconds is well inside runProgram's 60 s wait, so a program that does not end is
      // reported as exit code 3, not as a timeout.
      Thread.sleep(30000);
      System.exit(3);
    }
  }

  @Test
  void runPauseAndStepTheCircularOrbit() throws Exception {
    start();
    click("startStopButton");
    assertFalse(edt(() -> model._isPaused()));
    // Lets the run go past t = 0.1 so that the trail collects points before the pause.
    waitFor(() -> model.t >= 0.1);
    click("startStopButton");
    assertTrue(model._isPaused());
    assertTrue(model._view.trail1.points.size() > 5);
    click("resetTimeButton");
    // 100 steps of 0.01 give t = 1; the blue body is then expected within 0.01 of its start at (1,
    // 0).
    for (int i = 0; i < 100; i++) click("stepButton");
    assertEquals(1.0, model.t, 1e-9);
    // The time text keeps two decimals.
    assertEquals("time=1.00", model.timeMsg);
    assertEquals(1.0, model.x1, 0.01);
    assertEquals(0.0, model.y1, 0.01);
  }

  @Test
  void resetTimeAndReset() throws Exception {
    start();
    type("blueMassField", "0.5");
    for (int i = 0; i < 10; i++) click("stepButton");
    click("resetTimeButton");
    // Reset time sets t to 0 but keeps the typed mass, so the trail is cut back to its starting
    // point.
    assertEquals(0, model.t);
    assertEquals(2.0 / 3, model.x1, 1e-9); // x1 = x mr/(1+mr) with mr = 2
    assertEquals(1, model._view.trail1.points.size());
    // Reset also brings back the default masses, so blueMass returns to 0.001 and x1 to about 1.
    click("resetButton");
    assertEquals(0.001, model.blueMass);
    assertEquals(1.0, model.x1, 0.001);
  }

  @Test
  void parameterFieldsKeepTheirRangesAndRestart() throws Exception {
    start();
    click("stepButton");
    // A negative mass is stored as its size, and the field is rewritten to "5"; as with any
    // parameter change, time starts again at 0.
    type("blueMassField", "-5");
    assertEquals(5, model.blueMass);
    assertEquals(0, model.t);
    assertEquals("5", edt(() -> ((javax.swing.JTextField) element("blueMassField")).getText()));
    // A zero red mass is raised to 1e-7, and x0 is held between 0.02 and 20.
    type("redMassField", "0");
    assertEquals(1e-7, model.redMass);
    type("x0Field", "100");
    assertEquals(20, model.xInitial);
    type("x0Field", "0.001");
    assertEquals(0.02, model.xInitial);
    type("v0Field", "3");
    assertEquals(3, model.vy);
    // The button sets the circular speed sqrt(GM (m1 + m2) / r) from the current values, here m1 =
    // 5, m2 = 1e-7 and r = 0.02.
    click("circularOrbitButton");
    assertEquals(Math.sqrt(model.GM * (5 + 1e-7) / 0.02), model.vyInitial, 1e-9);
    double before = model.blueMass;
    // Neither empty nor non-numeric text changes the stored mass.
    type("blueMassField", "");
    type("blueMassField", "heavy");
    assertEquals(before, model.blueMass);
  }

  @Test
  void draggingABodyMovesTheOrbit() throws Exception {
    start();
    click("startStopButton");
    waitFor(() -> model.t > 0.05);
    TwoBodyOrbitsView.OrbitPanel panel = (TwoBodyOrbitsView.OrbitPanel) element("orbitPanel");
    // px and py map world coordinates to panel pixels; they are read on the event thread and
    // rounded to whole pixels.
    int x = edt(() -> (int) Math.round(panel.px(model.x1))), y = edt(() -> (int) Math.round(panel.py(model.y1)));
    // Pressing on the running body must pause the run before the drag.
    mouse(panel, MouseEvent.MOUSE_PRESSED, x, y, 1, false);
    assertTrue(model._isPaused());
    int toX = edt(() -> (int) Math.round(panel.px(0.5))), toY = edt(() -> (int) Math.round(panel.py(0.5)));
    // The body follows the drag to (0.5, 0.5) within 0.02, which allows for pixel rounding.
    mouse(panel, MouseEvent.MOUSE_DRAGGED, toX, toY, 1, false);
    assertEquals(0.5, model.x1, 0.02);
    assertEquals(0.5, model.y1, 0.02);
    mouse(panel, MouseEvent.MOUSE_RELEASED, toX, toY, 1, false);
    // Release clears the trail, so the orbit redraws from the new position.
    assertTrue(model._view.trail1.points.size() <= 1);
    double t = model.t;
    click("stepButton");
    assertEquals(t + 0.01, model.t, 1e-9);
    assertEquals(0.5, model.x1, 0.1);
  }

  @Test
  void maxTimeStopsTheRun() throws Exception {
    start();
    // Set on the variable directly, not through maxTimeField.
    model.maxTime = 0.05;
    click("startStopButton");
    waitFor(() -> model._isPaused());
    assertEquals("Done", model.msg);
    // The run must stop at exactly 0.05, show "Done" and disable the start button.
    assertEquals(0.05, model.t, 1e-9);
    assertFalse(element("startStopButton").isEnabled());
  }

  @Test
  void singularityAlertsAndPauses() throws Exception {
    start();
    // A zero starting speed sends the blue body straight at the red one; the run must pause and
    // show the alert dialog.
    type("v0Field", "0");
    click("startStopButton");
    waitFor(() -> model._isPaused());
    waitFor(() -> {
      for (Window window : Window.getWindows())
        if (window.isVisible() && window instanceof JDialog && "Satelite destroyed!".equals(((JDialog) window).getTitle())) return true;
      return false;
    });
    // After reset a step works again, so the collision state is expected to be cleared.
    click("resetButton");
    click("stepButton");
    assertEquals(0.01, model.t, 1e-9);
  }

  @Test
  void pageSwitches() throws Exception {
    start();
    // While the Equations page is disabled a step must not advance time.
    model._setPageEnabled("Equations", false);
    click("stepButton");
    assertEquals(0, model.t);
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // System.out is swapped to catch the message for an unknown page; finally restores it even if
    // the call throws.
    System.setOut(new PrintStream(printed));
    try { model._setPageEnabled("Nothing", false); } finally { System.setOut(out); }
    assertTrue(printed.toString().contains("Page not found: Nothing"));
    model._setPageEnabled("Equations", true);
    click("stepButton");
    assertEquals(0.01, model.t, 1e-9);
  }

  @Test
  void popupMenuOnEachPanelRunsTheActions() throws Exception {
    start();
    for (String name : new String[] {"orbitPanel", "controlPanel", "buttonPanel", "parameterPanel"}) {
      Component panel = element(name);
      // Button 3 with the popup flag set acts as a right click at (5, 5) on each panel.
      mouse(panel, MouseEvent.MOUSE_PRESSED, 5, 5, 3, true);
      Component step = edt(() -> findPopupItem("Step"));
      assertNotNull(step, name);
      // The item's parent is the popup, which is hidden so that the next panel's search cannot
      // find this one's item.
      edt(() -> step.getParent().setVisible(false));
    }
    List<String> items = new ArrayList<>();
    // A fresh menu is built from the view to check the order of its items; index 1 is Step and
    // index 0 is Play.
    JPopupMenu menu = ((EjsControl) model._view).createPopupMenu();
    for (Component item : menu.getComponents()) items.add(((JMenuItem) item).getText());
    assertEquals(List.of("Play", "Step", "Initialize", "Reset", "Save state\u2026"), items);
    edt(() -> ((JMenuItem) menu.getComponent(1)).doClick());
    assertEquals(0.01, model.t, 1e-9);
    edt(() -> ((JMenuItem) menu.getComponent(0)).doClick());
    assertFalse(edt(() -> model._isPaused()));
  }

  /**
   * Gives the first showing item with the text in any window, or null; callers run it on the event
   * thread.
   */
  static Component findPopupItem(String text) {
    for (Window window : Window.getWindows())
      for (Component item : allComponents(window))
        if (item instanceof JMenuItem && item.isShowing() && text.equals(((JMenuItem) item).getText())) return item;
    return null;
  }

  /**
   * Depth first with the root first, so a popup is found both inside a window's layered pane and
   * in a window of its own.
   */
  static List<Component> allComponents(Component root) {
    List<Component> all = new ArrayList<>(List.of(root));
    if (root instanceof java.awt.Container)
      for (Component child : ((java.awt.Container) root).getComponents()) all.addAll(allComponents(child));
    return all;
  }

  @Test
  void startOptions() throws Exception {
    start("-_lookAndFeel", "nimbus", "-_doNotDecorateWindows");
    assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
    assertFalse(JFrame.isDefaultLookAndFeelDecorated());
    closeWindows();
    // Only the option handling runs here, with no model; -_decorateWindows turns decoration on,
    // and the next line turns it off again for later tests in this JVM.
    TwoBodyOrbits._common_initialization(new String[] {"-_lookAndFeel", "metal", "-_decorateWindows"});
    assertTrue(JFrame.isDefaultLookAndFeelDecorated());
    JFrame.setDefaultLookAndFeelDecorated(false);
    // Both "0" and the non-numeric "none" are expected to give default screen 0.
    System.setProperty("screen", "0");
    TwoBodyOrbits._common_initialization(null);
    assertEquals(0, EjsControl.getDefaultScreen());
    System.setProperty("screen", "none");
    TwoBodyOrbits._common_initialization(null);
    assertEquals(0, EjsControl.getDefaultScreen());
    // With screen 7 the window must still show, placed at the top-left corner of the screen it is
    // on.
    System.setProperty("screen", "7");
    start();
    Window window = SwingUtilities.getWindowAncestor(element("mainWindow"));
    assertTrue(window.isShowing());
    assertEquals(window.getGraphicsConfiguration().getBounds().getLocation(), window.getLocation());
    System.clearProperty("screen");
  }

  @Test
  void descriptionPagesByLanguage() {
    // A page registered only for an unknown language is not given for the default locale.
    TwoBodyOrbits._addHtmlPageInfo("Page", "no-such-language", "Unknown", "/unknown.html");
    assertNull(TwoBodyOrbits._getHtmlPageClassInfo("Page", LocaleItem.getLocaleItem("_default_")));
    TwoBodyOrbits._addHtmlPageInfo("Page", "es", "Spanish", "/es.html");
    TwoBodyOrbits._addHtmlPageInfo("Page", "_default_", "Default", "/default.html");
    assertEquals("Spanish", TwoBodyOrbits._getHtmlPageClassInfo("Page", LocaleItem.getLocaleItem("es")).getTitle());
    // French has no entry, so it falls back to the _default_ entry; another page name gives null.
    assertEquals("Default", TwoBodyOrbits._getHtmlPageClassInfo("Page", LocaleItem.getLocaleItem("fr")).getTitle());
    assertNull(TwoBodyOrbits._getHtmlPageClassInfo("Other", LocaleItem.getLocaleItem("es")));
  }

  @Test
  void timeUsesADotInEveryLocale() throws Exception {
    Locale locale = Locale.getDefault();
    // The German locale writes a comma as the decimal separator, yet the time text must keep its
    // dot; finally restores the locale.
    Locale.setDefault(Locale.GERMANY);
    try {
      start();
      click("stepButton");
      assertEquals("time=0.01", model.timeMsg);
    } finally { Locale.setDefault(locale); }
  }
}
