/*
 * Builds the windows of the two-body simulation and keeps them in step with the model's public
 * fields. Most widgets are registered under a name, and each one that shows model state adds a
 * Runnable to updaters. update() appends the current positions to the four trails, runs those
 * Runnables in order and repaints the 2D orbit panel and the 3D celestial panel. Input flows the
 * other way: buttons, check boxes and fields write the model, run the model's action method and
 * then call simulation.update(), so every widget is refreshed from the model after each change.
 */
package users.dav.wc.mech_orbits.TwoBodyOrbits_pkg;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.swing.ControlWindow;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.tools.ResourceLoader;

import render3d.ObliquePanel3D;

/** The windows of Two Body Orbits, each element registered under its name. */
public class TwoBodyOrbitsView extends EjsControl implements View {
  /**
   * The colour of body 1, its trails and its sphere; tests compare painted pixels with its RGB
   * value.
   */
  static final Color BLUE = new Color(135, 206, 250);
  private final TwoBodyOrbits model;
  /**
   * One Runnable per model-driven widget property, run in registration order by update(); this is
   * the only path by which model changes reach the widgets.
   */
  private final List<Runnable> updaters = new ArrayList<>();
  /**
   * Null when embedded; closeMainWindow is reached only from this frame's listener, so it is
   * non-null there.
   */
  private final JFrame mainFrame;
  private final Window owner;
  /**
   * The 2D trails hold x1,y1 and x2,y2 as painted by OrbitPanel; the 3D trails hold the model's 3D
   * trail inputs and are drawn in the celestial view. They are package-visible so tests can read
   * their points.
   */
  final Trail trail1 = new Trail(), trail2 = new Trail();
  final Trail trail3D1 = new Trail(), trail3D2 = new Trail();
  private final OrbitPanel orbitPanel;
  private final ObliquePanel3D drawingPanel3D;

  /** The name "mainWindow" asks for no frame: the caller puts the main window's pane in its own frame. */
  public TwoBodyOrbitsView(TwoBodyOrbitsSimulation simulation, TwoBodyOrbits model, String name, Frame parent) {
    super(simulation);
    this.model = model;
    // The content pane is registered as "mainWindow" in both cases, so alerts and tests can find
    // it whether it sits in this view's frame or in the caller's.
    JPanel content = add("mainWindow", new JPanel(new BorderLayout()));
    if ("mainWindow".equals(name)) {
      mainFrame = null;
      owner = parent;
    }
    else {
      // The frame becomes the owner of every dialog, so disposing it in closeMainWindow also
      // disposes the customization dialog and the celestial view.
      owner = mainFrame = new JFrame(model.frameTitle);
      mainFrame.setContentPane(content);
      mainFrame.setSize(TwoBodyOrbits._getEjsAppletDimension());
      // Closing is left to the listener, which either ends the program or disposes the frame and
      // frees the model.
      mainFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      mainFrame.addWindowListener(new WindowAdapter() {
        @Override public void windowClosing(WindowEvent e) { closeMainWindow(); }
      });
      // The title is refreshed on every update, so editing the Title field renames the frame.
      updaters.add(() -> mainFrame.setTitle(model.frameTitle));
    }
    orbitPanel = add("orbitPanel", new OrbitPanel());
    addMenu(orbitPanel, model::_method_for_orbitPanel_menu);
    content.add(orbitPanel, BorderLayout.CENTER);
    JPanel controlPanel = add("controlPanel", new JPanel());
    controlPanel.setLayout(new BoxLayout(controlPanel, BoxLayout.Y_AXIS));
    addMenu(controlPanel, model::_method_for_controlPanel_menu);
    content.add(controlPanel, BorderLayout.SOUTH);

    JPanel buttonPanel = panel(controlPanel, "buttonPanel", model::_method_for_buttonPanel_menu);
    // One button toggles: it starts the run when paused and stops it otherwise; its label is set
    // by the updater below after button() calls simulation.update().
    JButton startStopButton = button(buttonPanel, "startStopButton", "Play", () -> {
      if (model._isPaused()) model._method_for_startStopButton_actionOn();
      else model._method_for_startStopButton_actionOff();
    });
    updaters.add(() -> {
      startStopButton.setText(model._isPaused() ? "Play" : "Pause");
      startStopButton.setEnabled(model._method_for_startStopButton_enabled());
    });
    button(buttonPanel, "stepButton", "Step", model::_method_for_stepButton_action);
    button(buttonPanel, "resetTimeButton", "Reset time", model::_method_for_resetTimeButton_action);
    button(buttonPanel, "resetButton", "Reset", model::_method_for_resetButton_action);
    // The Doc button is shown or hidden on each update according to the model.
    visible(button(buttonPanel, "docButton", "Doc", model::_method_for_docButton_action), model::_method_for_docButton_visible);
    // The 3D check box appears only while show3D is set; clearing show3D in the customization
    // dialog hides it.
    visible(checkBox(buttonPanel, "vis3D", "3D", () -> model.vis3D, v -> model.vis3D = v, null), () -> model.show3D);

    JPanel parameterPanel = panel(controlPanel, "parameterPanel", model::_method_for_parameterPanel_menu);
    parameterPanel.setLayout(new BoxLayout(parameterPanel, BoxLayout.Y_AXIS));
    // Two rows: editable inputs on top, read-only readouts below.
    JPanel fields = new JPanel(new FlowLayout(FlowLayout.CENTER, 4, 2)), readouts = new JPanel(new FlowLayout(FlowLayout.CENTER, 4, 2));
    parameterPanel.add(fields);
    parameterPanel.add(readouts);
    // Passing a visibility supplier hides the label together with its field.
    labeled(fields, "m1", numberField("blueMassField", () -> model.blueMass, v -> model.blueMass = v,
        model::_method_for_blueMassField_action), () -> model.showBlueMass);
    labeled(fields, "m2", numberField("redMassField", () -> model.redMass, v -> model.redMass = v,
        model::_method_for_redMassField_action), () -> model.showRedMass);
    labeled(fields, "x0", numberField("x0Field", () -> model.xInitial, v -> model.xInitial = v,
        model::_method_for_x0Field_action), () -> model.showR0);
    labeled(fields, "v0", numberField("v0Field", () -> model.vyInitial, v -> model.vyInitial = v,
        model::_method_for_v0Field_action), () -> model.showV0);
    button(fields, "circularOrbitButton", "Circular orbit", model::_method_for_circularOrbitButton_action);
    // Readouts are unnamed, read-only fields rewritten on every update with two decimals.
    labeled(readouts, "\u03b81", readout(() -> model.theta1), () -> model.showAngle);
    labeled(readouts, "\u03b82", readout(() -> model.theta2), () -> model.showAngle);
    labeled(readouts, "v1", readout(() -> model.v1), () -> model.showSpeed);
    labeled(readouts, "v2", readout(() -> model.v2), () -> model.showSpeed);

    createCustomizationDialog();
    drawingPanel3D = createCelestialView();
    // The frame is shown only after every element and dialog exists.
    if (mainFrame != null) ControlWindow.setVisible(mainFrame, true);
  }

  /** The teacher's dialog: display options, scales, run parameters and the saving of a copy. */
  private void createCustomizationDialog() {
    // Owned by owner, so it follows the main frame or the caller's frame.
    JDialog dialog = add("customizationDialog", new JDialog(owner, "Customization"));
    dialog.setLayout(new BoxLayout(dialog.getContentPane(), BoxLayout.Y_AXIS));
    dialog.setLocation(0, 570);
    // Shown or hidden only when the model's answer changes, so a dialog the user closed stays
    // closed until that answer flips.
    windowVisible(dialog, model::_method_for_customizationDialog_visible);

    // Each titled panel is shown or hidden on every update by its own supplier.
    JPanel displayPanel = titled(dialog, "displayPanel", "Display", model::_method_for_displayPanel_visible);
    checkBox(displayPanel, "showBlueMass", "m1", () -> model.showBlueMass, v -> model.showBlueMass = v, null);
    checkBox(displayPanel, "showRedMass", "m2", () -> model.showRedMass, v -> model.showRedMass = v, null);
    checkBox(displayPanel, "showR0", "x0", () -> model.showR0, v -> model.showR0 = v, null);
    checkBox(displayPanel, "showV0", "v0", () -> model.showV0, v -> model.showV0 = v, null);
    checkBox(displayPanel, "showF", "Forces", () -> model.showF, v -> model.showF = v, null);
    checkBox(displayPanel, "showAngle", "Angles", () -> model.showAngle, v -> model.showAngle = v, null);
    checkBox(displayPanel, "showSpeed", "Speeds", () -> model.showSpeed, v -> model.showSpeed = v, null);
    checkBox(displayPanel, "showTime", "Time", () -> model.showTime, v -> model.showTime = v, null);
    checkBox(displayPanel, "show3D", "3D", () -> model.show3D, v -> model.show3D = v, null);

    JPanel scalePanel = titled(dialog, "scalePanel", "Scales", model::_method_for_scalePanel_visible);
    labeled(scalePanel, "Mass scale", numberField("massScaleField", () -> model.massScale, v -> model.massScale = v,
        model::_method_for_massScaleField_action), null);
    checkBox(scalePanel, "pointMassCheck", "Point mass", () -> model.pointMass, v -> model.pointMass = v,
        model::_method_for_pointMassCheck_action);
    labeled(scalePanel, "3D scale", numberField("scaleField", () -> model.threeDScale, v -> model.threeDScale = v,
        model::_method_for_scaleField_action), null);
    labeled(scalePanel, "Distance scale", numberField("rmaxField", () -> model.distanceScale, v -> model.distanceScale = v,
        model::_method_for_rmaxField_action), null);
    checkBox(scalePanel, "autoscale", "Autoscale", () -> model.autoscale, v -> model.autoscale = v, null);

    JPanel parametersPanel = titled(dialog, "parametersPanel", "Parameters", model::_method_for_parametersPanel_visible);
    labeled(parametersPanel, "dt", numberField("dtField", () -> model.dt, v -> model.dt = v, model::_method_for_dtField_action), null);
    // The tolerance field has no action: it only stores the value.
    labeled(parametersPanel, "tol", numberField("tolField", () -> model.tol, v -> model.tol = v, null), null);
    JTextField maxTimeField = numberField("maxTimeField", () -> model.maxTime, v -> model.maxTime = v, model::_method_for_maxTimeField_action);
    // Editability is recomputed on every update from the model.
    updaters.add(() -> maxTimeField.setEditable(model._method_for_maxTimeField_editable()));
    labeled(parametersPanel, "Max time", maxTimeField, null);
    // The cast truncates, so typing 3.7 stores 3; a negative count leaves the trails empty,
    // because Trail.add keeps at most max(0, maximum) points.
    labeled(parametersPanel, "Trail points", numberField("trailPtsField", () -> model.trailPoints, v -> model.trailPoints = (int) v,
        model::_method_for_trailPtsField_action), null);
    labeled(parametersPanel, "Steps per display", numberField("spdField", () -> model.spd, v -> model.spd = (int) v,
        model::_method_for_spdField_action), null);

    JPanel msgPanel = titled(dialog, "msgPanel", "Messages", model::_method_for_msgPanel_visible);
    // These text fields accept any text, so their predicates always return true and never revert.
    labeled(msgPanel, "Title", textField("frameTitleField", () -> model.frameTitle, v -> { model.frameTitle = v; return true; }, null), null);
    labeled(msgPanel, "Start message", textField("startMsgField", () -> model.startMsg, v -> { model.startMsg = v; return true; }, null), null);
    labeled(msgPanel, "Document", textField("fileNameField", () -> model.fileName, v -> { model.fileName = v; return true; }, null), null);
    checkBox(msgPanel, "saveInStudentMode", "Save in student mode", () -> model.saveInStudentMode, v -> model.saveInStudentMode = v, null);
    button(msgPanel, "saveButton", "Save", model::_method_for_saveButton_action);
    dialog.pack();
  }

  /** The orbit among the stars: the spheres and their trails turn with the precession group. */
  private ObliquePanel3D createCelestialView() {
    JDialog frame = add("celestialViewFrame", new JDialog(owner, "Celestial view"));
    frame.setBounds(820, 545, 450, 470);
    // Closing clears vis3D and updates, so the check box unticks and windowVisible records false;
    // the next tick then changes the value again and reopens the window.
    frame.addWindowListener(new WindowAdapter() {
      @Override public void windowClosing(WindowEvent e) {
        model.vis3D = false;
        simulation.update();
      }
    });
    // The celestial view is shown or hidden as vis3D changes.
    windowVisible(frame, () -> model.vis3D);
    ObliquePanel3D panel = add("drawingPanel3D", new ObliquePanel3D());
    addMenu(panel, model::_method_for_drawingPanel3D_menu);
    frame.add(panel, BorderLayout.CENTER);
    // Stars, ecliptic and bodies are added as three separate elements, in that order.
    panel.addElement((g, p) -> {
      if (!model.showStars) return;
      g.setColor(Color.WHITE);
      // The loop runs over xstar's length, so ystar, zstar and magstar must be at least as long;
      // each star's radius is its magstar value times the panel scale.
      for (int i = 0; i < model.xstar.length; i++) fillCircle(g, p.project(model.xstar[i], model.ystar[i], model.zstar[i]), model.magstar[i] * p.getScale());
    });
    panel.addElement((g, p) -> {
      if (!model.showEcliptic) return;
      // The ecliptic is the square from -1 to 1 in x and y at z = 0, filled with eclColor.
      Path2D square = new Path2D.Double();
      square.moveTo(p.project(-1, -1, 0).x, p.project(-1, -1, 0).y);
      for (double[] corner : new double[][] {{1, -1}, {1, 1}, {-1, 1}}) square.lineTo(p.project(corner[0], corner[1], 0).x, p.project(corner[0], corner[1], 0).y);
      square.closePath();
      g.setColor(model.eclColor);
      g.fill(square);
      // The grid is drawn only inside the ecliptic element, so hiding the ecliptic also hides the
      // grid.
      if (!model.showEGrid) return;
      g.setColor(Color.YELLOW);
      // Eleven lines in each direction at a spacing of 0.2: i/5 runs from -1 to 1.
      for (int i = -5; i <= 5; i++) {
        g.draw(new Line2D.Double(p.project(i / 5.0, -1, 0), p.project(i / 5.0, 1, 0)));
        g.draw(new Line2D.Double(p.project(-1, i / 5.0, 0), p.project(1, i / 5.0, 0)));
      }
    });
    panel.addElement((g, p) -> {
      // The angle is read once per paint and used for both trails and spheres, so they turn
      // together.
      double angle = precessionAngle();
      if (model._method_for_m1Trail3D_visible()) drawTrail(g, trail3D1, BLUE, point -> project(p, point[0], point[1], angle));
      if (model._method_for_m2Trail3D_visible()) drawTrail(g, trail3D2, Color.RED, point -> project(p, point[0], point[1], angle));
      // Body 2 is drawn first, so body 1 covers it where they overlap.
      g.setColor(Color.RED);
      fillCircle(g, project(p, model._method_for_m2Sphere_x(), model._method_for_m2Sphere_y(), angle), model._method_for_m2Sphere_radius() * p.getScale());
      g.setColor(BLUE);
      fillCircle(g, project(p, model._method_for_m1Sphere_x(), model._method_for_m1Sphere_y(), angle), model._method_for_m1Sphere_radius() * p.getScale());
    });
    JPanel controls = new JPanel();
    addMenu(controls, model::_method_for_celestialViewFrame_menu);
    checkBox(controls, "showStars", "Stars", () -> model.showStars, v -> model.showStars = v, null);
    checkBox(controls, "showEcliptic", "Ecliptic", () -> model.showEcliptic, v -> model.showEcliptic = v, null);
    checkBox(controls, "showEGrid", "Grid", () -> model.showEGrid, v -> model.showEGrid = v, null);
    labeled(controls, "Precession angle", numberField("angPField", () -> model.angP, v -> model.angP = v, null), null);
    frame.add(controls, BorderLayout.SOUTH);
    return panel;
  }

  /** The precession group's transformation "z:angle": a rotation about z by that many radians. */
  private double precessionAngle() {
    // Expects "axis:angle"; for example "z:1.5708" gives 1.5708, and any axis other than z gives
    // no rotation. Double.parseDouble itself ignores surrounding blanks.
    String[] transformation = model._method_for_precessionGroup_transformation().split(":");
    return "z".equals(transformation[0].trim()) ? Double.parseDouble(transformation[1]) : 0;
  }

  private static Point2D project(ObliquePanel3D panel, double x, double y, double angle) {
    // Rotates (x, y) about z by angle before projecting at z = 0; with angle π/2, the point (a, 0)
    // goes to (0, a).
    return panel.project(x * Math.cos(angle) - y * Math.sin(angle), x * Math.sin(angle) + y * Math.cos(angle), 0);
  }

  private static void fillCircle(Graphics2D g, Point2D center, double radius) {
    // The centre and radius are in pixels.
    g.fill(new Ellipse2D.Double(center.getX() - radius, center.getY() - radius, 2 * radius, 2 * radius));
  }

  /** The trail as a line through its points, each placed on the screen by at. */
  private static void drawTrail(Graphics2D g, Trail trail, Color color, Function<double[], Point2D> at) {
    Path2D path = new Path2D.Double();
    for (double[] point : trail.points) {
      Point2D p = at.apply(point);
      // The path has no current point until its first moveTo, so the first point starts the line
      // and the rest extend it; an empty trail draws nothing.
      if (path.getCurrentPoint() == null) path.moveTo(p.getX(), p.getY());
      else path.lineTo(p.getX(), p.getY());
    }
    g.setColor(color);
    g.draw(path);
  }

  /** The window that owns the other windows: the main frame, or the caller's frame when embedded. */
  public Window getOwner() { return owner; }

  /** Ends the program, or in launcher mode closes the simulation's windows and frees the model. */
  private void closeMainWindow() {
    // Outside launcher mode the whole JVM exits here.
    if (!OSPRuntime.isLauncherMode()) System.exit(0);
    mainFrame.dispose(); // and the windows it owns
    // Runs after the windows are gone; the launcher test then finds the star arrays null and time
    // no longer advancing.
    model._freeMemory();
  }

  // --- View ---

  @Override
  public void update() {
    // Trails grow before the updaters and repaint, so the new point is both drawn and, under
    // autoscale, included in the range.
    trail1.add(model.x1, model.y1, model.trailPoints);
    trail2.add(model.x2, model.y2, model.trailPoints);
    trail3D1.add(model._method_for_m1Trail3D_inputX(), model._method_for_m1Trail3D_inputY(), model.trailPoints);
    trail3D2.add(model._method_for_m2Trail3D_inputX(), model._method_for_m2Trail3D_inputY(), model.trailPoints);
    // Each call refreshes every widget, whatever changed.
    for (Runnable updater : updaters) updater.run();
    orbitPanel.repaint();
    drawingPanel3D.repaint();
  }

  @Override
  public void clearData() {
    // Only the trails are emptied; the model is not touched.
    trail1.clear();
    trail2.clear();
    trail3D1.clear();
    trail3D2.clear();
    orbitPanel.repaint();
    drawingPanel3D.repaint();
  }

  @Override
  public void resetTraces() { clearData(); }

  /** Shows the message over the element in a dialog that does not block the caller. */
  @Override
  public void alert(String element, String title, String message) {
    // JOptionPane.createDialog returns a modal dialog; making it non-modal keeps setVisible from
    // blocking the caller.
    JDialog dialog = new JOptionPane(message, JOptionPane.WARNING_MESSAGE).createDialog(getComponent(element), title);
    dialog.setModal(false);
    dialog.setVisible(true);
  }

  /** Shows the HTML or text document found by that name. */
  @Override
  public void showDocument(String name) {
    // A missing resource is reported as a warning over the main window, not as an exception.
    URL url = ResourceLoader.getResource(name);
    if (url == null) {
      alert("mainWindow", "Document", "Document not found: " + name);
      return;
    }
    // The document window is owned by owner, so it closes with the main frame.
    JDialog window = new JDialog(owner, name.trim());
    window.add(createDocumentPane(url));
    window.setSize(600, 500);
    window.setVisible(true);
  }

  // --- Elements ---

  private JPanel panel(JPanel parent, String name, BooleanSupplier menu) {
    // Registers the panel under its name before adding it to parent.
    JPanel panel = add(name, new JPanel(new FlowLayout(FlowLayout.CENTER, 4, 2)));
    addMenu(panel, menu);
    parent.add(panel);
    return panel;
  }

  /** Shows or hides the window when the value changes, so that a window the user closed stays closed. */
  private void windowVisible(Window window, BooleanSupplier visible) {
    // The one-element array is the mutable state the lambda needs; null forces the first update to
    // apply the value. For example, with a supplier that stays true, the window is shown on the
    // first update and never again, even if the user closes it.
    Boolean[] last = {null};
    updaters.add(() -> {
      boolean now = visible.getAsBoolean();
      if (last[0] == null || last[0] != now) ControlWindow.setVisible(window, last[0] = now);
    });
  }

  private JPanel titled(JDialog dialog, String name, String title, BooleanSupplier visible) {
    // Left-aligned flow, unlike the centred control rows.
    JPanel panel = add(name, new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2)));
    panel.setBorder(BorderFactory.createTitledBorder(title));
    dialog.add(panel);
    visible(panel, visible);
    return panel;
  }

  /**
   * Unlike windowVisible, this sets visibility on every update.
   */
  private void visible(Component component, BooleanSupplier visible) {
    updaters.add(() -> component.setVisible(visible.getAsBoolean()));
  }

  private void labeled(JPanel parent, String label, JComponent component, BooleanSupplier visible) {
    // Label and component share one box, so hiding the box hides both.
    JPanel box = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 0));
    box.add(new JLabel(label));
    box.add(component);
    parent.add(box);
    if (visible != null) visible(box, visible);
  }

  private JButton button(JPanel parent, String name, String text, Runnable action) {
    JButton button = add(name, new JButton(text));
    // The action runs first and the update follows, so labels and enabled states reflect the
    // action's result.
    button.addActionListener(e -> {
      action.run();
      simulation.update();
    });
    parent.add(button);
    return button;
  }

  private JCheckBox checkBox(JPanel parent, String name, String text, BooleanSupplier get, Consumer<Boolean> set, Runnable action) {
    JCheckBox box = add(name, new JCheckBox(text));
    // The model is written from the box's new state before the action and the update run.
    box.addActionListener(e -> {
      set.accept(box.isSelected());
      if (action != null) action.run();
      simulation.update();
    });
    // The model is the source of truth: each update resets the box from its variable, undoing any
    // state that set did not keep.
    updaters.add(() -> box.setSelected(get.getAsBoolean()));
    parent.add(box);
    return box;
  }

  /**
   * A field that sets its variable on Enter, or on leaving it edited, then runs its action and updates.
   * Text that set does not accept leaves the variable as it was.
   */
  private JTextField textField(String name, Supplier<String> get, Predicate<String> set, Runnable action) {
    JTextField field = add(name, new JTextField(6));
    // shown holds the text last written by the updater or last committed; a field whose text
    // differs from it is being edited.
    String[] shown = {""};
    Runnable commit = () -> {
      // Rejected text is replaced by the last accepted text; for a number field, "abc" fails to
      // parse and the field reverts.
      if (!set.test(field.getText())) {
        field.setText(shown[0]);
        return;
      }
      // Recording the committed text lets the update below replace it with the model's value.
      // Typing -5 into the blue mass field stores -5 and marks "-5" as shown; if the model's
      // action changes the mass to 5, the update sees "-5" equal to shown and rewrites the field
      // as "5".
      shown[0] = field.getText();
      if (action != null) action.run();
      simulation.update();
    };
    field.addActionListener(e -> commit.run());
    field.addFocusListener(new FocusAdapter() {
      // Leaving the field commits only if its text changed since the last commit or refresh.
      @Override public void focusLost(FocusEvent e) { if (!field.getText().equals(shown[0])) commit.run(); }
    });
    updaters.add(() -> {
      // A field being edited is left alone, so updates during a running simulation do not erase
      // the user's typing.
      if (field.getText().equals(shown[0])) field.setText(shown[0] = Objects.toString(get.get(), ""));
    });
    return field;
  }

  private JTextField numberField(String name, DoubleSupplier get, DoubleConsumer set, Runnable action) {
    // Values are shown through format, and text is accepted only if it parses as a double after
    // trimming.
    return textField(name, () -> format(get.getAsDouble()), text -> {
      try {
        set.accept(Double.parseDouble(text.trim()));
        return true;
      } catch (NumberFormatException exc) { return false; }
    }, action);
  }

  private JTextField readout(DoubleSupplier value) {
    JTextField field = new JTextField(5);
    field.setEditable(false);
    updaters.add(() -> field.setText(model._format(value.getAsDouble(), "0.00")));
    return field;
  }

  /**
   * Non-finite values print as Double.toString gives them. Zero and magnitudes from 0.001 to below
   * 1e6 use up to four decimals, so 0.123456 shows as 0.1235. Others use scientific form, so
   * 1234567 shows as 1.235E6 and 0.0005 as 5E-4. The US locale keeps a decimal point that
   * Double.parseDouble reads back.
   */
  static String format(double value) {
    if (!Double.isFinite(value)) return Double.toString(value);
    double size = Math.abs(value);
    return new DecimalFormat(size != 0 && (size < 1e-3 || size >= 1e6) ? "0.###E0" : "0.####",
        DecimalFormatSymbols.getInstance(Locale.US)).format(value);
  }

  /** The last positions of a body, at most a given number of them. */
  static class Trail {
    /**
     * Oldest point first; each point is an {x, y} pair.
     */
    final ArrayDeque<double[]> points = new ArrayDeque<>();

    void add(double x, double y, int maximum) {
      double[] last = points.peekLast();
      // A point equal to the last one is skipped, so updates while the body is still do not fill
      // the trail.
      if (last == null || last[0] != x || last[1] != y) points.add(new double[] {x, y});
      while (points.size() > Math.max(0, maximum)) points.removeFirst();
    }
    void clear() { points.clear(); }
  }

  /** The 2D orbit: trails, the two draggable bodies, force arrows and messages. */
  class OrbitPanel extends JComponent {
    /**
     * scale and origin are set in paintComponent and read by the mouse handlers, so pointer
     * positions are mapped with the last painted layout.
     */
    private double scale = 1, originX, originY;
    /**
     * 0 when no body is held, otherwise 1 or 2 for the body being dragged.
     */
    private int dragged;

    OrbitPanel() {
      setPreferredSize(new Dimension(400, 400));
      MouseAdapter mouse = new MouseAdapter() {
        @Override public void mousePressed(MouseEvent e) {
          if (!SwingUtilities.isLeftMouseButton(e)) return;
          // Body 1 is tested first, so it wins when both bodies are under the pointer.
          dragged = hit(e, model.x1, model.y1, model.r1) ? 1 : hit(e, model.x2, model.y2, model.r2) ? 2 : 0;
          if (dragged == 1) model._method_for_mass1_pressAction();
          if (dragged == 2) model._method_for_mass2_pressAction();
          if (dragged != 0) simulation.update();
        }
        @Override public void mouseDragged(MouseEvent e) {
          if (dragged == 0) return;
          // the relative position that puts the dragged body under the mouse
          double factor = dragged == 1 ? (1 + model.mr) / model.mr : -(1 + model.mr);
          // Inverse of px and py, including the flipped y axis.
          model.x = (e.getX() - originX) / scale * factor;
          model.y = (originY - e.getY()) / scale * factor;
          simulation.update();
        }
        @Override public void mouseReleased(MouseEvent e) {
          if (dragged == 1) model._method_for_mass1_releaseAction();
          if (dragged == 2) model._method_for_mass2_releaseAction();
          if (dragged != 0) simulation.update();
          // Cleared after the release action, so later drags do nothing until a body is pressed
          // again.
          dragged = 0;
        }
      };
      addMouseListener(mouse);
      addMouseMotionListener(mouse);
    }

    private boolean hit(MouseEvent e, double x, double y, double radius) {
      // The grab radius is at least 5 pixels, so bodies drawn smaller than that can still be
      // picked.
      return Math.hypot(e.getX() - px(x), e.getY() - py(y)) <= Math.max(radius * scale, 5);
    }
    double px(double x) { return originX + scale * x; }
    /**
     * Screen y grows downward, so world y is subtracted.
     */
    double py(double y) { return originY - scale * y; }

    /** minimum x, maximum x, minimum y, maximum y */
    double[] range() {
      // Without autoscale the view is symmetric about the origin, spanning ±|minimumX| by
      // ±|minimumY|.
      if (!model.autoscale) {
        double x = Math.abs(model._method_for_orbitPanel_minimumX()), y = Math.abs(model._method_for_orbitPanel_minimumY());
        return new double[] {-x, x, -y, y};
      }
      // Starts inverted so that the first include sets both bounds; bodies count with their radii,
      // trail points with none.
      double[] range = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
      include(range, model.x1, model.y1, model.r1);
      include(range, model.x2, model.y2, model.r2);
      if (model._method_for_trail1_visible()) for (double[] p : trail1.points) include(range, p[0], p[1], 0);
      if (model._method_for_trail2_visible()) for (double[] p : trail2.points) include(range, p[0], p[1], 0);
      // Five percent of the larger span on every side; for spans of 10 by 4 the margin is 0.5. The
      // 1e-9 keeps the span above zero when everything sits on one point, so the scale below is
      // finite.
      double margin = 0.05 * Math.max(range[1] - range[0], range[3] - range[2]) + 1e-9;
      return new double[] {range[0] - margin, range[1] + margin, range[2] - margin, range[3] + margin};
    }

    private void include(double[] range, double x, double y, double radius) {
      range[0] = Math.min(range[0], x - radius);
      range[1] = Math.max(range[1], x + radius);
      range[2] = Math.min(range[2], y - radius);
      range[3] = Math.max(range[3], y + radius);
    }

    @Override
    protected void paintComponent(Graphics graphics) {
      // A copy of the graphics is used, so the stroke set by drawArrow does not leak into other
      // painting; it is disposed at the end.
      Graphics2D g = (Graphics2D) graphics.create();
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      int width = getWidth(), height = getHeight();
      g.setColor(Color.WHITE);
      g.fillRect(0, 0, width, height);
      double[] range = range();
      // One scale for both axes keeps circles round; the tighter axis decides. In a 400 by 400
      // panel with x from -2 to 2 and y from -1 to 1, the scale is min(100, 200) = 100 and the
      // origin is at (200, 200).
      scale = Math.min(width / (range[1] - range[0]), height / (range[3] - range[2]));
      originX = width / 2.0 - scale * (range[0] + range[1]) / 2;
      originY = height / 2.0 + scale * (range[2] + range[3]) / 2;
      // Trails first, then body 2, body 1, force arrows and text, each over the one before.
      if (model._method_for_trail1_visible()) drawTrail(g, trail1, BLUE, this::screen);
      if (model._method_for_trail2_visible()) drawTrail(g, trail2, Color.RED, this::screen);
      drawBody(g, model.x2, model.y2, model.r2, Color.RED);
      drawBody(g, model.x1, model.y1, model.r1, BLUE);
      if (model.showF) {
        // Both arrows are scaled by fscale and start at their body's centre.
        drawArrow(g, model.x1, model.y1, model.fx * model.fscale, model.fy * model.fscale, BLUE.darker());
        drawArrow(g, model.x2, model.y2, model._method_for_f2Arrow_sizeX() * model.fscale,
            model._method_for_f2Arrow_sizeY() * model.fscale, Color.RED.darker());
      }
      g.setColor(Color.BLACK);
      // The time message sits at the top left and the other message is centred along the bottom.
      if (model.timeMsg != null) g.drawString(model.timeMsg, 8, 16);
      if (model.msg != null) g.drawString(model.msg, (width - g.getFontMetrics().stringWidth(model.msg)) / 2, height - 8);
      g.dispose();
    }

    private Point2D screen(double[] point) { return new Point2D.Double(px(point[0]), py(point[1])); }

    private void drawBody(Graphics2D g, double x, double y, double radius, Color color) {
      g.setColor(color);
      fillCircle(g, screen(new double[] {x, y}), radius * scale);
    }

    private void drawArrow(Graphics2D g, double x, double y, double sizeX, double sizeY, Color color) {
      // The angle is taken in screen coordinates, so the head follows the drawn shaft.
      double x0 = px(x), y0 = py(y), x1 = px(x + sizeX), y1 = py(y + sizeY), angle = Math.atan2(y1 - y0, x1 - x0);
      g.setColor(color);
      g.setStroke(new BasicStroke(2));
      g.draw(new Line2D.Double(x0, y0, x1, y1));
      // Two 8-pixel strokes leave the tip, each 0.4 radians to one side of the reversed shaft.
      for (double side : new double[] {-0.4, 0.4})
        g.draw(new Line2D.Double(x1, y1, x1 - 8 * Math.cos(angle + side), y1 - 8 * Math.sin(angle + side)));
    }
  }
}
