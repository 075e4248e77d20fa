// Stand-in for the simulation runtime's applet wrapper. Applets are not run by this program, so
// the type is only passed on (always as null) and never created here.
package org.colos.ejs.library;

public class LauncherApplet { }
