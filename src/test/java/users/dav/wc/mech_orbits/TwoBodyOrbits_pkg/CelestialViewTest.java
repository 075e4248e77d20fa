/*
 * Tests the celestial view through the named elements of a started simulation. The vis3D check box
 * opens and closes the view. The 3D trails follow body 1 and keep the set number of points. Stars,
 * ecliptic and grid appear with their check boxes, judged by counting painted colours. A
 * precession angle turns the bodies, and the panel's popup menu is absent in student mode.
 */
package users.dav.wc.mech_orbits.TwoBodyOrbits_pkg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import render3d.ObliquePanel3D;

class CelestialViewTest extends OrbitsTestBase {

  /** Paints the 3D panel into an image of 400 by 400 pixels. */
  BufferedImage paint() throws Exception {
    // Paints on the event thread straight into the image, without showing the window.
    ObliquePanel3D panel = (ObliquePanel3D) element("drawingPanel3D");
    BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
    edt(() -> {
      panel.setSize(400, 400);
      Graphics2D g = image.createGraphics();
      panel.paint(g);
      g.dispose();
    });
    return image;
  }

  static int count(BufferedImage image, java.util.function.IntPredicate colour) {
    int n = 0;
    for (int x = 0; x < image.getWidth(); x++)
      for (int y = 0; y < image.getHeight(); y++) if (colour.test(image.getRGB(x, y) & 0xffffff)) n++;
    return n;
  }

  /**
   * YELLOWISH is any colour with no blue, red equal to green and not black, so it also matches the
   * grid's pure yellow.
   */
  static final java.util.function.IntPredicate WHITE = rgb -> rgb == 0xffffff, YELLOWISH = rgb -> (rgb & 0xff) == 0
      && rgb != 0 && (rgb >> 16) == ((rgb >> 8) & 0xff), BRIGHT_YELLOW = rgb -> rgb == 0xffff00;

  @Test
  void checkBoxOpensAndClosesTheView() throws Exception {
    start();
    click("vis3D");
    assertTrue(element("celestialViewFrame").isVisible());
    click("vis3D");
    assertFalse(element("celestialViewFrame").isVisible());
    click("show3D");
    assertFalse(element("vis3D").isVisible());
  }

  @Test
  void spheresAndTrailsFollowTheOrbit() throws Exception {
    start();
    // Limits the trails to three points before stepping five times.
    type("trailPtsField", "3");
    for (int i = 0; i < 5; i++) click("stepButton");
    double[] last = model._view.trail3D1.points.peekLast();
    // Expects the 3D input to be a quarter of body 1's 2D position under the default settings.
    assertEquals(model.x1 * 0.25, last[0], 1e-12);
    assertEquals(model.y1 * 0.25, last[1], 1e-12);
    assertEquals(3, model._view.trail3D2.points.size());
    click("resetTimeButton");
    // Expects only the point added by the update that follows the button.
    assertEquals(1, model._view.trail3D1.points.size());
  }

  @Test
  void starsEclipticAndGridShowWithTheirCheckBoxes() throws Exception {
    start();
    // Stars are off at the start, so no white pixels are painted.
    assertEquals(0, count(paint(), WHITE));
    click("showStars");
    assertTrue(count(paint(), WHITE) > 300);
    assertTrue(count(paint(), YELLOWISH) > 20000);
    assertEquals(0, count(paint(), BRIGHT_YELLOW));
    click("showEGrid");
    assertTrue(count(paint(), BRIGHT_YELLOW) > 500);
    click("showEcliptic");
    // The ecliptic was showing, and the grid is drawn inside the ecliptic element, so hiding it
    // removes both kinds of yellow.
    assertEquals(0, count(paint(), YELLOWISH));
  }

  @Test
  void precessionAngleTurnsTheGroup() throws Exception {
    start();
    // A quarter turn should move body 1's sphere from (a, 0) to (0, a).
    type("angPField", String.valueOf(Math.PI / 2));
    BufferedImage image = paint();
    ObliquePanel3D panel = (ObliquePanel3D) element("drawingPanel3D");
    Point2D turned = panel.project(0, model.x1 * 0.25, 0), unturned = panel.project(model.x1 * 0.25, 0, 0);
    assertEquals(TwoBodyOrbitsView.BLUE.getRGB(), image.getRGB((int) turned.getX(), (int) turned.getY()));
    assertNotEquals(TwoBodyOrbitsView.BLUE.getRGB(), image.getRGB((int) unturned.getX(), (int) unturned.getY()));
  }

  @Test
  void popupMenuButNotInStudentMode() throws Exception {
    start();
    click("vis3D");
    mouse(element("drawingPanel3D"), MouseEvent.MOUSE_PRESSED, 5, 5, 3, true);
    assertNotNull(edt(() -> MainWindowTest.findPopupItem("Step")));
    // Hides the first popup so the second press is judged on its own.
    edt(() -> MainWindowTest.findPopupItem("Step").getParent().setVisible(false));
    model.studentMode = true;
    mouse(element("drawingPanel3D"), MouseEvent.MOUSE_PRESSED, 5, 5, 3, true);
    assertNull(edt(() -> MainWindowTest.findPopupItem("Step")));
  }
}
