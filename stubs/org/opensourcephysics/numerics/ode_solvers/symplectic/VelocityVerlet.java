// Part of the stand-in for the simulation library's ODE engines: the velocity Verlet method with equal
// fixed steps, for a state of (position, velocity) pairs followed by the independent variable.
package org.opensourcephysics.numerics.ode_solvers.symplectic;

import org.opensourcephysics.numerics.ode_solvers.EjsS_ODE;
import org.opensourcephysics.numerics.ode_solvers.SolverEngine;

/**
 * The rate gives (velocity, acceleration) for each pair, and the new acceleration is taken at the new
 * position. When a VelocityVerletSavvy ODE says its acceleration depends on the velocity, it is taken
 * with the velocity predicted by an Euler step, which the step then corrects.
 */
public class VelocityVerlet implements SolverEngine {
  @Override
  public int advance(EjsS_ODE ode, double[] state, double span, double step, double absTol, double relTol, int maxSteps) {
    int n = state.length - 1;
    double h = Math.abs(step), start = state[n], end = start + span;
    int steps = h == 0 ? 1 : (int) Math.max(1, Math.ceil(Math.abs(span) / h - 1e-9));
    if (steps > maxSteps) return -1;
    boolean predict = ode instanceof VelocityVerletSavvy && !((VelocityVerletSavvy) ode).isAccelerationIndependentOfVelocity();
    double[] rate = new double[n + 1], next = new double[n + 1], old = new double[n + 1];
    h = span / steps;
    for (int s = 1; s <= steps; s++) {
      ode.getRate(state, rate);
      System.arraycopy(rate, 0, old, 0, n); // the accelerations at the start of the step
      for (int i = 0; i + 1 < n; i += 2) {
        next[i] = state[i] + h * state[i + 1] + h * h / 2 * old[i + 1];
        next[i + 1] = predict ? state[i + 1] + h * old[i + 1] : state[i + 1];
      }
      next[n] = s == steps ? end : start + s * span / steps;
      ode.getRate(next, rate);
      for (int i = 1; i < n; i += 2) next[i] = state[i] + h / 2 * (old[i] + rate[i]);
      System.arraycopy(next, 0, state, 0, n + 1);
    }
    return steps;
  }
}
