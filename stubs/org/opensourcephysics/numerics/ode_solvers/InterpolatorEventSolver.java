// Stand-in for the event solver of the simulation library's solver package, written from its
// callers (the model's ODE): it steps the ODE's own state array through an engine.
package org.opensourcephysics.numerics.ode_solvers;

public class InterpolatorEventSolver {
  public enum ERROR { NO_ERROR, TOO_MANY_STEPS_ERROR, NOT_FINITE_STATE_ERROR }

  private final SolverEngine engine;
  private final EjsS_ODE ode;
  private double stepSize = 0.1, internalStepSize = 0.1, absoluteTolerance = 1.0e-6, relativeTolerance = 1.0e-6;
  private int maximumInternalSteps = 10000;
  private boolean exceptions = true;
  private ERROR error = ERROR.NO_ERROR;

  public InterpolatorEventSolver(SolverEngine engine, EjsS_ODE ode) {
    this.engine = engine;
    this.ode = ode;
  }

  public void initialize(double stepSize) {
    this.stepSize = internalStepSize = stepSize;
    error = ERROR.NO_ERROR;
  }
  /** Goes on from the ODE's current state, which every step reads afresh. */
  public void reinitialize() { error = ERROR.NO_ERROR; }
  public void userReinitialize() { reinitialize(); }

  public void setStepSize(double stepSize) { this.stepSize = stepSize; }
  public void setInternalStepSize(double stepSize) { internalStepSize = stepSize; }
  public double getInternalStepSize() { return internalStepSize; }
  public void setMaximumInternalSteps(int steps) { maximumInternalSteps = steps; }
  public void setTolerances(double absolute, double relative) {
    absoluteTolerance = absolute;
    relativeTolerance = relative;
  }
  /** With exceptions enabled an error also throws; otherwise it is only reported by getErrorCode. */
  public void setEnableExceptions(boolean enable) { exceptions = enable; }
  /** This solver steps to exact end points, so there is nothing to interpolate and no events to remove. */
  public void setBestInterpolation(boolean best) { }
  public void removeAllEvents() { }
  /** The first internal step is always the internal step size here. */
  public void setEstimateFirstStep(boolean estimate) { }

  public ERROR getErrorCode() { return error; }
  public double getIndependentVariableValue() { double[] state = ode.getState(); return state[state.length - 1]; }

  /** Advances the ODE's state by exactly the step size. */
  public double step() { return advance(stepSize); }
  /** Advances the ODE's state by one internal step. */
  public double maxStep() { return advance(internalStepSize); }

  private double advance(double span) {
    double[] state = ode.getState();
    int steps = engine.advance(ode, state, span, internalStepSize, absoluteTolerance, relativeTolerance, maximumInternalSteps);
    error = steps < 0 ? ERROR.TOO_MANY_STEPS_ERROR : ERROR.NO_ERROR;
    for (double value : state) if (!Double.isFinite(value)) error = ERROR.NOT_FINITE_STATE_ERROR;
    if (exceptions && error != ERROR.NO_ERROR) throw new IllegalStateException("ODE solver error: " + error);
    return span;
  }
}
