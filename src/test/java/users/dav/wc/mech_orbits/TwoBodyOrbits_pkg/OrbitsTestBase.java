/*
 * All helpers work on the event thread through invokeAndWait, so the next line of a test already
 * sees the effect of a click, typed text or mouse event. start keeps the model it builds, and
 * after each test the model is paused and every window disposed, so each test starts with no
 * windows left over. runProgram is for cases that end the JVM or need their own class path.
 */
package users.dav.wc.mech_orbits.TwoBodyOrbits_pkg;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;

/** Starts the program as its main does, and works its elements on the event thread as a user would. */
abstract class OrbitsTestBase {
  /**
   * Null until start runs; closeWindows checks it so that a test that never started only disposes
   * windows.
   */
  TwoBodyOrbits model;

  TwoBodyOrbits start(String... args) {
    // Static initialization comes before the constructor, and both get the same options.
    TwoBodyOrbits._common_initialization(args);
    return model = new TwoBodyOrbits(args);
  }

  @AfterEach
  void closeWindows() throws Exception {
    // The pause comes first, so that no timer frame runs while the windows are disposed.
    if (model != null) edt(() -> model._pause());
    edt(() -> { for (Window window : Window.getWindows()) window.dispose(); });
  }

  static void edt(Runnable action) throws Exception { SwingUtilities.invokeAndWait(action); }

  static <T> T edt(Callable<T> query) throws Exception {
    AtomicReference<T> result = new AtomicReference<>();
    // A checked exception from the query is wrapped so that it can leave the Runnable, and the
    // result crosses threads in the AtomicReference.
    edt(() -> { try { result.set(query.call()); } catch (Exception exc) { throw new RuntimeException(exc); } });
    return result.get();
  }

  Component element(String name) { return model._view.getComponent(name); }

  /**
   * doClick(0) presses and releases with no delay, firing the button's listeners on the event
   * thread.
   */
  void click(String name) throws Exception { edt(() -> ((AbstractButton) element(name)).doClick(0)); }

  /** Types the text into the field and presses Enter. */
  void type(String name, String text) throws Exception {
    edt(() -> {
      JTextField field = (JTextField) element(name);
      field.setText(text);
      // postActionEvent fires the field's action listeners, as pressing Enter would.
      field.postActionEvent();
    });
  }

  void mouse(Component component, int id, int x, int y, int button, boolean popup) throws Exception {
    // Only button 1 sets BUTTON1_DOWN_MASK, so drags read as left-button drags; the click count is
    // always 1.
    edt(() -> component.dispatchEvent(new MouseEvent(component, id, System.currentTimeMillis(),
        button == 1 ? MouseEvent.BUTTON1_DOWN_MASK : 0, x, y, 1, popup, button)));
  }

  /** Runs the main class in a program of its own, in the folder, with the class path prefix first; gives its exit code. */
  static int runProgram(Class<?> main, String classPathPrefix, java.io.File folder, String... args) throws Exception {
    // Uses the same java binary and this class path, with the prefix in front; a prefix that is
    // not empty must end with the path separator.
    java.util.List<String> command = new java.util.ArrayList<>(java.util.List.of(new java.io.File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", classPathPrefix + System.getProperty("java.class.path"), main.getName()));
    command.addAll(java.util.List.of(args));
    // inheritIO puts the child's output in the test log; a null folder keeps the current working
    // folder.
    Process process = new ProcessBuilder(command).directory(folder).inheritIO().start();
    assertTrue(process.waitFor(60, java.util.concurrent.TimeUnit.SECONDS));
    return process.exitValue();
  }

  static void waitFor(BooleanSupplier condition) throws Exception {
    // Polls every 20 ms on the event thread and fails after 20 seconds.
    long end = System.currentTimeMillis() + 20000;
    while (!edt(condition::getAsBoolean)) {
      assertTrue(System.currentTimeMillis() < end, "timed out");
      Thread.sleep(20);
    }
  }
}
