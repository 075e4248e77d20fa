/*
 * Covers the teacher's controls: display options, scale and run parameters, and saving. Saving a
 * customized copy is checked in two child programs, run against a jar copy of the classes with a
 * notes file. The first saves values, the document and the mode into the jar; the second starts
 * from that jar and must find them there. Launcher mode instead saves a state file through a file
 * chooser, and a new start reads it back with -_initialState.
 */
package users.dav.wc.mech_orbits.TwoBodyOrbits_pkg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.opensourcephysics.display.OSPRuntime;

class TeacherSideTest extends OrbitsTestBase {

  @Test
  void displayOptionsShowAndHideAtOnce() throws Exception {
    start();
    // Each pair names a check box and a field whose parent panel it hides, with no wait.
    String[][] checks = {{"showBlueMass", "blueMassField"}, {"showRedMass", "redMassField"}, {"showR0", "x0Field"}, {"showV0", "v0Field"}};
    for (String[] check : checks) {
      assertTrue(element(check[1]).getParent().isVisible());
      click(check[0]);
      assertFalse(element(check[1]).getParent().isVisible(), check[0]);
    }
    // Turning the time display off leaves timeMsg null.
    click("showTime");
    assertNull(model.timeMsg);
    click("showF");
    assertTrue(model.showF);
  }

  @Test
  void scalesKeepTheirRanges() throws Exception {
    start();
    // The mass scale is held between 0.01 and 1000; at the minimum, r1 is distanceScale / 60.
    type("massScaleField", "5000");
    assertEquals(1000, model.massScale);
    type("massScaleField", "0.001");
    assertEquals(0.01, model.massScale);
    assertEquals(model.distanceScale / 60, model.r1);
    type("massScaleField", "0.5");
    assertEquals(0.5, model.r1 + model.r2, 1e-9);
    // With point masses on, r2 becomes distanceScale / 60.
    click("pointMassCheck");
    assertEquals(model.distanceScale / 60, model.r2);
    for (int i = 0; i < 5; i++) click("stepButton");
    // The 3D scale is raised to 0.01, and a change to it or to rmax clears the trail.
    type("scaleField", "0");
    assertEquals(0.01, model.threeDScale);
    assertTrue(model._view.trail1.points.size() <= 1);
    for (int i = 0; i < 5; i++) click("stepButton");
    type("rmaxField", "5");
    assertTrue(model._view.trail1.points.size() <= 1);
    TwoBodyOrbitsView.OrbitPanel panel = (TwoBodyOrbitsView.OrbitPanel) element("orbitPanel");
    // rmax 5 sets the panel to ±5 on both axes; autoscale then shrinks the upper x limit to
    // between x1 and 1.5.
    assertArrayEquals(new double[] {-5, 5, -5, 5}, panel.range());
    click("autoscale");
    assertTrue(panel.range()[1] < 1.5 && panel.range()[1] > model.x1);
  }

  @Test
  void runParameters() throws Exception {
    start();
    click("stepButton");
    // A new dt restarts time, and the next step advances by 0.02.
    type("dtField", "0.02");
    assertEquals(0, model.t);
    click("stepButton");
    assertEquals(0.02, model.t, 1e-12);
    // A max time of 0.001 is raised to 0.02, the dt then in force.
    type("maxTimeField", "0.001");
    assertEquals(0.02, model.maxTime);
    click("resetTimeButton");
    click("startStopButton");
    // The field is locked while the run goes on.
    assertFalse(edt(() -> ((javax.swing.JTextField) element("maxTimeField")).isEditable()));
    waitFor(() -> model._isPaused());
    assertEquals("Done", model.msg);
    click("resetButton");
    // Trail points are capped at 5000; -1 hides the trail.
    type("trailPtsField", "9000");
    assertEquals(5000, model.trailPoints);
    type("trailPtsField", "-1");
    assertFalse(model._method_for_trail1_visible());
    // A speed of 0 becomes 1; after the reset dt is 0.01 again, so speed 10 makes one step advance
    // 0.1.
    type("spdField", "0");
    assertEquals(1, model.spd);
    type("spdField", "10");
    click("stepButton");
    assertEquals(0.1, model.t, 1e-9);
    type("frameTitleField", "Orbits");
    assertEquals("Orbits", ((Frame) SwingUtilities.getWindowAncestor(element("mainWindow"))).getTitle());
    type("startMsgField", "Measure it");
    click("resetTimeButton");
    assertEquals("Measure it", model.msg);
  }

  /** A copy of the program's classes in a jar, so that saving writes into that jar. */
  static Path programJar(Path folder) throws Exception {
    // The classes folder the program loads from; the copy keeps its relative paths, with '/'
    // separators as in a jar.
    Path classes = Path.of(TwoBodyOrbits.class.getProtectionDomain().getCodeSource().getLocation().toURI());
    Path jar = folder.resolve("copy.jar");
    try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar)); Stream<Path> files = Files.walk(classes)) {
      for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
        out.putNextEntry(new JarEntry(classes.relativize(file).toString().replace(File.separatorChar, '/')));
        Files.copy(file, out);
      }
    }
    return jar;
  }

  @Test
  void savedCopyOpensInStudentModeOrFullMode(@TempDir Path folder) throws Exception {
    for (String student : new String[] {"true", "false"}) {
      // A fresh jar for each round, so the full-mode round does not start from the student-mode
      // save; the prefix puts it ahead of the test classes.
      String jar = programJar(folder) + File.pathSeparator;
      // The notes file exists only while saving, so the reopened copy can find it only inside the
      // jar.
      Files.writeString(folder.resolve("notes.html"), "<html><body>Notes</body></html>");
      assertEquals(0, runProgram(SaveCopy.class, jar, folder.toFile(), student));
      Files.delete(folder.resolve("notes.html"));
      assertEquals(0, runProgram(OpenCopy.class, jar, folder.toFile(), student));
    }
  }

  /**
   * Callers run it on the event thread.
   */
  static boolean showing(String title) {
    for (Window window : Window.getWindows())
      if (window.isVisible() && window instanceof JDialog && title.equals(((JDialog) window).getTitle())) return true;
    return false;
  }

  /** The teacher's part: sets values, the document and the mode, then saves. */
  static class SaveCopy extends OrbitsTestBase {
    public static void main(String[] args) {
      SaveCopy test = new SaveCopy();
      try {
        boolean student = Boolean.parseBoolean(args[0]);
        test.start();
        test.type("blueMassField", "0.5");
        test.type("massScaleField", "0.3");
        test.type("fileNameField", "notes.html");
        // Student mode is chosen before saving.
        if (student) test.click("saveInStudentMode");
        test.click("saveButton");
        assertEquals(student, test.model.studentMode);
        // In full mode the Customization dialog stays open and the orbit panel's menu stays on; in
        // student mode both are off.
        assertEquals(!student, edt(() -> showing("Customization")));
        assertEquals(!student, test.model._method_for_orbitPanel_menu());
        System.exit(0);
      } catch (Throwable exc) { exc.printStackTrace(); System.exit(1); }
    }
  }

  /** The copy started again: the saved mode and values, the document in the jar, Reset keeps them. */
  static class OpenCopy extends OrbitsTestBase {
    public static void main(String[] args) {
      OpenCopy test = new OpenCopy();
      try {
        boolean student = Boolean.parseBoolean(args[0]);
        test.start();
        // Half a second for the start-up windows to appear.
        Thread.sleep(500);
        assertEquals(student, test.model.studentMode);
        assertEquals(0.5, test.model.blueMass);
        assertEquals(0.3, test.model.massScale);
        assertEquals(!student, edt(() -> showing("Customization")));
        assertEquals(!student, edt(() -> showing("Description")));
        assertTrue(test.element("docButton").isVisible());
        test.click("docButton");
        // The document opens in a dialog titled with its file name.
        assertTrue(edt(() -> showing("notes.html")));
        // Reset must keep the saved mode and values.
        test.click("resetButton");
        assertEquals(student, test.model.studentMode);
        assertEquals(0.5, test.model.blueMass);
        System.exit(0);
      } catch (Throwable exc) { exc.printStackTrace(); System.exit(1); }
    }
  }

  @Test
  void stateFileInLauncherMode(@TempDir Path folder) throws Exception {
    start();
    File file = folder.resolve("orbit.state").toFile();
    type("blueMassField", "0.25");
    OSPRuntime.setLauncherMode(true);
    try {
      // invokeLater, because the save dialog blocks its event-thread call; invokeAndWait would
      // wait for it forever.
      SwingUtilities.invokeLater(() -> model._method_for_saveButton_action());
      waitFor(() -> findChooser() != null);
      // The chooser is given the file and approved on the event thread, as a user would.
      edt(() -> {
        JFileChooser chooser = findChooser();
        chooser.setSelectedFile(file);
        chooser.approveSelection();
      });
      waitFor(file::isFile);
    } finally { OSPRuntime.setLauncherMode(false); }
    closeWindows();
    // A new start with the saved state file must restore the typed mass.
    start("-_initialState", file.getPath());
    assertEquals(0.25, model.blueMass);
  }

  /**
   * Gives the first showing file chooser in any window, or null; callers run it on the event
   * thread.
   */
  static JFileChooser findChooser() {
    for (Window window : Window.getWindows())
      for (Component component : MainWindowTest.allComponents(window))
        if (component instanceof JFileChooser && component.isShowing()) return (JFileChooser) component;
    return null;
  }
}
