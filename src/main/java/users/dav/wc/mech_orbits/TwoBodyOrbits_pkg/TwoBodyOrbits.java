/*
 * Models two bodies orbiting under mutual gravity by integrating only their relative separation
 * (x, y) and relative velocity (vx, vy), along with the time t. A private ODE class advances this
 * five-value state with a swappable solver (CashKarp45 by default), copying values between the
 * public fields and its own state array on every step. _constraints1 then splits the separation
 * into each body's position and speed about the centre of mass, and works out the force components
 * used by the view. Static members register help pages and resources and read command-line
 * options. The many _method_for_ callbacks clamp user input, re-run initialization, or return
 * values that view elements read.
 */
package users.dav.wc.mech_orbits.TwoBodyOrbits_pkg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.opensourcephysics.numerics.ode_solvers.EjsS_ODE;
import org.opensourcephysics.numerics.ode_solvers.InterpolatorEventSolver;
import org.opensourcephysics.numerics.ode_solvers.SolverEngine;
import org.opensourcephysics.numerics.ode_solvers.rk.CashKarp45;
import org.opensourcephysics.numerics.ode_solvers.symplectic.VelocityVerletSavvy;
import org.opensourcephysics.tools.ResourceLoader;

public class TwoBodyOrbits extends org.colos.ejs.library.Model { 

														// default static variables
	static { __translatorUtil = new org.colos.ejs.library.utils.TranslatorUtil(); }
	/**
	 * Maps each help-page name to its locale-specific entries; a page can hold one HtmlPageInfo
	 * for each locale registered through _addHtmlPageInfo.
	 */
	static private java.util.Map<String, java.util.Set<HtmlPageInfo> > __htmlPagesMap = new java.util.HashMap<String, java.util.Set<HtmlPageInfo> >();
	/**
	 * Creates the page's set on first use, before the locale lookup, so an unknown language still
	 * leaves an empty set for the page and only skips adding the entry.
	 */
	static public void _addHtmlPageInfo(String pageName, String lang, String title, String url) {
		java.util.Set<HtmlPageInfo> myLink = __htmlPagesMap.get(pageName);
		if (myLink==null) {
			myLink = new java.util.HashSet<HtmlPageInfo>();
			__htmlPagesMap.put (pageName, myLink);
			}
		LocaleItem myLocale = LocaleItem.getLocaleItem(lang);
		if (myLocale==null) return;
		myLink.add(new HtmlPageInfo(myLocale, title, url));	
		}
	/**
	 * Returns the entry whose locale equals the requested one as soon as it is met; otherwise
	 * returns the entry marked as the default locale, or null when the page is unknown or has
	 * neither kind of entry.
	 */
	static public HtmlPageInfo _getHtmlPageClassInfo(String pageName, LocaleItem locale) {
		java.util.Set<HtmlPageInfo> myLinks = __htmlPagesMap.get(pageName);
		if (myLinks==null) return null;
		HtmlPageInfo defaultPageInfo = null;
		// The set is a HashSet, so the visiting order is unspecified; if several default entries
		// existed, whichever is visited last would be kept as the fallback.
		for (HtmlPageInfo linkInfo : myLinks) {
			if (linkInfo.getLocaleItem().isDefaultItem())
				defaultPageInfo = linkInfo;
			if (linkInfo.getLocaleItem().equals(locale))
				return linkInfo;
			}
		return defaultPageInfo;
		}
	@Override
	public HtmlPageInfo _getHtmlPageInfo(String pageName, LocaleItem locale) { return _getHtmlPageClassInfo(pageName, locale); }
	/**
	 * The model descriptor and the model directory are classpath-style paths; the directory is
	 * added to ResourceLoader's search path during _common_initialization so relative resources
	 * resolve against it.
	 */
	static public String _getEjsModel() { return "/users/dav/wc/mech_orbits/TwoBodyOrbits.xml"; }
	static public String _getModelDirectory() { return "users/dav/wc/mech_orbits/"; }
	/**
	 * Fixed preferred size of 539 by 564 pixels used when the model is embedded as an applet.
	 */
	static public Dimension _getEjsAppletDimension() { return new Dimension(539,564); }

	/**
	 * Builds a fresh set on each call listing the HTML pages, images and stylesheet that are
	 * packaged with the model.
	 */
	static public java.util.Set<String> _getEjsResources() {
		java.util.Set<String> resources = new java.util.HashSet<String>();
		resources.add("/users/dav/wc/mech_orbits/TwoBodyOrbits/TwoBodyOrbits.html");
		resources.add("/users/dav/wc/mech_orbits/TwoBodyOrbits/dynamical_eqn.gif");
		resources.add("/users/dav/wc/mech_orbits/TwoBodyOrbits/ejsPage.css");
		resources.add("/users/dav/wc/mech_orbits/TwoBodyOrbits/two_body_eqn.gif");
		resources.add("/users/dav/wc/mech_orbits/TwoBodyOrbits/TwoBodyOrbits.jpg");
		resources.add("/users/dav/wc/mech_orbits/TwoBodyOrbits/TwoBodyOrbitTheory.html");
		return resources;
		}
	/**
	 * Prepares process-wide settings before any instance is built: look and feel, resource search
	 * path, launcher mode, default screen, library path and the two help pages. main and
	 * getModelPane both call it first.
	 */
	static public boolean _common_initialization(String[] args) {
		String lookAndFeel = null;
		boolean decorateFrames = true;
		// Options are scanned left to right, so a later decoration flag overrides an earlier one;
		// for example "-_doNotDecorateWindows -_decorateWindows" leaves decoration on.
		if (args != null) { // Command-line arguments have precedence over preference values
			for (int i = 0; i < args.length; ++i) {
				// The value after "-_lookAndFeel" is consumed by advancing i, so that value is
				// never tested as an option itself.
				if (args[i].equals("-_lookAndFeel")) lookAndFeel = args[++i];
				else if (args[i].equals("-_decorateWindows")) decorateFrames = true;
				else if (args[i].equals("-_doNotDecorateWindows")) decorateFrames = false;
				}
			}
		// The look and feel is changed only when one was named on the command line; the decoration
		// flags on their own change nothing.
		if (lookAndFeel!=null)
			org.opensourcephysics.display.OSPRuntime.setLookAndFeel(decorateFrames, lookAndFeel); // sets the look & feel and frame decoration
		// EJS specific code
		ResourceLoader.addSearchPath(_getModelDirectory());
		// isMain becomes true only when the osp_ejs system property is present; a security
		// exception while reading it resets the flag to false.
		boolean isMain = false;
		try {
			// Launcher mode later decides, in main and saveMyState, whether to exit and how state
			// is saved.
			if ("true".equals(System.getProperty("org.osp.launcher"))) org.opensourcephysics.display.OSPRuntime.setLauncherMode(true);
			} catch(Exception exc) { }
		try {
			if (System.getProperty("osp_ejs")!=null) {
				isMain = true;
				Simulation.setPathToLibrary("/Users/jdoe/Desktop/EJS_5.1/bin/config/");
				}
			} catch(Exception exc) { isMain = false; }
		try {
			// A missing or non-numeric "screen" property makes parseInt throw, and the catch
			// leaves the default screen unchanged.
			EjsControl.setDefaultScreen(Integer.parseInt(System.getProperty("screen")));
			} catch(Exception exc) { }
		if (!isMain)
			Simulation.setPathToLibrary("/Users/jdoe/Desktop/EJS_5.1/bin/config/");
		// end of EJS specific code
		_addHtmlPageInfo("Two Body Orbits", "_default_", "Two Body Orbits", "/users/dav/wc/mech_orbits/TwoBodyOrbits/TwoBodyOrbits.html");
		// Both help pages are registered under the "_default_" locale, so _getHtmlPageClassInfo
		// falls back to them for any requested locale.
		_addHtmlPageInfo("Theory", "_default_", "Theory", "/users/dav/wc/mech_orbits/TwoBodyOrbits/TwoBodyOrbitTheory.html");
		return true;
		}
	/**
	 * Exits with status -1 on failed initialization unless running inside the launcher, where
	 * exiting would close the host; otherwise builds a standalone instance.
	 */
	static public void main(String[] args) {
		if (!_common_initialization(args)) {
			if (org.opensourcephysics.display.OSPRuntime.isLauncherMode()) return;
			System.exit(-1);
			}
		new TwoBodyOrbits(args);
		}
	/**
	 * Builds an instance named "mainWindow" with private fields enabled, and hands back that named
	 * view component so a host frame can embed it; it returns null if initialization fails.
	 */
	static public javax.swing.JComponent getModelPane(String[] args, javax.swing.JFrame parent) {
		if (!_common_initialization(args)) return null;
		TwoBodyOrbits _inst = new TwoBodyOrbits("mainWindow", parent, null, null, args, true);
		return (javax.swing.JComponent)_inst._getView().getComponent("mainWindow");
		}

	/** Empty constructor */
	public TwoBodyOrbits() { this(null, null, null, null, null, false); }
	/** Constructor with arguments */
	public TwoBodyOrbits(final String[] args) { this(null, null, null, null, args, true); }
	/** Constructor with parameters by name */
	public TwoBodyOrbits(final String name, final Frame parent, final java.net.URL codebase, final org.colos.ejs.library.LauncherApplet applet, final String[] args, final boolean _enablePrivateFields) {
		// Control windows stay hidden while the simulation and view are built, and are released
		// after processArguments, so half-built windows are never shown.
		org.colos.ejs.library.control.swing.ControlWindow.setKeepHidden(true);	// in order not to display the button windows
		__theArguments = args;							// Stores the parameters
		__theApplet = applet;							// Stores the applet (if any)
		NumberFormat format = NumberFormat.getInstance();
		if (format instanceof DecimalFormat) {
			java.text.DecimalFormatSymbols symbols = ((DecimalFormat)format).getDecimalFormatSymbols();
			symbols.setDecimalSeparator('.');
			((DecimalFormat)format).setDecimalFormatSymbols(symbols);
			}
		// Creating the simulation wires this model to its view; command-line arguments are then
		// applied to the finished simulation.
		_simulation = new TwoBodyOrbitsSimulation(this, name, parent, codebase, _enablePrivateFields);
		_simulation.processArguments(args);
		org.colos.ejs.library.control.swing.ControlWindow.setKeepHidden(false);
		}
	public String _getClassEjsModel() { return _getEjsModel(); }
	public java.util.Set<String> _getClassEjsResources() { return _getEjsResources(); }
	public String _getClassModelDirectory() { return _getModelDirectory(); }
	// Model-View variables
	public TwoBodyOrbitsSimulation _simulation = null;
	public TwoBodyOrbitsView _view = null;
	public TwoBodyOrbits _model = this;
	/**
	 * Accessors that the EJS framework uses to reach the view and simulation tied to this model.
	 */
	public View _getView() { return _view; }
	public Simulation _getSimulation() { return _simulation; }
	/**
	 * Reports spd, which _method_for_spdField_action keeps between 1 and 1000, as the preferred
	 * number of model steps per display.
	 */
	public int _getPreferredStepsPerDisplay() { return spd; }
	/**
	 * Restores every page flag and public field to its start value. The order matters because
	 * later values are derived from earlier ones: totalMass and mr need the masses, vyInitial
	 * needs GM, totalMass and xInitial, and x and vy copy xInitial and vyInitial.
	 */
	public void _resetModel() {
		_isEnabled_initialization1 = true;									// Enables initialization page
		_isEnabled_evolution1 = true;										// Enables evolution page
		_isEnabled_evolution2 = true;										// Enables evolution page
		_isEnabled_constraints1 = true;										// Enables derived page
		// Field initializers repeat these same values, so a new instance and a reset begin from
		// the same state.
		trailPoints = 2000;
		blueMass = 0.001;
		redMass = 1.0;
		// With the defaults, totalMass = 1.001 and mr = 1.0 / 0.001 = 1000.
		totalMass = blueMass+redMass;
		mr = redMass/blueMass;
		massScale = 0.5;
		GM = 4*Math.PI*Math.PI;
		xInitial = 1.0;
		// This is the circular-orbit speed sqrt(GM*M/r); with GM = 4π² ≈ 39.478, totalMass = 1.001
		// and xInitial = 1 it gives about 6.286, so one revolution (2π/6.286) takes about 0.9995
		// time units.
		vyInitial = Math.sqrt(GM*totalMass/xInitial);
		x1 = xInitial;
		y1 = 0.;
		x2 = -xInitial;
		y2 = 0.;
		// The radii grow with the cube root of each body's share of the total mass;
		// computeMassRelations recomputes them when the page is initialized.
		r1 = massScale*redMass*Math.pow(1./(1.+mr),1./3.);
		r2 = massScale*redMass*Math.pow(mr/(1.+mr),1./3.);
		fscale = 0.01;
		distanceScale = 2.;
		spd = 1;
		threeDScale = 0.5;
		// An alpha of 50 out of 255 makes this fill colour mostly transparent.
		eclColor = new Color(255,255,0,50);
		angP = 0.;
		showEcliptic = true;
		// The star arrays are sized from nstar, and setStarX, setStarY, setStarZ and setStarMag
		// write indices 0 through 299, so nstar must stay at least 300.
		nstar = 300;
		xstar = new double[nstar];
		ystar = new double[nstar];
		zstar = new double[nstar];
		magstar = new double[nstar];
		x = xInitial;
		y = 0.;
		vx = 0;
		vy = vyInitial;
		t = 0;
		dt = 0.01;
		tol = 1.e-7;
		saveInStudentMode = false;
		studentMode = false;
		showR0 = true;
		showV0 = true;
		showRedMass = true;
		showBlueMass = true;
		show3D = true;
		fileName = "";
		frameTitle = "Two Body Orbits";
		startMsg = "What is the period of the orbit?";
		msg = startMsg;
		showTime = true;
		maxTime = Double.POSITIVE_INFINITY;
		timeMsg = "time =";
		// Building a new ODE object registers it under "Equations" in _privateOdesList, replacing
		// the previous entry, and starts it with a freshly made CashKarp45 solver.
		_ODEi_evolution1 = new _ODE_evolution1();
		}
	/**
	 * Each registered ODE reads the current state and dt into its solver; _initializeModel calls
	 * this only after the initialization page has set the state.
	 */
	public void _initializeSolvers() {
		for (EjsS_ODE solver : _privateOdesList.values())
			solver.initializeSolver();
		}
	/**
	 * Initializes the model
	 */
	public void _initializeModel() {
		// __shouldBreak is cleared first, so a stop raised during the initialization page skips
		// the solver setup that follows.
		__shouldBreak = false;
		if (_isEnabled_initialization1) _initialization1();			// executes the code in the initialization page
		if (__shouldBreak) return;
		// Solvers are initialized after _initialization1, so they start from the freshly reset x,
		// vx, y, vy and t rather than from older values.
		_initializeSolvers();
		}
	/**
	 * Flags the ODE to rebuild its solver internals from the current state on its next step;
	 * _setPageEnabled uses this when the equations page is toggled.
	 */
	public void _automaticResetSolvers() {
		_ODEi_evolution1.automaticResetSolver();								// Indicates that the solver must be automatically reset
		}
	/**
	 * Requests the stronger userReinitialize on the next step, which takes priority over an
	 * automatic reinitialization in __privateStep.
	 */
	public void _resetSolvers() {
		_ODEi_evolution1.resetSolver();								// Indicates that the solver must be manually reset
		}
	/**
	 * Evolves the model
	 */
	public void _stepModel() {
		// Steps run in order: first the ODE advances x, vx, y, vy and t, then the evolution page
		// checks the time limit against the new t.
		__shouldBreak = false;
		// Cache the values in variables to allow their modification during the step
		boolean evolution1_enabled = _isEnabled_evolution1;
		boolean evolution2_enabled = _isEnabled_evolution2;
		if (evolution1_enabled) _ODEi_evolution1.step();		// computes the new state
		// If anything during the ODE step raised __shouldBreak, the evolution page is skipped for
		// this step.
		if (__shouldBreak) return;
		if (evolution2_enabled) _evolution2();					// executes evolution page
		}

	/**
	 * Update the model: develops the relations among variables and forces the repaint of drawing panels
	 */
	public void _updateModel() {
		// Recomputes the derived centre-of-mass positions, speeds, angles, force and time label
		// from the current relative state.
		__shouldBreak = false;
      if (_isEnabled_constraints1) _constraints1();					// executes the code in the derivation page
		}
	public void _readFromViewAfterUpdate() { }
	/**
	 * Marks the simulation ended and drops the star arrays and the ODE object; after this,
	 * stepping would need a fresh _resetModel to rebuild them.
	 */
	public void _freeMemory() {
		getSimulation().setEnded();
		xstar = null;
		ystar = null;
		zstar = null;
		magstar = null;
		_ODEi_evolution1 = null;
		System.gc();
		}
	/**
	 * Holds each ODE by page name; a Hashtable rejects null keys, which is why the lookups below
	 * catch exceptions.
	 */
	protected java.util.Hashtable<String,EjsS_ODE> _privateOdesList = new java.util.Hashtable<String,EjsS_ODE>();
	/**
	 * Retrieves an ODE with the given name
	 * @param odeName the name of the ODE to search
	 * @return the requested ODE, or null
	 */
	public EjsS_ODE _getODE(String odeName) {
		// An unknown name gets null. A null name throws inside get, and the exception is swallowed,
		// so callers receive null too. The only registered name is "Equations".
		try { return _privateOdesList.get(odeName); } catch (Exception exc) { return null; }
		}
	/**
	 * Returns null for an unknown name, because calling getEventSolver on the missing entry throws
	 * and the exception is caught.
	 */
	public InterpolatorEventSolver _getEventSolver(String odeName) {
		try { return _privateOdesList.get(odeName).getEventSolver(); } catch (Exception exc) { return null; }
		}
	/**
	 * An unknown ODE name leads to a caught exception and a printed message instead of a thrown
	 * error.
	 */
	public void _setSolverClass(String odeName, Class<?> solver) {
		try { _privateOdesList.get(odeName).setSolverClass(solver);	}	catch (Exception exc) { System.err.println("There is no ODE with this name "+odeName); }
		}
	/**
	 * Returns the full solver class name chosen by the ODE, or null for a null solver name, an
	 * unknown ODE, or a name the ODE does not recognize.
	 */
	public String _setSolverClass(String odeName, String solver) {
		if (solver==null) { System.err.println("Null solver class name!"); return null; }
		try { return _privateOdesList.get(odeName).setSolverClass(solver); }	catch (Exception exc) { System.err.println("There is no ODE with this name "+odeName); }
		return null;
		}
	// Public variables and parameter fields
	public int trailPoints = 2000;
	/**
	 * Masses are kept between 1e-7 and 100 by the field actions, so mr = redMass/blueMass is
	 * always finite and positive.
	 */
	public double blueMass = 0.001;
	public double redMass = 1.0;
	public double totalMass = blueMass+redMass;
	/**
	 * With mr = redMass/blueMass, the fraction mr/(1+mr) equals redMass/totalMass and 1/(1+mr)
	 * equals blueMass/totalMass; _constraints1 uses these to split the separation between the two
	 * bodies.
	 */
	public double mr = redMass/blueMass;
	public double massScale = 0.5;
	public double GM = 4*Math.PI*Math.PI;
	public double xInitial = 1.0;
	/**
	 * Initial speed along +y for the start point (xInitial, 0); makeCircular resets it to the
	 * circular value, and _initialization1 copies it into vy.
	 */
	public double vyInitial = Math.sqrt(GM*totalMass/xInitial);
	public double x1 = xInitial;
	public double y1 = 0.;
	public double x2 = -xInitial;
	public double y2 = 0.;
	/**
	 * Drawn sphere radii; computeMassRelations rescales them so their sum stays within massScale
	 * and neither drops below distanceScale/60.
	 */
	public double r1 = massScale*redMass*Math.pow(1./(1.+mr),1./3.);
	public double r2 = massScale*redMass*Math.pow(mr/(1.+mr),1./3.);
	/**
	 * Speeds of each body about the centre of mass, derived in _constraints1 from the relative
	 * speed.
	 */
	public double v1;
	public double v2;
	/**
	 * Force components derived in _constraints1; the second arrow is drawn with the opposite sign,
	 * since the two bodies feel equal and opposite forces.
	 */
	public double fx;
	public double fy;
	public double fscale = 0.01;
	public double theta1;
	public double theta2;
	public double distanceScale = 2.;
	/**
	 * When true, computeMassRelations gives both radii the minimum size distanceScale/60
	 * regardless of mass.
	 */
	public boolean pointMass;
	public boolean autoscale;
	/**
	 * Preferred steps per display, kept between 1 and 1000 by _method_for_spdField_action.
	 */
	public int spd = 1;
	public double threeDScale = 0.5;
	public Color eclColor = new Color(255,255,0,50);
	public double angP = 0.;
	public boolean showEcliptic = true;
	public boolean showEGrid;
	public boolean showStars;
	public int nstar = 300;
	/**
	 * Star coordinate and magnitude arrays, allocated in _resetModel and filled on each
	 * initialization by the setStar methods.
	 */
	public double[] xstar;
	public double[] ystar;
	public double[] zstar;
	public double[] magstar;
	/**
	 * Relative state integrated by the ODE, stored in solver order x, vx, y, vy, t; editing any of
	 * these between steps is detected by __pushState and forces the solver to reinitialize.
	 */
	public double x = xInitial;
	public double y = 0.;
	public double vx = 0;
	public double vy = vyInitial;
	public double t = 0;
	/**
	 * Step size reapplied to the solver on every step; a value of 0 makes __privateStep return at
	 * once without advancing.
	 */
	public double dt = 0.01;
	/**
	 * Error tolerance passed to the adaptive solver at initialization and again before each step.
	 */
	public double tol = 1.e-7;
	public boolean saveInStudentMode = false;
	public boolean studentMode = false;
	public boolean showR0 = true;
	public boolean showV0 = true;
	public boolean showRedMass = true;
	public boolean showBlueMass = true;
	public boolean showF;
	public boolean showAngle;
	public boolean showSpeed;
	public boolean show3D = true;
	public boolean vis3D;
	public String fileName = "";
	public String frameTitle = "Two Body Orbits";
	public String startMsg = "What is the period of the orbit?";
	/**
	 * msg starts as the question in startMsg; _evolution2 clears it on each step and sets "Done"
	 * when t reaches maxTime.
	 */
	public String msg = startMsg;
	public boolean showTime = true;
	/**
	 * With an infinite limit, _evolution2 never pauses the run and the start/stop button stays
	 * enabled.
	 */
	public double maxTime = Double.POSITIVE_INFINITY;
	public String timeMsg = "time =";
	// Internal variables
	private boolean _isEnabled_initialization1 = true;				// The flags indicate if each page is enabled
	/**
	 * Page flags that _setPageEnabled changes by page name and that _resetModel sets back to true.
	 */
	private boolean _isEnabled_evolution1 = true;				// The flags indicate if each page is enabled
	private boolean _isEnabled_evolution2 = true;				// The flags indicate if each page is enabled
	private boolean _isEnabled_constraints1 = true;				// The flags indicate if each page is enabled
	// ODE fields
	private _ODE_evolution1 _ODEi_evolution1;
	/**
	 * Connects the model's public state to an InterpolatorEventSolver: the state is copied into
	 * __state before each step, the solver advances it using getRate, and the results are copied
	 * back into the fields. The flags record whether the solver must be initialized, reinitialized
	 * automatically, or reinitialized by explicit request.
	 */
	private class _ODE_evolution1 implements EjsS_ODE, VelocityVerletSavvy {
		/**
		 * __solver is the raw integrator and __eventSolver wraps it together with this ODE; both
		 * are rebuilt whenever the solver class changes.
		 */
		private SolverEngine   __solver = null;
		private InterpolatorEventSolver  __eventSolver = null;
		private Class<?> __solverClass = null;
		private double[] __state = null;
		/**
		 * Set on creation and on each solver change, so the next step calls initializeSolver
		 * before integrating.
		 */
		private boolean __mustInitialize = true;
		private boolean __isEnabled = true;
		private boolean __mustUserReinitialize = false;
		/**
		 * Raised whenever __pushState finds a field that differs from the stored state, and
		 * cleared after the solver has been reinitialized.
		 */
		private boolean __mustReinitialize = true;
		/**
		 * Registering under "Equations" makes this ODE reachable through _getODE, _getEventSolver
		 * and _setSolverClass.
		 */
		_ODE_evolution1() { __solverClass = CashKarp45.class; __instantiateSolver(); _privateOdesList.put("Equations",this); }
		public InterpolatorEventSolver getEventSolver() { return __eventSolver; }
		/**
		 * Changing the class builds a new solver and event solver at once; the old solver state is
		 * dropped and the next step initializes again.
		 */
		public void setSolverClass(Class<?> solverClass) { __solverClass = solverClass; __instantiateSolver(); }
		/**
		 * Chooses a solver by case-insensitive substring, testing in the listed order, so the
		 * first match wins: "Euler-Richardson" picks EulerRichardson, "fehlberg 78" picks
		 * Fehlberg78 because it contains "7", and "dopri853" picks Dopri853 because it contains
		 * "8".
		 */
		public String setSolverClass(String solverName) {
			String prefix = "org.opensourcephysics.numerics.ode_solvers.";
			solverName = solverName.trim().toLowerCase();
			String myClass = null;
			// "rich" is checked only within the euler branch, so a name like "richardson" that
			// lacks "euler" matches none of the choices.
			if (solverName.indexOf("euler") >= 0) {
				if (solverName.indexOf("rich") >= 0)
						myClass = prefix+"rk.EulerRichardson";
				else myClass = prefix+"rk.Euler";
				}
			else if (solverName.indexOf("verlet") >= 0) myClass = prefix+"symplectic.VelocityVerlet";
			else if (solverName.indexOf("runge") >= 0) myClass = prefix+"rk.RK4";
			else if (solverName.indexOf("rk4") >= 0) myClass = prefix+"rk.RK4";
			else if (solverName.indexOf("boga") >= 0) myClass = prefix+"rk.BogackiShampine23";
			else if (solverName.indexOf("cash") >= 0) myClass = prefix+"rk.CashKarp45";
			else if (solverName.indexOf("fehl") >= 0) {
				// Any Fehlberg name that lacks "7" gets the Fehlberg8 class.
				if (solverName.indexOf("7") >= 0)
						myClass = prefix+"rk.Fehlberg78";
				else myClass = prefix+"rk.Fehlberg8";
				}
			else if ((solverName.indexOf("dorm") >= 0) || (solverName.indexOf("dopri") >= 0)) {
				// Names containing "dorm" or "dopri" but no "8" fall back to Dopri5.
				if (solverName.indexOf("8") >= 0)
						myClass = prefix+"rk.Dopri853";
				else myClass = prefix+"rk.Dopri5";
 				}
			else if (solverName.indexOf("radau") >= 0) myClass = prefix+"rk.Radau5";
			else { System.err.println("There is no solver with this name "+solverName); return null; }
			// A class that fails to load is printed as a stack trace, yet its name is still
			// returned and the current solver stays in place.
			try { setSolverClass(Class.forName(myClass)); } catch(Exception exc) { exc.printStackTrace(); }
			return myClass;
			}
		/**
		 * Allocates a fresh five-slot state array and fills it from the fields before the solver
		 * is built, so the new event solver starts from the current values.
		 */
		private void __instantiateSolver() {
			__state = new double[5];
			// The new array holds zeros, so any nonzero field differs from it and raises
			// __mustReinitialize.
			__pushState();
			try {
				// The solver class must have an accessible no-argument constructor; if
				// instantiation fails the trace is printed and __solver keeps its previous value.
				__solver = (SolverEngine) __solverClass.getDeclaredConstructor().newInstance();
			} catch(Exception exc) { exc.printStackTrace(); }
			// Passing this ODE lets the event solver call getState and getRate.
			__eventSolver = new InterpolatorEventSolver(__solver, this);
			__mustInitialize = true;
			}
		public void setEnabled(boolean enabled) { __isEnabled = enabled; }
		public double getIndependentVariableValue() { return __eventSolver.getIndependentVariableValue(); }
		public double getInternalStepSize() { return __eventSolver.getInternalStepSize(); }
		/**
		 * Acceleration depends only on position here, but returning false tells velocity-Verlet
		 * solvers not to take that shortcut.
		 */
		public boolean isAccelerationIndependentOfVelocity() { return false; }
		/**
		 * Reads the current fields, starts the event solver with dt, and applies fixed settings:
		 * at most 10000 internal steps, no events, no first-step estimate, exceptions disabled,
		 * and both tolerances set to tol.
		 */
		public void initializeSolver() {
			__pushState();
			// Initialization uses the current dt; __privateStep sets dt again before each step, so
			// later edits to the dt field still apply.
			__eventSolver.initialize(dt);
			__eventSolver.setBestInterpolation(false);
			__eventSolver.setMaximumInternalSteps(10000);
			// Events are cleared, so the integrator never stops early; the only stopping rule is
			// the time limit in _evolution2.
			__eventSolver.removeAllEvents();
			__eventSolver.setEstimateFirstStep(false);
			__eventSolver.setEnableExceptions(false);
			__eventSolver.setTolerances(tol,tol);
			// Requests a reinitialize on the first step, so the solver restarts from the fields
			// pushed just before.
			__mustReinitialize = true;
			__mustInitialize = false;
			}
		/**
		 * Copies x, vx, y, vy, t into __state in that fixed order, and raises __mustReinitialize
		 * if any copied value differs from what the array held; getRate and the copy-back in
		 * __privateStep rely on the same order.
		 */
		private void __pushState() {
			int counter = 0;
			// The if and the assignment share a line, but only the flag-setting is conditional;
			// the copy and the index increment always run.
			if (__state[counter]!=x) __mustReinitialize = true; __state[counter++] = x;
			if (__state[counter]!=vx) __mustReinitialize = true; __state[counter++] = vx;
			if (__state[counter]!=y) __mustReinitialize = true; __state[counter++] = y;
			if (__state[counter]!=vy) __mustReinitialize = true; __state[counter++] = vy;
			if (__state[counter]!=t) __mustReinitialize = true; __state[counter++] = t;
			}
		// Method to force the call to userReinitialize
		public void resetSolver() { __mustUserReinitialize = true; }
		// Method to force the call to automaticReinitialize
		public void automaticResetSolver() { __mustReinitialize = true; }
		/**
		 * Runs when the solver reports an error: it shows an alert, places the bodies at the
		 * origin and pauses, and flags a reinitialize so the next step restarts from the new
		 * fields.
		 */
		private void __errorAction() {
			__mustReinitialize = true;
			// The alert text ties any solver error to reaching r = 0, where getRate divides by r³.
			_view.alert("mainWindow", "Satelite destroyed!", "You have reached the singularity at r=0.");
			y = x = 0.;
			_pause();
			}
		/**
		 * Evolves one step
		 * @return the time taken for the step
		 */
		public double step() { return  __privateStep(false); }
		/**
		 * Evolves one step
		 * @return the time taken for the step
		 */
		public double solverStep() { return  __privateStep(true); }
		/**
		 * Shared by step and solverStep: it skips disabled or zero-dt stepping, initializes
		 * lazily, refreshes dt and tol, pushes the fields, reinitializes if needed, advances, then
		 * writes the new state back to the fields.
		 */
		private double __privateStep(boolean isSolverStep) {
			// A disabled ODE or dt of 0 returns 0 without touching the state, so the fields stay
			// unchanged.
			if (!__isEnabled) return 0.;
			if (dt==0) return 0.;
			// Runs only after construction or a solver change, when __mustInitialize is set.
			if (__mustInitialize) initializeSolver();
			// Step size, internal step size, step limit and tolerances are reapplied each step, so
			// edits to dt and tol take effect without a full reset.
			__eventSolver.setStepSize(dt);
			__eventSolver.setInternalStepSize(dt);
			__eventSolver.setMaximumInternalSteps(10000);
			__eventSolver.setTolerances(tol,tol);
			// Pushing here catches field changes made since the last step, such as a user dragging
			// a body, and raises the reinitialize flag.
			__pushState();
			// A manual reset takes priority and also clears the automatic flag, so only one
			// reinitialization happens per step.
			if (__mustUserReinitialize) { // When called manually
				__eventSolver.userReinitialize();
				__mustUserReinitialize = false;
				__mustReinitialize = false;
				InterpolatorEventSolver.ERROR error = __eventSolver.getErrorCode();
				if (error!=InterpolatorEventSolver.ERROR.NO_ERROR) __errorAction();
				}
			else if (__mustReinitialize) { // When the solver buttons are pressed: start, pause...
				// Automatic reinitialization covers state changes picked up by __pushState and
				// requests from automaticResetSolver; any error it reports triggers __errorAction
				// before the step.
				__eventSolver.reinitialize();
				__mustReinitialize = false;
				InterpolatorEventSolver.ERROR error = __eventSolver.getErrorCode();
				if (error!=InterpolatorEventSolver.ERROR.NO_ERROR) __errorAction();
				}
			// solverStep advances by the solver's maximum step, while step advances by one display
			// step of size dt; both return the amount the independent variable moved.
			double step = isSolverStep ? __eventSolver.maxStep() : __eventSolver.step();
			// The solver advanced __state in place; the values are read back in the same order
			// __pushState wrote them.
			int counter = 0;
			x = __state[counter++];
			vx = __state[counter++];
			y = __state[counter++];
			vy = __state[counter++];
			t = __state[counter++];
			// An error is checked after the copy-back, so __errorAction's zeroed x and y replace
			// the values just written.
			InterpolatorEventSolver.ERROR error = __eventSolver.getErrorCode();
			if (error!=InterpolatorEventSolver.ERROR.NO_ERROR) __errorAction();
			return step;
			}
		/**
		 * Returns the live array, not a copy; the solver writes into it directly.
		 */
		public double[] getState() { return __state; }
		/**
		 * Computes derivatives for the relative state: positions change by velocity, velocities
		 * change by the inverse-square acceleration -G(M1+M2)·r/|r|³, and time changes at rate 1.
		 */
		public void getRate(double[] state, double[] rate) {
			int counter = 0;
			// create local variables with intuitive names
			double x = state[counter++];
			double vx = state[counter++];
			double y = state[counter++];
			double vy = state[counter++];
			// set the rates
			double r2 = x*x+y*y;
			double r3 = Math.sqrt(r2)*r2;
			double sumMass = redMass+blueMass;
			// Uses the live redMass + blueMass rather than totalMass, so a mass edit changes the
			// dynamics even before computeMassRelations updates totalMass.
			double ax = -x*GM*sumMass/r3;
			double ay = -y*GM*sumMass/r3;
			counter = 0;
			rate[counter++] = vx;
			rate[counter++] = ax;
			rate[counter++] = vy;
			rate[counter++] = ay;
			// Time has rate 1, so the solver advances t by exactly the integrated interval.
			rate[counter++] = 1;
			}
		}
	/**
	 * Clears msg on every step; once t reaches maxTime it pauses the run and shows "Done". The
	 * default infinite maxTime never triggers this.
	 */
	public void _evolution2() { // Evolution
		msg = null;
		if (t>=maxTime) {
			_pause();
			msg = "Done";
			}
		}

	/**
	 * Derives each body's position about the centre of mass: body 1 is at +r·mr/(1+mr) and body 2
	 * at -r/(1+mr). With mr = 1000 and x = 1, x1 = 1000/1001 ≈ 0.999 and x2 = -1/1001 ≈ -0.000999.
	 */
	public void _constraints1() { // Derived values
			// The description is shown at startup only outside student mode.
			_showDescriptionAtStartUp(!studentMode);
			x1 = x*mr/(1.+mr);
			y1 = y*mr/(1.+mr);
			x2 = -x/(1.+mr);
			y2 = -y/(1.+mr);
			// timeMsg is null when showTime is off, which leaves nothing to display; otherwise t
			// is formatted to two decimals, so 1.234 appears as "time=1.23".
			timeMsg = showTime ? "time="+(_format(t, "0.00")):null;
			// Speeds split in the same ratio as distances, so v1 + v2 equals the relative speed;
			// with the defaults v1 ≈ 6.280 and v2 ≈ 0.0063.
			v1 = Math.sqrt(vx*vx+vy*vy)*mr/(1.+mr);
			v2 = Math.sqrt(vx*vx+vy*vy)/(1.+mr);
			// atan2 gives angles in (-180°, 180°]; for body 2, which sits opposite body 1, the
			// angle differs by 180°.
			theta1 = Math.toDegrees(Math.atan2(y1,x1));
			theta2 = Math.toDegrees(Math.atan2(y2,x2));
			double r2 = x*x+y*y;
			double r3 = Math.sqrt(r2)*r2;
			// Same inverse-square expression as getRate, but using totalMass; at the start (1, 0)
			// with defaults, fx ≈ -39.52 and fy = 0.
			fx = -x*GM*totalMass/r3;
			fy = -y*GM*totalMass/r3;
		}
	/**
	 * Sets the start speed for a circular orbit at the current xInitial and totalMass, then
	 * re-runs initialization so vy takes this value. For example, xInitial = 4 with totalMass =
	 * 1.001 gives vyInitial = sqrt(39.478 × 1.001 / 4) ≈ 3.143.
	 */
	public void makeCircular() {
			vyInitial = Math.sqrt(GM*totalMass/xInitial);
			_initialize();
		}

	/**
	 * Refreshes totalMass and mr from the masses, then sizes the spheres: each radius follows the
	 * cube root of its mass share, the pair is shrunk so r1 + r2 ≤ massScale, and each is raised
	 * to at least distanceScale/60.
	 */
	public void computeMassRelations()
		{
		totalMass = redMass+blueMass;
		mr = redMass/blueMass;
		// With defaults, r1 = 0.5 × 1.001 × (1/1001)^(1/3) ≈ 0.0500 and r2 = 0.5005 ×
		// (1000/1001)^(1/3) ≈ 0.5003.
		r1 = massScale*totalMass*Math.pow(1./(1.+mr),1./3.);
		r2 = massScale*totalMass*Math.pow(mr/(1.+mr),1./3.);
		// With the radii above the sum is about 0.550, which exceeds 0.5, so factor ≈ 0.908 gives
		// r1 ≈ 0.0455 and r2 ≈ 0.4545, and the ratio between them is kept.
		if (r1+r2>massScale) {
			double factor = massScale/(r1+r2);
			r1 *= factor;
			r2 *= factor;
			}
		// With distanceScale = 2 the minimum is about 0.0333; both default radii already exceed
		// it.
		double minimum = distanceScale/60.;
		// In point-mass mode both spheres use the minimum, so they become equal-sized markers.
		r1 = (pointMass ? minimum:Math.max(r1,minimum));
		r2 = (pointMass ? minimum:Math.max(r2,minimum));
		}

	/**
	 * Writes fixed values into xstar[0] through xstar[299]; _initialization1 calls it on every
	 * initialization, so xstar must already hold at least 300 slots.
	 */
	public void setStarX()
		{
	xstar[0] = -0.187454337;
	xstar[1] = -0.063221843;
	xstar[2] = -0.783785709;
	xstar[3] = -0.373858453;
	xstar[4] = 0.12509481;
	xstar[5] = 0.130497971;
	xstar[6] = 0.19504975;
	xstar[7] = -0.418109874;
	xstar[8] = 0.492722346;
	xstar[9] = 0.020890526;
	xstar[10] = -0.423936973;
	xstar[11] = 0.459220876;
	xstar[12] = 0.34390634;
	xstar[13] = -0.344819434;
	xstar[14] = -0.914079596;
	xstar[15] = -0.391511577;
	xstar[16] = 0.837333183;
	xstar[17] = -0.49379834;
	xstar[18] = 0.455648619;
	xstar[19] = -0.449403501;
	xstar[20] = -0.373850581;
	xstar[21] = -0.864501546;
	xstar[22] = -0.221354404;
	xstar[23] = -0.537967114;
	xstar[24] = -0.091638267;
	xstar[25] = 0.150626096;
	xstar[26] = 0.128660031;
	xstar[27] = -0.258825176;
	xstar[28] = 0.10358046;
	xstar[29] = -0.449398123;
	xstar[30] = 0.602932806;
	xstar[31] = -0.544293034;
	xstar[32] = -0.362957021;
	xstar[33] = 0.404979966;
	xstar[34] = -0.459112098;
	xstar[35] = -0.263359284;
	xstar[36] = 0.086878117;
	xstar[37] = -0.29556856;
	xstar[38] = -0.581459986;
	xstar[39] = -0.072259401;
	xstar[40] = 0.001456376;
	xstar[41] = -0.10961393;
	xstar[42] = -0.157142367;
	xstar[43] = 0.325590699;
	xstar[44] = -0.380367209;
	xstar[45] = -0.094069306;
	xstar[46] = -0.777931129;
	xstar[47] = -0.340607048;
	xstar[48] = 0.779680815;
	xstar[49] = -0.451388857;
	xstar[50] = 0.214095771;
	xstar[51] = 0.010125956;
	xstar[52] = 0.933976492;
	xstar[53] = 0.083810515;
	xstar[54] = 0.052637011;
	xstar[55] = -0.685292393;
	xstar[56] = 0.873266735;
	xstar[57] = 0.775554057;
	xstar[58] = -0.106535894;
	xstar[59] = -0.200727226;
	xstar[60] = 0.644928617;
	xstar[61] = 0.514651285;
	xstar[62] = -0.966730233;
	xstar[63] = -0.645845888;
	xstar[64] = 0.443786427;
	xstar[65] = -0.531091038;
	xstar[66] = 0.121838233;
	xstar[67] = -0.529169862;
	xstar[68] = 0.542804785;
	xstar[69] = -0.009218628;
	xstar[70] = -0.387181152;
	xstar[71] = -0.393332816;
	xstar[72] = 0.633854546;
	xstar[73] = 0.512385575;
	xstar[74] = -0.536543865;
	xstar[75] = -0.247871221;
	xstar[76] = -0.539643868;
	xstar[77] = -0.514949087;
	xstar[78] = -0.577100231;
	xstar[79] = -0.460369603;
	xstar[80] = -0.535915059;
	xstar[81] = 0.73470143;
	xstar[82] = 0.817203516;
	xstar[83] = -0.059297842;
	xstar[84] = 0.855851316;
	xstar[85] = -0.206787461;
	xstar[86] = -0.591873173;
	xstar[87] = 0.35086394;
	xstar[88] = -0.312850338;
	xstar[89] = 0.550102154;
	xstar[90] = 0.474231025;
	xstar[91] = 0.937098461;
	xstar[92] = -0.442646629;
	xstar[93] = 0.69825478;
	xstar[94] = -0.593921907;
	xstar[95] = -0.347646996;
	xstar[96] = -0.917814997;
	xstar[97] = 0.11301059;
	xstar[98] = -0.951229853;
	xstar[99] = -0.632655959;
	xstar[100] = 0.233942752;
	xstar[101] = -0.644003842;
	xstar[102] = -0.852454638;
	xstar[103] = -0.450964223;
	xstar[104] = 0.000967424;
	xstar[105] = 0.073458039;
	xstar[106] = 0.820247905;
	xstar[107] = -0.907466261;
	xstar[108] = -0.554714881;
	xstar[109] = -0.519312303;
	xstar[110] = -0.832542528;
	xstar[111] = 0.462041079;
	xstar[112] = -0.351480258;
	xstar[113] = -0.617583211;
	xstar[114] = -0.10120887;
	xstar[115] = 0.227243486;
	xstar[116] = -0.263435091;
	xstar[117] = 0.079360031;
	xstar[118] = -0.669485393;
	xstar[119] = 0.439562158;
	xstar[120] = -0.443926468;
	xstar[121] = -0.194005327;
	xstar[122] = -0.752586535;
	xstar[123] = -0.706074636;
	xstar[124] = -0.40798376;
	xstar[125] = 0.10641907;
	xstar[126] = -0.071820503;
	xstar[127] = -0.355255223;
	xstar[128] = -0.444759959;
	xstar[129] = 0.224700392;
	xstar[130] = -0.078671652;
	xstar[131] = 0.219234664;
	xstar[132] = -0.517657302;
	xstar[133] = -0.481412714;
	xstar[134] = 0.109951728;
	xstar[135] = -0.286799844;
	xstar[136] = -0.31620252;
	xstar[137] = 0.963482271;
	xstar[138] = -0.945853861;
	xstar[139] = 0.129148427;
	xstar[140] = -0.231801372;
	xstar[141] = -0.08536567;
	xstar[142] = 0.4432497;
	xstar[143] = 0.41357707;
	xstar[144] = 0.448211384;
	xstar[145] = 0.803468035;
	xstar[146] = 0.49886404;
	xstar[147] = 0.31196098;
	xstar[148] = -0.092392175;
	xstar[149] = -0.340605939;
	xstar[150] = -0.235030709;
	xstar[151] = -0.452850136;
	xstar[152] = -0.376910277;
	xstar[153] = 0.27976867;
	xstar[154] = 0.389160928;
	xstar[155] = -0.367287506;
	xstar[156] = -0.761249519;
	xstar[157] = 0.79370755;
	xstar[158] = -0.137167075;
	xstar[159] = 0.411646374;
	xstar[160] = 0.815776909;
	xstar[161] = 0.493387577;
	xstar[162] = -0.07897987;
	xstar[163] = -0.950613854;
	xstar[164] = 0.878351669;
	xstar[165] = -0.17248147;
	xstar[166] = -0.762796125;
	xstar[167] = 0.021851724;
	xstar[168] = 0.180740148;
	xstar[169] = 0.273344666;
	xstar[170] = -0.922177402;
	xstar[171] = -0.865357384;
	xstar[172] = 0.090832778;
	xstar[173] = 0.691849897;
	xstar[174] = -0.352580813;
	xstar[175] = 0.677536266;
	xstar[176] = 0.378319848;
	xstar[177] = -0.696132663;
	xstar[178] = -0.076609074;
	xstar[179] = -0.248388624;
	xstar[180] = -0.04140032;
	xstar[181] = -0.618176165;
	xstar[182] = -0.654814438;
	xstar[183] = 0.819679411;
	xstar[184] = -0.36527979;
	xstar[185] = -0.681971363;
	xstar[186] = -0.199643614;
	xstar[187] = 0.11832482;
	xstar[188] = -0.230669881;
	xstar[189] = 0.558085264;
	xstar[190] = 0.340583387;
	xstar[191] = 0.430442717;
	xstar[192] = -0.915404095;
	xstar[193] = 0.061555444;
	xstar[194] = -0.689024845;
	xstar[195] = 0.031996421;
	xstar[196] = -0.433451133;
	xstar[197] = -0.451153059;
	xstar[198] = -0.148016654;
	xstar[199] = -0.526537057;
	xstar[200] = -0.634564777;
	xstar[201] = -0.471125157;
	xstar[202] = -0.17691985;
	xstar[203] = -0.15603582;
	xstar[204] = -0.119574219;
	xstar[205] = 0.176344866;
	xstar[206] = 0.173911159;
	xstar[207] = -0.496618578;
	xstar[208] = -0.091141679;
	xstar[209] = -0.321050224;
	xstar[210] = 0.217987614;
	xstar[211] = 0.299149844;
	xstar[212] = -0.265044318;
	xstar[213] = 0.644463643;
	xstar[214] = -0.03530882;
	xstar[215] = 0.213312198;
	xstar[216] = -0.484216057;
	xstar[217] = 0.542038286;
	xstar[218] = 0.262843975;
	xstar[219] = 0.148694818;
	xstar[220] = 0.5433252;
	xstar[221] = -0.427805344;
	xstar[222] = 0.214074013;
	xstar[223] = -0.276239633;
	xstar[224] = 0.092729675;
	xstar[225] = -0.098177729;
	xstar[226] = 0.209988053;
	xstar[227] = -0.761083337;
	xstar[228] = 0.923270054;
	xstar[229] = -0.149545658;
	xstar[230] = 0.845807968;
	xstar[231] = -0.059926122;
	xstar[232] = -0.627923566;
	xstar[233] = -0.322814594;
	xstar[234] = 0.657278877;
	xstar[235] = 0.195830913;
	xstar[236] = -0.542930912;
	xstar[237] = -0.305351154;
	xstar[238] = -0.439794352;
	xstar[239] = 0.255013817;
	xstar[240] = -0.150987324;
	xstar[241] = -0.416485939;
	xstar[242] = -0.083294488;
	xstar[243] = -0.944807987;
	xstar[244] = -0.004184742;
	xstar[245] = 0.205443798;
	xstar[246] = 0.468305276;
	xstar[247] = 0.154244242;
	xstar[248] = -0.191379416;
	xstar[249] = 0.363925599;
	xstar[250] = -0.298198254;
	xstar[251] = -0.450573361;
	xstar[252] = -0.915800287;
	xstar[253] = -0.660984978;
	xstar[254] = -0.969007016;
	xstar[255] = 0.389425851;
	xstar[256] = 0.538183266;
	xstar[257] = -0.432168021;
	xstar[258] = 0.373279213;
	xstar[259] = 0.925075012;
	xstar[260] = 0.674141342;
	xstar[261] = -0.410476789;
	xstar[262] = -0.663144706;
	xstar[263] = -0.391503357;
	xstar[264] = 0.765943603;
	xstar[265] = 0.265988192;
	xstar[266] = -0.052274394;
	xstar[267] = 0.311628523;
	xstar[268] = -0.381556786;
	xstar[269] = -0.825972556;
	xstar[270] = 0.284020028;
	xstar[271] = 0.520465857;
	xstar[272] = 0.940499572;
	xstar[273] = -0.659780312;
	xstar[274] = 0.181056088;
	xstar[275] = -0.293672768;
	xstar[276] = -0.235054073;
	xstar[277] = 0.755503445;
	xstar[278] = 0.485655438;
	xstar[279] = 0.466908051;
	xstar[280] = -0.549612383;
	xstar[281] = -0.824062286;
	xstar[282] = 0.867145927;
	xstar[283] = -0.190426647;
	xstar[284] = 0.594888286;
	xstar[285] = 0.864120177;
	xstar[286] = -0.533969864;
	xstar[287] = 0.081614388;
	xstar[288] = 0.232518153;
	xstar[289] = -0.553860415;
	xstar[290] = -0.809798627;
	xstar[291] = -0.844117014;
	xstar[292] = 0.384689046;
	xstar[293] = 0.366700238;
	xstar[294] = -0.317623716;
	xstar[295] = -0.537732095;
	xstar[296] = 0.882226613;
	xstar[297] = -0.256829965;
	xstar[298] = -0.498054547;
	xstar[299] = -0.843473984;
		}

	/**
	 * Writes fixed values into ystar[0] through ystar[299] in the same index order as setStarX, so
	 * each index describes the same star across the arrays.
	 */
	public void setStarY()
		{
		ystar[0] = 0.747303079;
		ystar[1] = 0.236599881;
		ystar[2] = -0.352801217;
		ystar[3] = -0.634143327;
		ystar[4] = -0.456764111;
		ystar[5] = 0.912139423;
		ystar[6] = 0.833544454;
		ystar[7] = 0.865463265;
		ystar[8] = -0.129157608;
		ystar[9] = 0.960903857;
		ystar[10] = -0.579072103;
		ystar[11] = -0.741329737;
		ystar[12] = 0.934157524;
		ystar[13] = -0.935281487;
		ystar[14] = -0.403947029;
		ystar[15] = 0.91278199;
		ystar[16] = -0.410922236;
		ystar[17] = -0.439119581;
		ystar[18] = -0.209294902;
		ystar[19] = -0.402802796;
		ystar[20] = -0.63414644;
		ystar[21] = 0.502564688;
		ystar[22] = 0.583868885;
		ystar[23] = -0.401565777;
		ystar[24] = -0.966848913;
		ystar[25] = 0.945313372;
		ystar[26] = 0.987237894;
		ystar[27] = -0.161536251;
		ystar[28] = 0.904000518;
		ystar[29] = -0.402821084;
		ystar[30] = -0.584140872;
		ystar[31] = 0.209659766;
		ystar[32] = 0.23256778;
		ystar[33] = 0.764260182;
		ystar[34] = 0.455954798;
		ystar[35] = 0.608700722;
		ystar[36] = -0.977601205;
		ystar[37] = 0.035613215;
		ystar[38] = 0.031154771;
		ystar[39] = -0.93901702;
		ystar[40] = 0.93036361;
		ystar[41] = -0.684027443;
		ystar[42] = 0.980571946;
		ystar[43] = -0.737598088;
		ystar[44] = 0.074302619;
		ystar[45] = 0.745890106;
		ystar[46] = 0.499824449;
		ystar[47] = 0.923719837;
		ystar[48] = 0.601790207;
		ystar[49] = -0.539859642;
		ystar[50] = -0.974957804;
		ystar[51] = 0.404990346;
		ystar[52] = 0.042143422;
		ystar[53] = 0.900239564;
		ystar[54] = 0.836342854;
		ystar[55] = -0.623758107;
		ystar[56] = 0.222734307;
		ystar[57] = 0.455108633;
		ystar[58] = -0.803674067;
		ystar[59] = 0.212863808;
		ystar[60] = -0.497964744;
		ystar[61] = 0.767833659;
		ystar[62] = 0.142449491;
		ystar[63] = -0.408553789;
		ystar[64] = -0.31257546;
		ystar[65] = 0.180924619;
		ystar[66] = 0.908557068;
		ystar[67] = -0.481439433;
		ystar[68] = 0.420795867;
		ystar[69] = -0.259966995;
		ystar[70] = -0.036097568;
		ystar[71] = 0.347366666;
		ystar[72] = 0.61694672;
		ystar[73] = 0.360332518;
		ystar[74] = 0.136762881;
		ystar[75] = -0.947190146;
		ystar[76] = -0.550194566;
		ystar[77] = -0.696014043;
		ystar[78] = -0.69385831;
		ystar[79] = -0.887050597;
		ystar[80] = 0.45877261;
		ystar[81] = -0.190095139;
		ystar[82] = -0.436618883;
		ystar[83] = -0.961126605;
		ystar[84] = -0.009345346;
		ystar[85] = -0.970329423;
		ystar[86] = 0.335180853;
		ystar[87] = 0.07957411;
		ystar[88] = 0.552139449;
		ystar[89] = -0.347146323;
		ystar[90] = 0.456857646;
		ystar[91] = -0.107004458;
		ystar[92] = 0.008560195;
		ystar[93] = 0.681880091;
		ystar[94] = -0.592898915;
		ystar[95] = -0.916587527;
		ystar[96] = 0.310366039;
		ystar[97] = 0.745531746;
		ystar[98] = -0.180179653;
		ystar[99] = -0.329093401;
		ystar[100] = -0.964185122;
		ystar[101] = -0.750621827;
		ystar[102] = 0.499837271;
		ystar[103] = -0.89236878;
		ystar[104] = 0.971245129;
		ystar[105] = 0.534106763;
		ystar[106] = 0.552639438;
		ystar[107] = -0.283822722;
		ystar[108] = -0.711929066;
		ystar[109] = -0.742355477;
		ystar[110] = -0.29214944;
		ystar[111] = 0.511891881;
		ystar[112] = -0.424476483;
		ystar[113] = -0.114636549;
		ystar[114] = -0.964967576;
		ystar[115] = 0.956783427;
		ystar[116] = 0.450798578;
		ystar[117] = -0.990452298;
		ystar[118] = -0.357566403;
		ystar[119] = -0.733320281;
		ystar[120] = -0.845624366;
		ystar[121] = -0.050126817;
		ystar[122] = -0.491143491;
		ystar[123] = -0.708113553;
		ystar[124] = -0.227914633;
		ystar[125] = 0.86640998;
		ystar[126] = -0.880517585;
		ystar[127] = -0.643311761;
		ystar[128] = -0.819082924;
		ystar[129] = 0.855046005;
		ystar[130] = -0.241648522;
		ystar[131] = -0.365278532;
		ystar[132] = -0.371491818;
		ystar[133] = 0.546275388;
		ystar[134] = -0.993238107;
		ystar[135] = -0.52733409;
		ystar[136] = -0.942681424;
		ystar[137] = 0.155295196;
		ystar[138] = -0.165763091;
		ystar[139] = 0.708704523;
		ystar[140] = -0.706733074;
		ystar[141] = -0.841267413;
		ystar[142] = 0.874591236;
		ystar[143] = -0.133435475;
		ystar[144] = -0.540423999;
		ystar[145] = -0.593615098;
		ystar[146] = 0.863796586;
		ystar[147] = -0.298642686;
		ystar[148] = 0.995619819;
		ystar[149] = 0.923719281;
		ystar[150] = -0.62507071;
		ystar[151] = -0.886465912;
		ystar[152] = -0.923569943;
		ystar[153] = -0.959739815;
		ystar[154] = 0.861001584;
		ystar[155] = 0.900391528;
		ystar[156] = 0.072402737;
		ystar[157] = -0.589567145;
		ystar[158] = 0.26096651;
		ystar[159] = 0.713610363;
		ystar[160] = -0.061150175;
		ystar[161] = 0.675801273;
		ystar[162] = -0.890968708;
		ystar[163] = -0.22737874;
		ystar[164] = -0.440759859;
		ystar[165] = 0.984350306;
		ystar[166] = 0.62423092;
		ystar[167] = -0.992324127;
		ystar[168] = 0.916271846;
		ystar[169] = -0.759413065;
		ystar[170] = -0.190392418;
		ystar[171] = -0.441271008;
		ystar[172] = 0.995128932;
		ystar[173] = 0.630692965;
		ystar[174] = -0.148836944;
		ystar[175] = -0.622608014;
		ystar[176] = 0.804046374;
		ystar[177] = 0.421377701;
		ystar[178] = 0.591669638;
		ystar[179] = 0.646977421;
		ystar[180] = -0.956855489;
		ystar[181] = -0.196851794;
		ystar[182] = -0.580071551;
		ystar[183] = 0.502727139;
		ystar[184] = -0.437706359;
		ystar[185] = 0.547636163;
		ystar[186] = 0.158243277;
		ystar[187] = 0.036543739;
		ystar[188] = -0.935982499;
		ystar[189] = -0.825918098;
		ystar[190] = -0.561225968;
		ystar[191] = -0.773221391;
		ystar[192] = 0.155387875;
		ystar[193] = -0.970915886;
		ystar[194] = 0.69931064;
		ystar[195] = 0.511350165;
		ystar[196] = -0.031934605;
		ystar[197] = -0.310576941;
		ystar[198] = -0.824617804;
		ystar[199] = -0.746268651;
		ystar[200] = 0.708664618;
		ystar[201] = 0.731050885;
		ystar[202] = -0.649534824;
		ystar[203] = -0.482154242;
		ystar[204] = 0.387522573;
		ystar[205] = -0.981910138;
		ystar[206] = 0.933452049;
		ystar[207] = 0.652753044;
		ystar[208] = -0.00538326;
		ystar[209] = -0.613140688;
		ystar[210] = 0.673125425;
		ystar[211] = 0.916587078;
		ystar[212] = -0.807157908;
		ystar[213] = -0.327782908;
		ystar[214] = -0.971227626;
		ystar[215] = 0.370861525;
		ystar[216] = -0.795042534;
		ystar[217] = -0.776599784;
		ystar[218] = 0.187807008;
		ystar[219] = -0.174266362;
		ystar[220] = 0.23368266;
		ystar[221] = -0.858423098;
		ystar[222] = -0.531932354;
		ystar[223] = 0.344922415;
		ystar[224] = -0.932466914;
		ystar[225] = 0.07102986;
		ystar[226] = 0.163057676;
		ystar[227] = -0.608085888;
		ystar[228] = -0.356752329;
		ystar[229] = -0.988231427;
		ystar[230] = 0.338529946;
		ystar[231] = 0.998082436;
		ystar[232] = -0.766822251;
		ystar[233] = -0.027957453;
		ystar[234] = -0.110712582;
		ystar[235] = 0.751498604;
		ystar[236] = 0.300145816;
		ystar[237] = -0.2337968;
		ystar[238] = -0.187206772;
		ystar[239] = -0.962860118;
		ystar[240] = -0.92636816;
		ystar[241] = 0.572362361;
		ystar[242] = -0.833476541;
		ystar[243] = 0.281245247;
		ystar[244] = -0.971682655;
		ystar[245] = 0.027068744;
		ystar[246] = 0.116436922;
		ystar[247] = 0.889054283;
		ystar[248] = 0.965709685;
		ystar[249] = -0.831500071;
		ystar[250] = 0.702649055;
		ystar[251] = -0.784277457;
		ystar[252] = -0.372504733;
		ystar[253] = 0.725264385;
		ystar[254] = -0.196456584;
		ystar[255] = 0.55130035;
		ystar[256] = 0.766066341;
		ystar[257] = -0.157941262;
		ystar[258] = 0.922125049;
		ystar[259] = -0.2280502;
		ystar[260] = -0.021853927;
		ystar[261] = -0.733185141;
		ystar[262] = -0.579607608;
		ystar[263] = -0.869972497;
		ystar[264] = 0.574269428;
		ystar[265] = -0.642334124;
		ystar[266] = -0.625732029;
		ystar[267] = 0.025498791;
		ystar[268] = -0.022767862;
		ystar[269] = 0.524876822;
		ystar[270] = -0.910081759;
		ystar[271] = 0.440552161;
		ystar[272] = 0.195924763;
		ystar[273] = 0.562512968;
		ystar[274] = -0.52931086;
		ystar[275] = 0.164607516;
		ystar[276] = 0.595019614;
		ystar[277] = 0.621301104;
		ystar[278] = 0.863112059;
		ystar[279] = -0.618629135;
		ystar[280] = -0.35907701;
		ystar[281] = 0.355689152;
		ystar[282] = -0.085238979;
		ystar[283] = -0.772495411;
		ystar[284] = -0.486390923;
		ystar[285] = 0.277749537;
		ystar[286] = -0.240544895;
		ystar[287] = -0.919274097;
		ystar[288] = -0.972159936;
		ystar[289] = 0.81323113;
		ystar[290] = 0.583036755;
		ystar[291] = 0.529406623;
		ystar[292] = 0.252126318;
		ystar[293] = 0.929260221;
		ystar[294] = 0.948211722;
		ystar[295] = -0.795393926;
		ystar[296] = -0.377519264;
		ystar[297] = -0.423876365;
		ystar[298] = -0.051879763;
		ystar[299] = -0.118363483;
		}

	/**
	 * Writes fixed values into zstar[0] through zstar[299], completing the three coordinates for
	 * each star index.
	 */
	public void setStarZ()
		{
		zstar[0] = -0.637494297;
		zstar[1] = -0.969548088;
		zstar[2] = 0.511088314;
		zstar[3] = -0.676825013;
		zstar[4] = 0.880748452;
		zstar[5] = 0.388551094;
		zstar[6] = -0.516874489;
		zstar[7] = -0.275966429;
		zstar[8] = -0.860548082;
		zstar[9] = -0.276093036;
		zstar[10] = -0.696385628;
		zstar[11] = 0.489434784;
		zstar[12] = -0.095279319;
		zstar[13] = -0.079674956;
		zstar[14] = -0.03585095;
		zstar[15] = 0.116394689;
		zstar[16] = -0.360577392;
		zstar[17] = -0.750557921;
		zstar[18] = 0.865205166;
		zstar[19] = -0.797362152;
		zstar[20] = -0.676826444;
		zstar[21] = 0.00811245;
		zstar[22] = -0.781088569;
		zstar[23] = -0.741172255;
		zstar[24] = -0.23833927;
		zstar[25] = -0.289299859;
		zstar[26] = 0.093850612;
		zstar[27] = -0.952321148;
		zstar[28] = -0.414794108;
		zstar[29] = -0.797355944;
		zstar[30] = -0.543370475;
		zstar[31] = 0.812273277;
		zstar[32] = -0.902316147;
		zstar[33] = 0.501894014;
		zstar[34] = 0.762444296;
		zstar[35] = -0.748415205;
		zstar[36] = -0.191697881;
		zstar[37] = -0.954657491;
		zstar[38] = 0.812978269;
		zstar[39] = -0.336192825;
		zstar[40] = 0.366635286;
		zstar[41] = -0.721173518;
		zstar[42] = -0.117409261;
		zstar[43] = -0.591557061;
		zstar[44] = -0.921845924;
		zstar[45] = -0.659392839;
		zstar[46] = -0.38078692;
		zstar[47] = 0.175295469;
		zstar[48] = 0.173050203;
		zstar[49] = 0.710492552;
		zstar[50] = -0.06016877;
		zstar[51] = 0.914264888;
		zstar[52] = -0.354840591;
		zstar[53] = -0.427252296;
		zstar[54] = -0.545673873;
		zstar[55] = -0.375899134;
		zstar[56] = 0.433352787;
		zstar[57] = 0.437483756;
		zstar[58] = 0.585455461;
		zstar[59] = 0.956241382;
		zstar[60] = -0.579739762;
		zstar[61] = 0.381530507;
		zstar[62] = 0.212463644;
		zstar[63] = -0.644954952;
		zstar[64] = 0.83985129;
		zstar[65] = -0.827773273;
		zstar[66] = -0.399599173;
		zstar[67] = 0.69870976;
		zstar[68] = 0.726838224;
		zstar[69] = 0.965573497;
		zstar[70] = -0.921296761;
		zstar[71] = -0.851249491;
		zstar[72] = 0.466481682;
		zstar[73] = 0.779500801;
		zstar[74] = 0.832716395;
		zstar[75] = -0.203447008;
		zstar[76] = -0.637236562;
		zstar[77] = -0.500391737;
		zstar[78] = -0.430715647;
		zstar[79] = -0.034656401;
		zstar[80] = 0.708747305;
		zstar[81] = -0.651212444;
		zstar[82] = 0.376221164;
		zstar[83] = -0.269665378;
		zstar[84] = 0.517137496;
		zstar[85] = 0.125298666;
		zstar[86] = 0.733034748;
		zstar[87] = 0.933039365;
		zstar[88] = -0.772830315;
		zstar[89] = 0.759524226;
		zstar[90] = 0.752586225;
		zstar[91] = 0.332259719;
		zstar[92] = -0.896655277;
		zstar[93] = -0.217898607;
		zstar[94] = -0.543808464;
		zstar[95] = 0.197506636;
		zstar[96] = 0.247565251;
		zstar[97] = -0.656818866;
		zstar[98] = -0.250393808;
		zstar[99] = -0.701030649;
		zstar[100] = -0.124971356;
		zstar[101] = 0.147735998;
		zstar[102] = 0.153244225;
		zstar[103] = 0.017584966;
		zstar[104] = 0.238079741;
		zstar[105] = -0.842219616;
		zstar[106] = 0.147590735;
		zstar[107] = -0.309757402;
		zstar[108] = 0.430637209;
		zstar[109] = -0.423347467;
		zstar[110] = 0.470660859;
		zstar[111] = 0.724213189;
		zstar[112] = -0.834434745;
		zstar[113] = -0.778106316;
		zstar[114] = -0.242062682;
		zstar[115] = 0.181454876;
		zstar[116] = -0.852867279;
		zstar[117] = -0.112721921;
		zstar[118] = 0.651103352;
		zstar[119] = 0.518677621;
		zstar[120] = 0.296392851;
		zstar[121] = 0.979718957;
		zstar[122] = -0.438624645;
		zstar[123] = 0.005814161;
		zstar[124] = -0.884083804;
		zstar[125] = -0.487861382;
		zstar[126] = 0.468540923;
		zstar[127] = 0.678191495;
		zstar[128] = -0.362342025;
		zstar[129] = -0.467339345;
		zstar[130] = 0.967169459;
		zstar[131] = -0.904714185;
		zstar[132] = -0.770730009;
		zstar[133] = -0.685437816;
		zstar[134] = -0.037264987;
		zstar[135] = 0.799790352;
		zstar[136] = -0.106619414;
		zstar[137] = 0.218140587;
		zstar[138] = 0.279075386;
		zstar[139] = -0.693583869;
		zstar[140] = -0.668428371;
		zstar[141] = -0.533836906;
		zstar[142] = 0.196519397;
		zstar[143] = -0.900638097;
		zstar[144] = -0.712073351;
		zstar[145] = -0.04538977;
		zstar[146] = 0.070640841;
		zstar[147] = 0.901938409;
		zstar[148] = -0.014313021;
		zstar[149] = 0.175300556;
		zstar[150] = -0.744343451;
		zstar[151] = -0.095419814;
		zstar[152] = -0.070407412;
		zstar[153] = 0.025079464;
		zstar[154] = 0.327459988;
		zstar[155] = -0.233227325;
		zstar[156] = 0.644404387;
		zstar[157] = 0.149796217;
		zstar[158] = -0.955553072;
		zstar[159] = 0.566839936;
		zstar[160] = 0.575124935;
		zstar[161] = -0.547595962;
		zstar[162] = -0.447143089;
		zstar[163] = -0.211263364;
		zstar[164] = 0.185011061;
		zstar[165] = 0.036119499;
		zstar[166] = 0.168753755;
		zstar[167] = -0.12171824;
		zstar[168] = 0.357461749;
		zstar[169] = 0.590401973;
		zstar[170] = -0.336659421;
		zstar[171] = -0.237563667;
		zstar[172] = -0.038312085;
		zstar[173] = 0.351525396;
		zstar[174] = -0.923869219;
		zstar[175] = -0.391540379;
		zstar[176] = 0.458675834;
		zstar[177] = 0.581240181;
		zstar[178] = -0.802532298;
		zstar[179] = -0.720918379;
		zstar[180] = -0.287599698;
		zstar[181] = 0.760991196;
		zstar[182] = -0.484494631;
		zstar[183] = -0.274574373;
		zstar[184] = -0.821573989;
		zstar[185] = 0.484777984;
		zstar[186] = 0.967006459;
		zstar[187] = 0.992302269;
		zstar[188] = -0.26594768;
		zstar[189] = 0.080000833;
		zstar[190] = 0.754339691;
		zstar[191] = -0.46566914;
		zstar[192] = -0.371335363;
		zstar[193] = -0.231372576;
		zstar[194] = -0.190287657;
		zstar[195] = -0.858776594;
		zstar[196] = -0.900611068;
		zstar[197] = -0.836661749;
		zstar[198] = -0.545982185;
		zstar[199] = -0.40723682;
		zstar[200] = 0.308418551;
		zstar[201] = 0.493564271;
		zstar[202] = 0.739461885;
		zstar[203] = 0.862078946;
		zstar[204] = -0.91407235;
		zstar[205] = -0.068956288;
		zstar[206] = 0.313723097;
		zstar[207] = 0.572086926;
		zstar[208] = 0.995823385;
		zstar[209] = -0.72179308;
		zstar[210] = -0.706670759;
		zstar[211] = -0.265287578;
		zstar[212] = 0.52749182;
		zstar[213] = 0.69081472;
		zstar[214] = -0.235521095;
		zstar[215] = 0.903858194;
		zstar[216] = -0.365297385;
		zstar[217] = 0.321072067;
		zstar[218] = 0.946383417;
		zstar[219] = -0.973406948;
		zstar[220] = -0.806343687;
		zstar[221] = 0.283005959;
		zstar[222] = 0.819280348;
		zstar[223] = -0.897061978;
		zstar[224] = 0.349151345;
		zstar[225] = -0.992630794;
		zstar[226] = -0.964011002;
		zstar[227] = -0.225795717;
		zstar[228] = -0.142478712;
		zstar[229] = -0.032167433;
		zstar[230] = 0.412318271;
		zstar[231] = -0.015501954;
		zstar[232] = -0.133024921;
		zstar[233] = 0.946049216;
		zstar[234] = -0.745471127;
		zstar[235] = -0.630000081;
		zstar[236] = 0.784307666;
		zstar[237] = -0.923092481;
		zstar[238] = -0.878370396;
		zstar[239] = -0.088703702;
		zstar[240] = -0.345028781;
		zstar[241] = -0.70635741;
		zstar[242] = -0.546240684;
		zstar[243] = 0.168044577;
		zstar[244] = 0.236252631;
		zstar[245] = -0.9782945;
		zstar[246] = 0.875861069;
		zstar[247] = -0.431035028;
		zstar[248] = -0.175438661;
		zstar[249] = 0.419721087;
		zstar[250] = 0.646035685;
		zstar[251] = -0.426488589;
		zstar[252] = 0.15016677;
		zstar[253] = -0.192588763;
		zstar[254] = 0.149767196;
		zstar[255] = 0.737845126;
		zstar[256] = 0.351427281;
		zstar[257] = -0.887854357;
		zstar[258] = -0.101725234;
		zstar[259] = 0.30369282;
		zstar[260] = -0.738278983;
		zstar[261] = -0.542170042;
		zstar[262] = -0.473597;
		zstar[263] = -0.299788217;
		zstar[264] = 0.289041555;
		zstar[265] = -0.718788672;
		zstar[266] = 0.778284534;
		zstar[267] = 0.949861819;
		zstar[268] = -0.924064956;
		zstar[269] = 0.20560559;
		zstar[270] = 0.301800955;
		zstar[271] = 0.731456824;
		zstar[272] = -0.277622122;
		zstar[273] = 0.498266093;
		zstar[274] = 0.828884013;
		zstar[275] = -0.941626609;
		zstar[276] = -0.768570909;
		zstar[277] = -0.207844852;
		zstar[278] = -0.138478766;
		zstar[279] = 0.631897828;
		zstar[280] = 0.754314211;
		zstar[281] = 0.440915611;
		zstar[282] = 0.490705877;
		zstar[283] = 0.605795784;
		zstar[284] = -0.639946715;
		zstar[285] = -0.41970408;
		zstar[286] = 0.810564209;
		zstar[287] = -0.385063924;
		zstar[288] = 0.028989071;
		zstar[289] = -0.178588269;
		zstar[290] = -0.065531105;
		zstar[291] = 0.084823896;
		zstar[292] = 0.887945188;
		zstar[293] = -0.044792605;
		zstar[294] = -0.003115352;
		zstar[295] = 0.279629572;
		zstar[296] = 0.281345709;
		zstar[297] = 0.868543146;
		zstar[298] = -0.865592374;
		zstar[299] = -0.523967292;
		}

	/**
	 * Writes fixed values into magstar[0] through magstar[299], one for each star index filled by
	 * the coordinate setters.
	 */
	public void setStarMag()
		{
		magstar[0] = 0.032537684;
		magstar[1] = 0.025424983;
		magstar[2] = 0.020268452;
		magstar[3] = 0.020066778;
		magstar[4] = 0.019800997;
		magstar[5] = 0.019473715;
		magstar[6] = 0.019215789;
		magstar[7] = 0.017620546;
		magstar[8] = 0.017156875;
		magstar[9] = 0.016929634;
		magstar[10] = 0.016320124;
		magstar[11] = 0.015472521;
		magstar[12] = 0.015065373;
		magstar[13] = 0.014522981;
		magstar[14] = 0.014426483;
		magstar[15] = 0.013677228;
		magstar[16] = 0.01358635;
		magstar[17] = 0.013184813;
		magstar[18] = 0.013184813;
		magstar[19] = 0.012837864;
		magstar[20] = 0.012837864;
		magstar[21] = 0.012752563;
		magstar[22] = 0.012130613;
		magstar[23] = 0.01161618;
		magstar[24] = 0.01161618;
		magstar[25] = 0.011577524;
		magstar[26] = 0.011538996;
		magstar[27] = 0.011424181;
		magstar[28] = 0.011348273;
		magstar[29] = 0.011235356;
		magstar[30] = 0.011197967;
		magstar[31] = 0.011086546;
		magstar[32] = 0.011049652;
		magstar[33] = 0.011012881;
		magstar[34] = 0.011012881;
		magstar[35] = 0.010830854;
		magstar[36] = 0.010794812;
		magstar[37] = 0.010758889;
		magstar[38] = 0.010758889;
		magstar[39] = 0.010723085;
		magstar[40] = 0.010616389;
		magstar[41] = 0.010545848;
		magstar[42] = 0.010510754;
		magstar[43] = 0.010475777;
		magstar[44] = 0.01040617;
		magstar[45] = 0.010337027;
		magstar[46] = 0.010337027;
		magstar[47] = 0.010337027;
		magstar[48] = 0.010268342;
		magstar[49] = 0.010268342;
		magstar[50] = 0.010200114;
		magstar[51] = 0.010200114;
		magstar[52] = 0.01013234;
		magstar[53] = 0.010098622;
		magstar[54] = 0.010065016;
		magstar[55] = 0.010065016;
		magstar[56] = 0.010065016;
		magstar[57] = 0.010065016;
		magstar[58] = 0.009998139;
		magstar[59] = 0.009998139;
		magstar[60] = 0.009931706;
		magstar[61] = 0.009865715;
		magstar[62] = 0.009800162;
		magstar[63] = 0.009702649;
		magstar[64] = 0.009606106;
		magstar[65] = 0.009574139;
		magstar[66] = 0.009510524;
		magstar[67] = 0.009510524;
		magstar[68] = 0.009510524;
		magstar[69] = 0.009510524;
		magstar[70] = 0.009447331;
		magstar[71] = 0.009447331;
		magstar[72] = 0.009415892;
		magstar[73] = 0.009384558;
		magstar[74] = 0.009384558;
		magstar[75] = 0.009322203;
		magstar[76] = 0.00929118;
		magstar[77] = 0.00929118;
		magstar[78] = 0.009260261;
		magstar[79] = 0.009229445;
		magstar[80] = 0.009076896;
		magstar[81] = 0.009016585;
		magstar[82] = 0.009016585;
		magstar[83] = 0.008956674;
		magstar[84] = 0.008926868;
		magstar[85] = 0.008897161;
		magstar[86] = 0.008867553;
		magstar[87] = 0.008867553;
		magstar[88] = 0.008838044;
		magstar[89] = 0.008808633;
		magstar[90] = 0.00877932;
		magstar[91] = 0.008720986;
		magstar[92] = 0.008691964;
		magstar[93] = 0.008605478;
		magstar[94] = 0.008548299;
		magstar[95] = 0.008519852;
		magstar[96] = 0.008519852;
		magstar[97] = 0.008463242;
		magstar[98] = 0.008435078;
		magstar[99] = 0.008407008;
		magstar[100] = 0.008407008;
		magstar[101] = 0.008379031;
		magstar[102] = 0.008379031;
		magstar[103] = 0.008351147;
		magstar[104] = 0.008351147;
		magstar[105] = 0.008295658;
		magstar[106] = 0.008295658;
		magstar[107] = 0.008268052;
		magstar[108] = 0.008268052;
		magstar[109] = 0.008185784;
		magstar[110] = 0.008185784;
		magstar[111] = 0.008185784;
		magstar[112] = 0.008158543;
		magstar[113] = 0.008158543;
		magstar[114] = 0.008158543;
		magstar[115] = 0.008158543;
		magstar[116] = 0.008131393;
		magstar[117] = 0.008131393;
		magstar[118] = 0.008131393;
		magstar[119] = 0.008077364;
		magstar[120] = 0.008023694;
		magstar[121] = 0.008023694;
		magstar[122] = 0.007996993;
		magstar[123] = 0.007996993;
		magstar[124] = 0.007970381;
		magstar[125] = 0.007943857;
		magstar[126] = 0.007943857;
		magstar[127] = 0.007943857;
		magstar[128] = 0.007917422;
		magstar[129] = 0.007891074;
		magstar[130] = 0.007891074;
		magstar[131] = 0.007864814;
		magstar[132] = 0.007864814;
		magstar[133] = 0.007838642;
		magstar[134] = 0.007838642;
		magstar[135] = 0.007838642;
		magstar[136] = 0.007812557;
		magstar[137] = 0.007786558;
		magstar[138] = 0.007786558;
		magstar[139] = 0.007760646;
		magstar[140] = 0.00773482;
		magstar[141] = 0.00773482;
		magstar[142] = 0.00773482;
		magstar[143] = 0.007709081;
		magstar[144] = 0.007709081;
		magstar[145] = 0.007683427;
		magstar[146] = 0.007683427;
		magstar[147] = 0.007683427;
		magstar[148] = 0.007657858;
		magstar[149] = 0.007657858;
		magstar[150] = 0.007632374;
		magstar[151] = 0.007632374;
		magstar[152] = 0.007632374;
		magstar[153] = 0.007632374;
		magstar[154] = 0.007632374;
		magstar[155] = 0.007606975;
		magstar[156] = 0.007606975;
		magstar[157] = 0.007581661;
		magstar[158] = 0.007531284;
		magstar[159] = 0.007531284;
		magstar[160] = 0.007506222;
		magstar[161] = 0.007481243;
		magstar[162] = 0.007481243;
		magstar[163] = 0.007481243;
		magstar[164] = 0.007456347;
		magstar[165] = 0.007406803;
		magstar[166] = 0.007406803;
		magstar[167] = 0.007382155;
		magstar[168] = 0.007382155;
		magstar[169] = 0.007382155;
		magstar[170] = 0.007357589;
		magstar[171] = 0.007357589;
		magstar[172] = 0.007357589;
		magstar[173] = 0.007357589;
		magstar[174] = 0.007333104;
		magstar[175] = 0.007333104;
		magstar[176] = 0.007333104;
		magstar[177] = 0.007333104;
		magstar[178] = 0.007308701;
		magstar[179] = 0.007308701;
		magstar[180] = 0.00728438;
		magstar[181] = 0.00728438;
		magstar[182] = 0.007260139;
		magstar[183] = 0.007260139;
		magstar[184] = 0.007235979;
		magstar[185] = 0.007235979;
		magstar[186] = 0.007235979;
		magstar[187] = 0.007187899;
		magstar[188] = 0.007163979;
		magstar[189] = 0.007163979;
		magstar[190] = 0.007163979;
		magstar[191] = 0.007092697;
		magstar[192] = 0.007092697;
		magstar[193] = 0.007092697;
		magstar[194] = 0.007092697;
		magstar[195] = 0.007069094;
		magstar[196] = 0.007045569;
		magstar[197] = 0.007045569;
		magstar[198] = 0.007045569;
		magstar[199] = 0.007045569;
		magstar[200] = 0.007045569;
		magstar[201] = 0.007022123;
		magstar[202] = 0.007022123;
		magstar[203] = 0.006975465;
		magstar[204] = 0.006952252;
		magstar[205] = 0.006952252;
		magstar[206] = 0.006952252;
		magstar[207] = 0.006952252;
		magstar[208] = 0.006952252;
		magstar[209] = 0.006906058;
		magstar[210] = 0.006906058;
		magstar[211] = 0.006906058;
		magstar[212] = 0.006883076;
		magstar[213] = 0.006883076;
		magstar[214] = 0.00686017;
		magstar[215] = 0.00686017;
		magstar[216] = 0.006837341;
		magstar[217] = 0.006814588;
		magstar[218] = 0.006814588;
		magstar[219] = 0.006791911;
		magstar[220] = 0.006791911;
		magstar[221] = 0.006791911;
		magstar[222] = 0.006791911;
		magstar[223] = 0.006769309;
		magstar[224] = 0.006746782;
		magstar[225] = 0.00672433;
		magstar[226] = 0.00672433;
		magstar[227] = 0.00672433;
		magstar[228] = 0.00672433;
		magstar[229] = 0.00672433;
		magstar[230] = 0.00672433;
		magstar[231] = 0.006701953;
		magstar[232] = 0.00667965;
		magstar[233] = 0.00667965;
		magstar[234] = 0.006635267;
		magstar[235] = 0.006635267;
		magstar[236] = 0.006635267;
		magstar[237] = 0.006613186;
		magstar[238] = 0.006613186;
		magstar[239] = 0.006613186;
		magstar[240] = 0.006591179;
		magstar[241] = 0.006569245;
		magstar[242] = 0.006569245;
		magstar[243] = 0.006569245;
		magstar[244] = 0.006569245;
		magstar[245] = 0.006547384;
		magstar[246] = 0.006547384;
		magstar[247] = 0.006525596;
		magstar[248] = 0.006525596;
		magstar[249] = 0.006525596;
		magstar[250] = 0.006525596;
		magstar[251] = 0.00650388;
		magstar[252] = 0.00650388;
		magstar[253] = 0.006482237;
		magstar[254] = 0.006482237;
		magstar[255] = 0.006482237;
		magstar[256] = 0.006460665;
		magstar[257] = 0.006439165;
		magstar[258] = 0.006439165;
		magstar[259] = 0.006439165;
		magstar[260] = 0.006417737;
		magstar[261] = 0.006417737;
		magstar[262] = 0.006417737;
		magstar[263] = 0.006417737;
		magstar[264] = 0.006417737;
		magstar[265] = 0.00639638;
		magstar[266] = 0.00639638;
		magstar[267] = 0.006375095;
		magstar[268] = 0.00635388;
		magstar[269] = 0.00635388;
		magstar[270] = 0.00635388;
		magstar[271] = 0.00635388;
		magstar[272] = 0.006332735;
		magstar[273] = 0.006332735;
		magstar[274] = 0.006332735;
		magstar[275] = 0.006290658;
		magstar[276] = 0.006290658;
		magstar[277] = 0.006290658;
		magstar[278] = 0.006290658;
		magstar[279] = 0.006290658;
		magstar[280] = 0.006290658;
		magstar[281] = 0.006269724;
		magstar[282] = 0.006269724;
		magstar[283] = 0.006269724;
		magstar[284] = 0.006248859;
		magstar[285] = 0.006228064;
		magstar[286] = 0.006228064;
		magstar[287] = 0.006207339;
		magstar[288] = 0.006207339;
		magstar[289] = 0.006186682;
		magstar[290] = 0.006186682;
		magstar[291] = 0.006186682;
		magstar[292] = 0.006186682;
		magstar[293] = 0.006166094;
		magstar[294] = 0.006166094;
		magstar[295] = 0.006166094;
		magstar[296] = 0.006166094;
		magstar[297] = 0.006166094;
		magstar[298] = 0.006145575;
		magstar[299] = 0.006145575;
		}
	/**
	 * Saves the current state so that it reopens in the chosen mode: student mode is switched
	 * first and the model and view are refreshed, so the saved state already reflects it.
	 */
	public void saveMyState()
	{
		studentMode = saveInStudentMode;
		// Updating the model and then the view applies the new studentMode to the visibility
		// callbacks before anything is written.
		_updateModel();
		_view.update();
		// Writing into the jar happens only as a standalone desktop run that is not connected to
		// Moodle; in launcher mode, applet mode or with Moodle, _saveState(null) is used instead.
		if (!org.opensourcephysics.display.OSPRuntime.isLauncherMode() && !org.opensourcephysics.display.OSPRuntime.isAppletMode() &&
		!_simulation.isMoodleConnected())
			{
			// A null name becomes "" and surrounding spaces are trimmed before it is passed on.
			if (fileName==null) fileName = "";
			fileName = fileName.trim();
			_saveDefaultStateToJar(fileName);
			}
		else
			_saveState(null);
	}

	/**
	 * Cleans the typed blue mass: the sign is dropped, then it is kept between 1e-7 and 100; for
	 * example -5 becomes 5 and 0 becomes 1e-7, so mr never divides by zero. Initialization then
	 * rebuilds the mass relations and resets the orbit.
	 */
	public void _method_for_blueMassField_action()
		{
		// Taking the absolute value first means negative input keeps its size instead of being
		// clamped to the minimum.
		blueMass = Math.abs(blueMass);
		blueMass = Math.max(blueMass,1.e-7);
		blueMass = Math.min(blueMass,100.);
		_initialize();
		}
	/**
	 * Same cleaning as for the blue mass, keeping redMass between 1e-7 and 100 before re-running
	 * initialization.
	 */
	public void _method_for_redMassField_action()
		{
		redMass = Math.abs(redMass);
		redMass = Math.max(redMass,1.e-7);
		redMass = Math.min(redMass,100.);
		_initialize();
		}
	/**
	 * Keeps the start distance between 1% and ten times distanceScale, which is 0.02 to 20 with
	 * the default of 2. vyInitial is not recomputed here, so the start speed stays the same unless
	 * makeCircular is used.
	 */
	public void _method_for_x0Field_action()
		{
		// The clamp runs on every action of the field, so values outside the range are corrected
		// before re-initialization.
		xInitial = Math.max(xInitial,0.01*distanceScale);
		xInitial = Math.min(xInitial,10*distanceScale);
		_initialize();
		}
	/**
	 * A new start speed takes effect only through re-initialization, which copies vyInitial into
	 * vy and restarts time at 0.
	 */
	public void _method_for_v0Field_action()
		{
		_initialize();
		}
	/**
	 * Delegates to makeCircular, which recomputes vyInitial and restarts the orbit.
	 */
	public void _method_for_circularOrbitButton_action()
		{
		makeCircular();
		}
	/**
	 * The orbit panel's lower bounds are -distanceScale, so it spans from -2 on each axis with the
	 * default scale.
	 */
	public double _method_for_orbitPanel_minimumX()
		{
		return -distanceScale;
		}
	public double _method_for_orbitPanel_minimumY()
		{
		return -distanceScale;
		}
	/**
	 * Every _menu callback below returns !studentMode, so context menus exist only outside student
	 * mode.
	 */
	public boolean _method_for_orbitPanel_menu()
		{
		return !studentMode;
		}
	/**
	 * Pausing on press stops the solver from moving the body while it is dragged; the new position
	 * is picked up by __pushState when the run resumes.
	 */
	public void _method_for_mass1_pressAction()
		{
		_pause();
		}
	/**
	 * Clearing stored data on release drops trail points recorded before the drag.
	 */
	public void _method_for_mass1_releaseAction()
		{
		_view.clearData();
		}
	public void _method_for_mass2_pressAction()
		{
		_pause();
		}
	public void _method_for_mass2_releaseAction()
		{
		_view.clearData();
		}
	/**
	 * Trails are shown only when trailPoints is positive; _method_for_trailPtsField_action keeps
	 * it between 0 and 5000.
	 */
	public boolean _method_for_trail1_visible()
		{
		return trailPoints>0;
		}
	public boolean _method_for_trail2_visible()
		{
		return trailPoints>0;
		}
	/**
	 * The second force arrow points opposite to (fx, fy), matching the equal and opposite force on
	 * the other body.
	 */
	public double _method_for_f2Arrow_sizeX()
		{
		return -fx;
		}
	public double _method_for_f2Arrow_sizeY()
		{
		return -fy;
		}
	public boolean _method_for_controlPanel_menu()
		{
		return !studentMode;
		}
	public boolean _method_for_buttonPanel_menu()
		{
		return !studentMode;
		}
	/**
	 * The start/stop button is disabled once t reaches maxTime, matching the pause in _evolution2.
	 */
	public boolean _method_for_startStopButton_enabled()
		{
		return t<maxTime;
		}
	public void _method_for_startStopButton_actionOn()
		{
		_play();
		}
	public void _method_for_startStopButton_actionOff()
		{
		_pause();
		}
	public void _method_for_stepButton_action()
		{
		_step();
		}
	public void _method_for_resetTimeButton_action()
		{
		_initialize();
		}
	/**
	 * Opens the document named by fileName; the button is visible only when that name is not
	 * blank.
	 */
	public void _method_for_docButton_action()
		{
		if (fileName!=null) _view.showDocument(fileName);
		}
	/**
	 * Visible only for a non-null fileName that is not empty after trimming; for example "  "
	 * hides it.
	 */
	public boolean _method_for_docButton_visible()
		{
		return fileName!=null&&!fileName.trim().equals("");
		}
	public boolean _method_for_parameterPanel_menu()
		{
		return !studentMode;
		}
	public boolean _method_for_celestialViewFrame_menu()
		{
		return !studentMode;
		}
	public boolean _method_for_drawingPanel3D_menu()
		{
		return !studentMode;
		}
	/**
	 * Builds a transformation string that turns the group about z by angP; with the default it
	 * yields "z:0.0".
	 */
	public String _method_for_precessionGroup_transformation()
		{
		return "z:"+angP;
		}
	/**
	 * The 3D view is scaled by threeDScale/distanceScale, so distanceScale in the orbit maps to
	 * threeDScale; x1 = 1 becomes 1 × 0.5/2 = 0.25 with the defaults.
	 */
	public double _method_for_m1Sphere_x()
		{
		return x1*threeDScale/distanceScale;
		}
	public double _method_for_m1Sphere_y()
		{
		return y1*threeDScale/distanceScale;
		}
	/**
	 * Sphere radii use the same scale factor as the positions, keeping sizes consistent with
	 * distances in the 3D view.
	 */
	public double _method_for_m1Sphere_radius()
		{
		return r1*threeDScale/distanceScale;
		}
	public double _method_for_m2Sphere_x()
		{
		return x2*threeDScale/distanceScale;
		}
	public double _method_for_m2Sphere_y()
		{
		return y2*threeDScale/distanceScale;
		}
	public double _method_for_m2Sphere_radius()
		{
		return r2*threeDScale/distanceScale;
		}
	/**
	 * Trail inputs use the same scaled coordinates as the spheres, so each trail follows its
	 * sphere.
	 */
	public double _method_for_m1Trail3D_inputX()
		{
		return x1*threeDScale/distanceScale;
		}
	public double _method_for_m1Trail3D_inputY()
		{
		return y1*threeDScale/distanceScale;
		}
	/**
	 * Like the 2D trails, the 3D trails are hidden when trailPoints is 0.
	 */
	public boolean _method_for_m1Trail3D_visible()
		{
		return trailPoints>0;
		}
	public double _method_for_m2Trail3D_inputX()
		{
		return x2*threeDScale/distanceScale;
		}
	public double _method_for_m2Trail3D_inputY()
		{
		return y2*threeDScale/distanceScale;
		}
	public boolean _method_for_m2Trail3D_visible()
		{
		return trailPoints>0;
		}
	/**
	 * All _visible callbacks that return !studentMode hide their panels or dialogs while student
	 * mode is on.
	 */
	public boolean _method_for_customizationDialog_visible()
		{
		return !studentMode;
		}
	public boolean _method_for_displayPanel_visible()
		{
		return !studentMode;
		}
	/**
	 * Keeps massScale between 0.01 and 1000, then resizes the spheres, since massScale caps r1 +
	 * r2.
	 */
	public void _method_for_massScaleField_action()
		{
		massScale = Math.max(massScale,0.01);
		massScale = Math.min(massScale,1000);
		computeMassRelations();
		}
	/**
	 * Keeps threeDScale between 0.01 and 1000, recomputes the radii, and clears stored data, since
	 * existing trail points were recorded at the old scale.
	 */
	public void _method_for_scaleField_action()
		{
		threeDScale = Math.max(threeDScale,0.01);
		threeDScale = Math.min(threeDScale,1000);
		computeMassRelations();
		_view.clearData();
		}
	/**
	 * Toggling point-mass mode switches the radii between the minimum and their mass-based sizes.
	 */
	public void _method_for_pointMassCheck_action()
		{
		computeMassRelations();
		}
	public boolean _method_for_scalePanel_visible()
		{
		return !studentMode;
		}
	/**
	 * Clearing data after a range change drops trail points gathered under the previous scale.
	 */
	public void _method_for_rmaxField_action()
		{
		_view.clearData();
		}
	/**
	 * A new step size triggers re-initialization, which resets time and the orbit to their start
	 * values.
	 */
	public void _method_for_dtField_action()
		{
		_initialize();
		}
	/**
	 * The time limit can be edited only while the run is paused.
	 */
	public boolean _method_for_maxTimeField_editable()
		{
		return _isPaused();
		}
	/**
	 * Raises maxTime to at least dt, so the limit is never shorter than one step.
	 */
	public void _method_for_maxTimeField_action()
		{
		maxTime = Math.max(maxTime,dt);
		}
	/**
	 * Trail length is kept between 0 and 5000 points; 0 also hides the trails through the _visible
	 * callbacks.
	 */
	public void _method_for_trailPtsField_action()
		{
		trailPoints = Math.max(0,trailPoints);
		trailPoints = Math.min(5000,trailPoints);
		}
	/**
	 * Keeps spd between 1 and 1000, the range reported by _getPreferredStepsPerDisplay.
	 */
	public void _method_for_spdField_action()
		{
		spd = Math.max(1,spd);
		spd = Math.min(1000,spd);
		}
	public boolean _method_for_parametersPanel_visible()
		{
		return !studentMode;
		}
	/**
	 * The save button delegates to saveMyState, which applies saveInStudentMode before saving.
	 */
	public void _method_for_saveButton_action()
		{
		saveMyState();	
		}
	public boolean _method_for_msgPanel_visible()
		{
		return !studentMode;
		}
	/**
	 * Full reset of the model to its field defaults through the framework's reset.
	 */
	public void _method_for_resetButton_action()
		{
		_reset();
		}

	/**
	 * Sets the enabled status of a page in this model
	 * @param pageName the name of the page
	 * @param status true to enable the page, false to disable it
	 */
	public void _setPageEnabled(String pageName, boolean status) {
		// Each known page name is checked separately, and found records whether any matched so an
		// unknown name can be reported.
		boolean found = false;
		if ("Init Page".equals(pageName)) {
			found = true;
			_isEnabled_initialization1 = status;		/** Enables initialization page */
			}
		// Toggling the equations page also flags an automatic reset, so the solver reinitializes
		// from the current fields when stepping resumes.
		if ("Equations".equals(pageName)) {
			found = true;
			_isEnabled_evolution1 = status;		/** Enables evolution page */
			_automaticResetSolvers();								// Indicates that the solver must be automatically reset
			}
		if ("Evol Page".equals(pageName)) {
			found = true;
			_isEnabled_evolution2 = status;		/** Enables evolution page */
			}
		if ("Cartesian positions".equals(pageName)) {
			found = true;
			_isEnabled_constraints1 = status;	/** Enables derived page */
			}
		// Unknown page names only print a warning; no flag changes.
		if (!found)
			System.out.println("_setPageEnabled() warning. Page not found: "+pageName);
		} // end of _setPageEnabled

	/**
	 * Initialization page: fills the star tables, puts the relative state back at (xInitial, 0)
	 * moving in +y at vyInitial with t = 0, restores the start message, resizes the spheres and
	 * clears the traces.
	 */
	public void _initialization1() {
		setStarX();
		setStarY();
		setStarZ();
		setStarMag();
		// The state is reset field by field; __pushState notices the changes and the solver then
		// restarts from these values.
		t = 0.;
		y = 0.;
		vx = 0;
		x = xInitial;
		vy = vyInitial;
		msg = startMsg;
		// totalMass and mr are refreshed after vy was set from vyInitial, so a changed mass alters
		// the speed only when makeCircular is used afterwards.
		computeMassRelations();
		// Traces are cleared so no path from the previous run remains after the restart.
		_view.resetTraces();
		}

}
