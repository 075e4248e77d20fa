// Part of the stand-in for the simulation library's ODE engines: the implicit Radau IIA method of
// order 5 (three stages), solved by simplified Newton iterations, with adaptive steps.
package org.opensourcephysics.numerics.ode_solvers.rk;

import org.opensourcephysics.numerics.ode_solvers.EjsS_ODE;
import org.opensourcephysics.numerics.ode_solvers.SolverEngine;

/**
 * Each step of h is compared with two steps of h/2, which are kept. The Jacobian is taken by finite
 * differences at the start of the step; a Newton iteration that does not converge halves the step.
 */
public class Radau5 implements SolverEngine {
  private static final double S6 = Math.sqrt(6);
  private static final double[][] A = {
      {(88 - 7 * S6) / 360, (296 - 169 * S6) / 1800, (-2 + 3 * S6) / 225},
      {(296 + 169 * S6) / 1800, (88 + 7 * S6) / 360, (-2 - 3 * S6) / 225},
      {(16 - S6) / 36, (16 + S6) / 36, 1.0 / 9}};

  private EjsS_ODE ode;
  private double[][] jacobian;
  private double absTol, relTol;

  @Override
  public int advance(EjsS_ODE ode, double[] state, double span, double step, double absTol, double relTol, int maxSteps) {
    this.ode = ode;
    this.absTol = absTol;
    this.relTol = relTol;
    int n = state.length, steps = 0;
    double direction = Math.signum(span), end = state[n - 1] + span, remaining = Math.abs(span);
    double h = step == 0 ? remaining : Math.abs(step);
    double[] full = new double[n], half = new double[n], rate = new double[n], shifted = new double[n];
    jacobian = new double[n][n];
    while (remaining > 1e-12 * Math.abs(span)) {
      if (++steps > maxSteps) return -1;
      double hh = Math.min(h, remaining), signed = direction * hh;
      ode.getRate(state, rate);
      for (int q = 0; q < n; q++) {
        System.arraycopy(state, 0, shifted, 0, n);
        double delta = 1e-8 * Math.max(1, Math.abs(state[q]));
        shifted[q] += delta;
        ode.getRate(shifted, full);
        for (int p = 0; p < n; p++) jacobian[p][q] = (full[p] - rate[p]) / delta;
      }
      if (!solve(state, signed, full) || !solve(state, signed / 2, half) || !solve(half, signed / 2, half)) {
        h = hh / 2;
        if (end - direction * h == end) return -1;
        continue;
      }
      double error = 0;
      for (int i = 0; i < n; i++)
        error = Math.max(error, Math.abs(half[i] - full[i]) / (absTol + relTol * Math.max(Math.abs(state[i]), Math.abs(half[i]))));
      double factor = error == 0 ? 5 : 0.9 * Math.pow(error, -1.0 / 6);
      if (!(error <= 1)) { // rejected: try again with a smaller step
        h = hh * Math.max(0.2, Math.min(0.9, factor));
        if (end - direction * h == end) return -1;
        continue;
      }
      h = hh * Math.min(5, factor);
      System.arraycopy(half, 0, state, 0, n);
      remaining -= hh;
    }
    state[n - 1] = end;
    return steps;
  }

  /** One Radau step of h from y into out (which may be y); false when Newton does not converge. */
  private boolean solve(double[] y, double h, double[] out) {
    int n = y.length, m = 3 * n;
    double[][] matrix = new double[m][m];
    int[] pivot = new int[m];
    for (int i = 0; i < m; i++)
      for (int j = 0; j < m; j++) matrix[i][j] = (i == j ? 1 : 0) - h * A[i / n][j / n] * jacobian[i % n][j % n];
    for (int k = 0; k < m; k++) { // LU decomposition with partial pivoting
      int p = k;
      for (int i = k + 1; i < m; i++) if (Math.abs(matrix[i][k]) > Math.abs(matrix[p][k])) p = i;
      double[] row = matrix[p];
      matrix[p] = matrix[k];
      matrix[k] = row;
      pivot[k] = p;
      if (row[k] == 0) return false;
      for (int i = k + 1; i < m; i++) {
        double l = matrix[i][k] /= row[k];
        for (int j = k + 1; j < m; j++) matrix[i][j] -= l * row[j];
      }
    }
    double[] z = new double[m], d = new double[m], stage = new double[n];
    double[][] f = new double[3][n];
    double previous = Double.POSITIVE_INFINITY;
    for (int iteration = 0; iteration < 10; iteration++) {
      for (int s = 0; s < 3; s++) {
        for (int i = 0; i < n; i++) stage[i] = y[i] + z[s * n + i];
        ode.getRate(stage, f[s]);
      }
      for (int i = 0; i < m; i++) d[i] = -z[i] + h * (A[i / n][0] * f[0][i % n] + A[i / n][1] * f[1][i % n] + A[i / n][2] * f[2][i % n]);
      for (int k = 0; k < m; k++) { // the row swaps, then forward substitution
        double t = d[pivot[k]];
        d[pivot[k]] = d[k];
        d[k] = t;
      }
      for (int k = 0; k < m; k++) for (int i = k + 1; i < m; i++) d[i] -= matrix[i][k] * d[k];
      double norm = 0;
      for (int k = m - 1; k >= 0; k--) { // back substitution
        for (int j = k + 1; j < m; j++) d[k] -= matrix[k][j] * d[j];
        d[k] /= matrix[k][k];
        z[k] += d[k];
        norm = Math.max(norm, Math.abs(d[k]) / (absTol + relTol * Math.abs(y[k % n])));
      }
      if (norm <= 0.01) {
        for (int i = 0; i < n; i++) out[i] = y[i] + z[2 * n + i];
        return true;
      }
      if (!(norm < previous)) return false;
      previous = norm;
    }
    return false;
  }
}
