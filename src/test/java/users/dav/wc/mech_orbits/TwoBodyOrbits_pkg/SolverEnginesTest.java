/*
 * Picks each integration engine by name and steps the default circular orbit to t = 1, then
 * compares the blue body with the exact circle. Unknown solver or ODE names must print an error,
 * give null and leave the current solver in use. The ODE and the event solver found by name must
 * share the model's time.
 */
package users.dav.wc.mech_orbits.TwoBodyOrbits_pkg;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.opensourcephysics.numerics.ode_solvers.InterpolatorEventSolver;

/** Every solver name the model knows picks an engine that steps the circular orbit once round. */
class SolverEnginesTest extends OrbitsTestBase {
  /** Bounds are a bit above the errors measured at dt = 0.01; Euler's orbit must also have grown. */
  @ParameterizedTest
  @CsvSource({"euler, rk.Euler, 2, 0.5", "euler richardson, rk.EulerRichardson, 0.02,", "verlet, symplectic.VelocityVerlet, 0.01,",
      "rk4, rk.RK4, 5e-6,", "runge kutta, rk.RK4, 5e-6,", "bogacki, rk.BogackiShampine23, 1e-4,", "cash, rk.CashKarp45, 1e-4,",
      "fehlberg 78, rk.Fehlberg78, 1e-4,", "fehlberg 8, rk.Fehlberg8, 1e-4,", "dopri5, rk.Dopri5, 1e-4,",
      "dopri853, rk.Dopri853, 1e-4,", "radau5, rk.Radau5, 1e-4,"})
  void engineStepsTheCircularOrbit(String name, String engine, double bound, Double growth) throws Exception {
    start();
    // _setSolverClass gives the full class name of the engine it picked, and runs on the event
    // thread.
    assertEquals("org.opensourcephysics.numerics.ode_solvers." + engine, edt(() -> model._setSolverClass("Equations", name)));
    for (int i = 0; i < 100; i++) click("stepButton");
    assertEquals(1.0, model.t, 1e-9);
    // Exact orbit: the angle grows as 2π sqrt(1.001) per time unit, so at t = 1 it is about 6.2863
    // rad, just past one turn; the radius is mr/(1 + mr).
    double angle = 2 * Math.PI * model.t * Math.sqrt(1.001), radius = model.mr / (1 + model.mr);
    assertEquals(radius * Math.cos(angle), model.x1, bound);
    assertEquals(radius * Math.sin(angle), model.y1, bound);
    // Only Euler has a growth value: its orbit must end more than 1.5 times the exact radius out.
    if (growth != null) assertTrue(Math.hypot(model.x1, model.y1) > (1 + growth) * radius);
  }

  /**
   * Runs the action on the event thread while System.err goes to a buffer, and gives what was
   * printed; finally restores the stream.
   */
  String errors(Runnable action) throws Exception {
    PrintStream err = System.err;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setErr(new PrintStream(out, true));
    try { edt(action); } finally { System.setErr(err); }
    return out.toString();
  }

  @Test
  void unknownNamesAreReportedAndChangeNothing() throws Exception {
    start();
    InterpolatorEventSolver solver = model._getEventSolver("Equations");
    assertTrue(errors(() -> assertNull(model._setSolverClass("Equations", "no such"))).contains("There is no solver with this name"));
    assertTrue(errors(() -> assertNull(model._setSolverClass("Planets", "rk4"))).contains("There is no ODE with this name"));
    // The same solver object is still in use, and a step still advances time by 0.01 on the
    // circle.
    assertSame(solver, model._getEventSolver("Equations"));
    click("stepButton");
    assertEquals(0.01, model.t, 1e-12);
    assertEquals(1, model.x1, 0.01);
  }

  @Test
  void odeAndSolverAreFoundByName() throws Exception {
    start();
    click("stepButton");
    assertSame(model._getODE("Equations").getEventSolver(), model._getEventSolver("Equations"));
    assertEquals(model.t, model._getEventSolver("Equations").getIndependentVariableValue());
    // Index 4 of the ODE's state is expected to hold the time.
    assertEquals(model.t, model._getODE("Equations").getState()[4]);
    assertEquals(0.01, model.t, 1e-12);
    assertNull(model._getODE("Planets"));
    assertNull(model._getEventSolver("Planets"));
  }
}
