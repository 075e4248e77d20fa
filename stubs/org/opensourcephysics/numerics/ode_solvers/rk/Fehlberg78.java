// Part of the stand-in for the simulation library's ODE engines: the Runge-Kutta-Fehlberg 7(8) pair
// of 13 stages, keeping the seventh-order solution, with adaptive steps.
package org.opensourcephysics.numerics.ode_solvers.rk;

public class Fehlberg78 extends ExplicitRungeKutta {
  /** The tableau is the one of Fehlberg8, with the roles of the two solutions swapped. */
  public Fehlberg78() { super(Fehlberg8.A, Fehlberg8.B7, Fehlberg8.B8, 7); }
}
