// Part of the stand-in for the simulation library's ODE engines: the Dormand-Prince embedded
// Runge-Kutta pair of orders 5 and 4 with adaptive steps, computed by Apache Commons Math.
package org.opensourcephysics.numerics.ode_solvers.rk;

import org.apache.commons.math3.ode.AbstractIntegrator;
import org.apache.commons.math3.ode.nonstiff.DormandPrince54Integrator;

public class Dopri5 extends CommonsMathEngine {
  /** Seven stages, the first one reused from the end of the previous step. */
  public Dopri5() { super(6); }

  @Override
  protected AbstractIntegrator integrator(double step, double absTol, double relTol) {
    return new DormandPrince54Integrator(0, Double.POSITIVE_INFINITY, absTol, relTol);
  }
}
