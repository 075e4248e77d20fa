// Part of the stand-in for the simulation library's ODE engines: the Euler-Richardson (explicit
// midpoint) method of order 2 with equal fixed steps, computed by Apache Commons Math.
package org.opensourcephysics.numerics.ode_solvers.rk;

import org.apache.commons.math3.ode.AbstractIntegrator;
import org.apache.commons.math3.ode.nonstiff.MidpointIntegrator;

public class EulerRichardson extends CommonsMathEngine {
  public EulerRichardson() { super(0); }

  @Override
  protected AbstractIntegrator integrator(double step, double absTol, double relTol) { return new MidpointIntegrator(step); }
}
