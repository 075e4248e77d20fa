package users.dav.wc.mech_orbits.TwoBodyOrbits_pkg;

import java.awt.Frame;

import org.colos.ejs.library.Simulation;

/** Joins the model to its view and runs it: builds the view, then resets. */
public class TwoBodyOrbitsSimulation extends Simulation {
  public TwoBodyOrbitsSimulation(TwoBodyOrbits model, String name, Frame parent, java.net.URL codebase, boolean enablePrivateFields) {
    super(model, "Two Body Orbits", "Theory");
    // The model gets its simulation and view before reset runs, so reset finds both in place.
    model._simulation = this;
    model._view = new TwoBodyOrbitsView(this, model, name, parent);
    setView(model._view, model._view.getOwner());
    reset();
  }
}
