// Stand-in for the simulation runtime's Simulation base class: a small working replacement written
// from its callers (the model, the view). It runs the model's life cycle on the Swing event thread.
package org.colos.ejs.library;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.Timer;

import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.swing.ControlWindow;
import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.opensourcephysics.tools.ResourceLoader;

public abstract class Simulation {
  static private String pathToLibrary;
  static public final String DEFAULT_STATE = "default_state.properties";
  static private final int FRAME_DELAY = 50; // milliseconds: about 20 frames a second
  protected final Model model;
  protected View view;
  protected Window owner;
  private final String[] descriptionPages;
  private Timer timer;
  private boolean running, ended, firstReset = true;
  private Properties defaultState;

  /** The model and the names of its description pages, one tab each. */
  protected Simulation(Model model, String... descriptionPages) {
    this.model = model;
    this.descriptionPages = descriptionPages;
    try (InputStream in = model.getClass().getResourceAsStream(DEFAULT_STATE)) {
      if (in != null) (defaultState = new Properties()).load(in);
    } catch (IOException exc) { System.err.println("Cannot read the default state: " + exc); }
  }

  /** The view, and the window that owns the simulation's other windows. */
  protected void setView(View view, Window owner) {
    this.view = view;
    this.owner = owner;
  }

  static public void setPathToLibrary(String path) { pathToLibrary = path; }

  public Model getModel() { return model; }
  /** No learning-platform server is reachable from this program. */
  public boolean isMoodleConnected() { return false; }
  public boolean isPaused() { return timer == null; }

  /** Starts with the state file that follows -_initialState, if any. */
  public void processArguments(String[] args) {
    if (args == null) return;
    for (int i = 0; i < args.length - 1; i++) {
      if (!args[i].equals("-_initialState")) continue;
      try (InputStream in = Files.newInputStream(new File(args[i + 1]).toPath())) {
        Properties state = new Properties();
        state.load(in);
        setState(state);
        initialize();
      } catch (IOException exc) { System.err.println("Cannot read the state " + args[i + 1] + ": " + exc); }
    }
  }

  public void play() {
    if (ended || timer != null) return;
    running = true;
    timer = new Timer(FRAME_DELAY, e -> frame());
    timer.start();
  }

  public void pause() {
    running = false;
    if (timer != null) timer.stop();
    timer = null;
  }

  /** One frame while paused. */
  public void step() {
    if (ended) return;
    pause();
    running = true;
    frame();
    running = false;
  }

  /** Steps the model as often as it asks for a frame, unless a step pauses it, then updates. */
  private void frame() {
    for (int i = model._getPreferredStepsPerDisplay(); i > 0 && running && !ended; i--) model._stepModel();
    if (!ended) update();
  }

  public void initialize() {
    model._initializeModel();
    update();
  }

  public void reset() {
    pause();
    model._resetModel();
    if (defaultState != null) setState(defaultState);
    model._initializeModel();
    update();
    if (firstReset && model.__showDescription) showDescription();
    firstReset = false;
  }

  public void update() {
    model._updateModel();
    view.update();
  }

  /** No more frames. */
  public void setEnded() {
    ended = true;
    pause();
  }

  private void showDescription() {
    JTabbedPane tabs = new JTabbedPane();
    for (String page : descriptionPages) {
      HtmlPageInfo info = model._getHtmlPageInfo(page, LocaleItem.getLocaleItem(LocaleItem.DEFAULT));
      if (info != null) tabs.addTab(info.getTitle(), EjsControl.createDocumentPane(ResourceLoader.getResource(info.getLink())));
    }
    JDialog descriptionWindow = new JDialog(owner, "Description");
    descriptionWindow.add(tabs);
    descriptionWindow.setSize(540, 560);
    descriptionWindow.setLocation(560, 0);
    ControlWindow.setVisible(descriptionWindow, true);
  }

  /** The model's public variables of type boolean, int, double and String. */
  public Properties getState() {
    Properties state = new Properties();
    try {
      for (Field field : stateFields()) {
        Object value = field.get(model);
        if (value != null) state.setProperty(field.getName(), value.toString());
      }
    } catch (IllegalAccessException exc) { throw new IllegalStateException(exc); }
    return state;
  }

  /** Sets the model's variables that the state names; a value that does not parse is skipped. */
  public void setState(Properties state) {
    for (Field field : stateFields()) {
      String value = state.getProperty(field.getName());
      if (value == null) continue;
      try {
        Class<?> type = field.getType();
        if (type == String.class) field.set(model, value);
        else if (type == boolean.class) field.setBoolean(model, Boolean.parseBoolean(value.trim()));
        else if (type == int.class) field.setInt(model, Integer.parseInt(value.trim()));
        else field.setDouble(model, Double.parseDouble(value.trim()));
      } catch (IllegalAccessException | NumberFormatException exc) { System.err.println("State value skipped: " + field.getName()); }
    }
  }

  private java.util.List<Field> stateFields() {
    java.util.List<Field> fields = new java.util.ArrayList<>();
    for (Field field : model.getClass().getFields()) {
      Class<?> type = field.getType();
      if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
          && (type == boolean.class || type == int.class || type == double.class || type == String.class)) fields.add(field);
    }
    return fields;
  }

  /** Writes the state to the file; a null file lets a file chooser ask where. */
  public boolean saveState(String fileName) {
    File file;
    if (fileName != null) file = new File(fileName);
    else {
      JFileChooser chooser = new JFileChooser();
      if (chooser.showSaveDialog(owner) != JFileChooser.APPROVE_OPTION) return false;
      file = chooser.getSelectedFile();
    }
    try (OutputStream out = Files.newOutputStream(file.toPath())) {
      getState().store(out, null);
      return true;
    } catch (IOException exc) {
      System.err.println("Cannot save the state to " + file + ": " + exc);
      return false;
    }
  }

  /**
   * Makes the state the program's default state, read at each reset and at the next start, by storing
   * it in the program's jar (its classes folder when not run from a jar). A named file that exists
   * goes in too, under that name, so that the class path finds it there.
   */
  public boolean saveDefaultStateToJar(String fileName) {
    Properties state = getState();
    File file = new File(fileName == null ? "" : fileName.trim());
    try {
      StringWriter text = new StringWriter();
      state.store(text, null);
      java.util.Map<String, byte[]> entries = new java.util.LinkedHashMap<>();
      entries.put(model.getClass().getPackageName().replace('.', '/') + "/" + DEFAULT_STATE, text.toString().getBytes(StandardCharsets.ISO_8859_1));
      if (file.isFile()) entries.put(ResourceLoader.classPathName(file.getPath()), Files.readAllBytes(file.toPath()));
      JarWriter.write(new File(model.getClass().getProtectionDomain().getCodeSource().getLocation().toURI()), entries);
      defaultState = state;
      return true;
    } catch (Exception exc) {
      System.err.println("Cannot save the default state: " + exc);
      return false;
    }
  }
}
