// Stand-in for the simulation runtime's Model base class: a small working replacement written
// from its callers (the model, the simulation, the view). It is not the published library.
package org.colos.ejs.library;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.TranslatorUtil;

public abstract class Model {
  static protected TranslatorUtil __translatorUtil;
  protected String[] __theArguments;
  protected LauncherApplet __theApplet;
  protected boolean __shouldBreak;
  boolean __showDescription;

  public abstract View _getView();
  public abstract Simulation _getSimulation();
  public abstract void _resetModel();
  public abstract void _initializeModel();
  public abstract void _stepModel();
  public abstract void _updateModel();
  public abstract void _freeMemory();
  public abstract int _getPreferredStepsPerDisplay();
  public abstract HtmlPageInfo _getHtmlPageInfo(String pageName, LocaleItem locale);

  public Simulation getSimulation() { return _getSimulation(); }
  public void _initialize() { getSimulation().initialize(); }
  public void _reset() { getSimulation().reset(); }
  public void _play() { getSimulation().play(); }
  public void _pause() { getSimulation().pause(); }
  public void _step() { getSimulation().step(); }
  public boolean _isPaused() { return getSimulation().isPaused(); }

  /** Only records the flag: the simulation reads it after its first reset. */
  public void _showDescriptionAtStartUp(boolean show) { __showDescription = show; }

  /** The value in the given decimal pattern, always with '.' as the decimal separator. */
  public String _format(double value, String pattern) {
    return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(value);
  }

  /** Writes the state to the file; a null file lets a file chooser ask where. */
  public boolean _saveState(String fileName) { return getSimulation().saveState(fileName); }

  /** Stores the state as the program's default state, and the named file beside it, in its jar. */
  public boolean _saveDefaultStateToJar(String fileName) { return getSimulation().saveDefaultStateToJar(fileName); }
}
