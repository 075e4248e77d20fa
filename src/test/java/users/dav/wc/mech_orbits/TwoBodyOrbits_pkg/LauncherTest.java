/*
 * Tests the two ways the simulation runs under a launcher. As a pane in a foreign frame, it must
 * open no frame of its own, own its dialogs by that frame, accept edits and animate after Play. In
 * launcher mode, closing the main window must dispose every window, free the model's star arrays
 * and stop time from advancing.
 */
package users.dav.wc.mech_orbits.TwoBodyOrbits_pkg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.opensourcephysics.display.OSPRuntime;

class LauncherTest extends OrbitsTestBase {

  static int[] pixels(Component component) throws Exception {
    BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
    // Paints on the event thread and returns the image's pixels row by row.
    edt(() -> component.paint(image.getGraphics()));
    return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
  }

  @Test
  void modelPaneRunsInTheLaunchersFrame() throws Exception {
    JFrame frame = new JFrame("Launcher");
    JComponent pane = TwoBodyOrbits.getModelPane(new String[0], frame);
    edt(() -> {
      frame.add(pane);
      frame.setSize(540, 560);
      frame.setVisible(true);
    });
    // The pane must run without a visible frame of its own.
    for (Frame other : Frame.getFrames()) assertFalse(other != frame && other.isVisible(), other.getTitle());
    assertTrue(edt(() -> Arrays.stream(frame.getOwnedWindows()).anyMatch(w -> w.isVisible() && "Customization".equals(((JDialog) w).getTitle()))));
    // The first text field in the pane is the blue mass field, because it is added first.
    JTextField blueMass = (JTextField) MainWindowTest.allComponents(pane).stream().filter(c -> c instanceof JTextField).findFirst().get();
    edt(() -> {
      blueMass.setText("-5");
      blueMass.postActionEvent();
    });
    // The field shows "5" only if the model stored 5, because the update after the commit rewrites
    // the field from the model.
    assertEquals("5", blueMass.getText());
    AbstractButton play = (AbstractButton) MainWindowTest.allComponents(pane).stream()
        .filter(c -> c instanceof AbstractButton && "Play".equals(((AbstractButton) c).getText())).findFirst().get();
    int[] before = pixels(pane.getComponent(0));
    edt(() -> play.doClick());
    // Gives the running simulation a second to move the bodies before the label and pixels are
    // compared.
    Thread.sleep(1000);
    assertEquals("Pause", play.getText());
    assertFalse(Arrays.equals(before, pixels(pane.getComponent(0))));
  }

  @Test
  void closingInLauncherModeFreesTheSimulation() throws Exception {
    // Launcher mode must be on before closing: otherwise closeMainWindow calls System.exit and
    // ends the test JVM.
    System.setProperty("org.osp.launcher", "true");
    try {
      start();
      Window main = SwingUtilities.getWindowAncestor(element("mainWindow"));
      click("vis3D");
      click("startStopButton");
      // Sends the closing event that the main frame's listener turns into closeMainWindow.
      edt(() -> main.dispatchEvent(new WindowEvent(main, WindowEvent.WINDOW_CLOSING)));
      assertFalse(main.isDisplayable());
      assertFalse(element("celestialViewFrame").isDisplayable());
      assertNull(model.xstar);
      assertNull(model.magstar);
      double t = model.t;
      Thread.sleep(300);
      model._play();
      Thread.sleep(300);
      // Calling _play on the freed model must not advance time.
      assertEquals(t, model.t);
    } finally {
      System.clearProperty("org.osp.launcher");
      OSPRuntime.setLauncherMode(false);
    }
  }
}
