// Part of the stand-in for the simulation library's ODE engines: an explicit Runge-Kutta method given
// by its Butcher tableau, with an embedded pair for adaptive steps.
package org.opensourcephysics.numerics.ode_solvers.rk;

import org.opensourcephysics.numerics.ode_solvers.EjsS_ODE;
import org.opensourcephysics.numerics.ode_solvers.SolverEngine;

public abstract class ExplicitRungeKutta implements SolverEngine {
  private final double[][] a;
  private final double[] b, bEmbedded;
  private final int embeddedOrder;

  /**
   * @param a the lower triangle of the tableau, one row a stage (the first row empty)
   * @param b the weights of the solution that is kept
   * @param bEmbedded the weights of the other solution of the pair, or null for a fixed step
   * @param embeddedOrder the lower order of the pair, which sets how the step grows and shrinks
   */
  protected ExplicitRungeKutta(double[][] a, double[] b, double[] bEmbedded, int embeddedOrder) {
    this.a = a;
    this.b = b;
    this.bEmbedded = bEmbedded;
    this.embeddedOrder = embeddedOrder;
  }

  @Override
  public int advance(EjsS_ODE ode, double[] state, double span, double step, double absTol, double relTol, int maxSteps) {
    int n = state.length, stages = b.length, steps = 0;
    double[][] k = new double[stages][n];
    double[] stage = new double[n], next = new double[n];
    double direction = Math.signum(span), end = state[n - 1] + span, remaining = Math.abs(span);
    double h = Math.abs(step);
    if (bEmbedded == null || h == 0) h = remaining / Math.max(1, Math.ceil(remaining / (h == 0 ? remaining : h) - 1e-9));
    while (remaining > 1e-12 * Math.abs(span)) {
      if (++steps > maxSteps) return -1;
      double hh = Math.min(h, remaining), signed = direction * hh;
      for (int s = 0; s < stages; s++) {
        for (int i = 0; i < n; i++) {
          double sum = 0;
          for (int j = 0; j < s; j++) sum += a[s][j] * k[j][i];
          stage[i] = state[i] + signed * sum;
        }
        ode.getRate(stage, k[s]);
      }
      double error = 0;
      for (int i = 0; i < n; i++) {
        double sum = 0, difference = 0;
        for (int s = 0; s < stages; s++) {
          sum += b[s] * k[s][i];
          if (bEmbedded != null) difference += (b[s] - bEmbedded[s]) * k[s][i];
        }
        next[i] = state[i] + signed * sum;
        double scale = absTol + relTol * Math.max(Math.abs(state[i]), Math.abs(next[i]));
        error = Math.max(error, Math.abs(signed * difference) / scale);
      }
      if (bEmbedded != null) {
        double factor = error == 0 ? 5 : 0.9 * Math.pow(error, -1.0 / (embeddedOrder + 1));
        if (error > 1) { // rejected: try again with a smaller step
          h = hh * Math.max(0.2, factor);
          if (end - direction * h == end) return -1;
          continue;
        }
        h = hh * Math.min(5, factor);
      }
      System.arraycopy(next, 0, state, 0, n);
      remaining -= hh;
    }
    state[n - 1] = end;
    return steps;
  }
}
