// Stand-in for the ODE interface of the simulation library's solver package, written from its
// callers (the model's ODE, the event solver and the engines).
package org.opensourcephysics.numerics.ode_solvers;

/** An ODE whose state array holds the variables with the independent variable last. */
public interface EjsS_ODE {
  double[] getState();
  void getRate(double[] state, double[] rate);
  void initializeSolver();
  InterpolatorEventSolver getEventSolver();
  void setSolverClass(Class<?> solverClass);
  String setSolverClass(String solverName);
}
