// Part of the stand-in for the simulation library's ODE engines: the Dormand-Prince method of order 8
// with embedded orders 5 and 3 and adaptive steps, computed by Apache Commons Math.
package org.opensourcephysics.numerics.ode_solvers.rk;

import org.apache.commons.math3.ode.AbstractIntegrator;
import org.apache.commons.math3.ode.nonstiff.DormandPrince853Integrator;

public class Dopri853 extends CommonsMathEngine {
  /** A try costs twelve evaluations, the first stage reused from the previous step; an accepted step
   * costs three more, for the interpolation at its end. */
  public Dopri853() { super(15); }

  @Override
  protected AbstractIntegrator integrator(double step, double absTol, double relTol) {
    return new DormandPrince853Integrator(0, Double.POSITIVE_INFINITY, absTol, relTol);
  }
}
