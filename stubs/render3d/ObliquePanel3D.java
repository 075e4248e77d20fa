// Stand-in for a 3D renderer: a plain panel that paints the elements handed to it with Java2D,
// through one fixed oblique projection. No camera, lighting or depth ordering: elements are painted
// in the order they were added.
package render3d;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class ObliquePanel3D extends JPanel {
  /** Something drawn in the panel. */
  public interface Element { void draw(Graphics2D g, ObliquePanel3D panel); }

  static private final double DEPTH = 0.5 * Math.cos(Math.PI / 4); // how far y recedes, up and to the right
  private final List<Element> elements = new ArrayList<>();
  private double scale = 1, centerX, centerY;

  public ObliquePanel3D() {
    setBackground(Color.BLACK);
    setPreferredSize(new Dimension(400, 400));
  }

  public void addElement(Element element) { elements.add(element); }

  /** Pixels per unit length: the unit sphere fills the panel. */
  public double getScale() { return scale; }

  public Point2D.Double project(double x, double y, double z) {
    return new Point2D.Double(centerX + scale * (x + DEPTH * y), centerY - scale * (z + DEPTH * y));
  }

  @Override
  protected void paintComponent(Graphics graphics) {
    super.paintComponent(graphics);
    Graphics2D g = (Graphics2D) graphics.create();
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    scale = Math.min(getWidth(), getHeight()) / (2 * (1 + DEPTH));
    centerX = getWidth() / 2.0;
    centerY = getHeight() / 2.0;
    for (Element element : elements) element.draw(g, this);
    g.dispose();
  }
}
