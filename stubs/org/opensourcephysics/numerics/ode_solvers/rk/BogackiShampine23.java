// Part of the stand-in for the simulation library's ODE engines: the Bogacki-Shampine embedded
// Runge-Kutta pair of orders 3 and 2, keeping the third-order solution, with adaptive steps.
package org.opensourcephysics.numerics.ode_solvers.rk;

public class BogackiShampine23 extends ExplicitRungeKutta {
  public BogackiShampine23() {
    super(new double[][] {{}, {1.0 / 2}, {0, 3.0 / 4}, {2.0 / 9, 1.0 / 3, 4.0 / 9}},
        new double[] {2.0 / 9, 1.0 / 3, 4.0 / 9, 0},
        new double[] {7.0 / 24, 1.0 / 4, 1.0 / 3, 1.0 / 8}, 2);
  }
}
