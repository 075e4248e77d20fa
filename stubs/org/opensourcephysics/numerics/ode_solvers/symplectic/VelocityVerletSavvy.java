// Stand-in for the marker interface of the simulation library's solver package, written from its
// callers: an ODE that tells the velocity Verlet engine about itself.
package org.opensourcephysics.numerics.ode_solvers.symplectic;

public interface VelocityVerletSavvy {
  double getInternalStepSize();
  boolean isAccelerationIndependentOfVelocity();
}
