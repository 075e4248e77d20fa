// Part of the stand-in for the simulation library's ODE engines: hands a step on to an integrator of
// Apache Commons Math, mapping the state (the independent variable last) to its equations.
package org.opensourcephysics.numerics.ode_solvers.rk;

import java.util.Arrays;

import org.apache.commons.math3.exception.MaxCountExceededException;
import org.apache.commons.math3.exception.NumberIsTooSmallException;
import org.apache.commons.math3.ode.AbstractIntegrator;
import org.apache.commons.math3.ode.FirstOrderDifferentialEquations;
import org.apache.commons.math3.ode.nonstiff.AdaptiveStepsizeIntegrator;
import org.apache.commons.math3.ode.nonstiff.RungeKuttaIntegrator;
import org.opensourcephysics.numerics.ode_solvers.EjsS_ODE;
import org.opensourcephysics.numerics.ode_solvers.SolverEngine;

public abstract class CommonsMathEngine implements SolverEngine {
  private final int evaluationsPerStep;

  /** @param evaluationsPerStep the rate evaluations an accepted step of an adaptive integrator costs (a rejected
   * one costs no more), or 0 for a fixed-step integrator */
  protected CommonsMathEngine(int evaluationsPerStep) { this.evaluationsPerStep = evaluationsPerStep; }

  /** The integrator for the given step and tolerances: a fixed-step one takes exactly that step. */
  protected abstract AbstractIntegrator integrator(double step, double absTol, double relTol);

  @Override
  public int advance(EjsS_ODE ode, double[] state, double span, double step, double absTol, double relTol, int maxSteps) {
    int n = state.length - 1, steps;
    double start = state[n], end = start + span;
    double[] y = Arrays.copyOf(state, n), full = new double[n + 1], rate = new double[n + 1];
    FirstOrderDifferentialEquations equations = new FirstOrderDifferentialEquations() {
      public int getDimension() { return n; }
      public void computeDerivatives(double t, double[] x, double[] xDot) {
        System.arraycopy(x, 0, full, 0, n);
        full[n] = t;
        ode.getRate(full, rate);
        System.arraycopy(rate, 0, xDot, 0, n);
      }
    };
    if (evaluationsPerStep == 0) { // equal steps no longer than step
      double h = Math.abs(step);
      steps = h == 0 ? 1 : (int) Math.max(1, Math.ceil(Math.abs(span) / h - 1e-9));
      if (steps > maxSteps) return -1;
      RungeKuttaIntegrator integrator = (RungeKuttaIntegrator) integrator(span / steps, absTol, relTol);
      for (int i = 1; i <= steps; i++)
        y = integrator.singleStep(equations, start + (i - 1) * span / steps, y, i == steps ? end : start + i * span / steps);
    }
    else {
      if (span == 0) return 0;
      AbstractIntegrator integrator = integrator(step, absTol, relTol);
      ((AdaptiveStepsizeIntegrator) integrator).setInitialStepSize(Math.min(Math.abs(step), Math.abs(span)));
      integrator.setMaxEvaluations(1 + maxSteps * evaluationsPerStep);
      try { integrator.integrate(equations, start, y, end, y); }
      catch (MaxCountExceededException | NumberIsTooSmallException exc) { return -1; }
      steps = (integrator.getEvaluations() - 1 + evaluationsPerStep - 1) / evaluationsPerStep;
    }
    System.arraycopy(y, 0, state, 0, n);
    state[n] = end;
    return steps;
  }
}
