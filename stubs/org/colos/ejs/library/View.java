// Stand-in for the simulation runtime's View interface, written from its callers.
package org.colos.ejs.library;

public interface View {
  java.awt.Component getComponent(String name);
  void alert(String element, String title, String message);
  void clearData();
  void resetTraces();
  void showDocument(String name);
  void update();
}
