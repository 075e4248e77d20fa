// Stand-in for the simulation runtime's translator. The model only creates one; this program
// shows its strings untranslated, so nothing is asked of it.
package org.colos.ejs.library.utils;

public class TranslatorUtil { }
