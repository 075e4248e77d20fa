// Part of the stand-in for the simulation library's ODE engines: the explicit Euler method with equal
// fixed steps, computed by Apache Commons Math.
package org.opensourcephysics.numerics.ode_solvers.rk;

import org.apache.commons.math3.ode.AbstractIntegrator;
import org.apache.commons.math3.ode.nonstiff.EulerIntegrator;

public class Euler extends CommonsMathEngine {
  public Euler() { super(0); }

  @Override
  protected AbstractIntegrator integrator(double step, double absTol, double relTol) { return new EulerIntegrator(step); }
}
