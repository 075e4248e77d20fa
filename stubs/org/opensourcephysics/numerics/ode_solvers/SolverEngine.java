// Stand-in for the engine interface of the simulation library's solver package, written from its
// callers: the event solver hands each step to an engine.
package org.opensourcephysics.numerics.ode_solvers;

/** A numerical method. Each engine has a public no-argument constructor. */
public interface SolverEngine {
  /**
   * Advances the state (the independent variable last) by exactly span, in internal steps that
   * start at the given step size: adaptive engines size them to keep within the tolerances, fixed-step
   * engines take equal steps no longer than it.
   * @return the number of internal steps taken, or -1 when maxSteps of them were not enough
   */
  int advance(EjsS_ODE ode, double[] state, double span, double step, double absTol, double relTol, int maxSteps);
}
