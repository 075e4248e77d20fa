// Stand-in for the resource loader of the simulation library, written from its callers.
package org.opensourcephysics.tools;

import java.io.File;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ResourceLoader {
  static private final List<String> searchPaths = new CopyOnWriteArrayList<>();

  static public void addSearchPath(String path) {
    if (path != null && !searchPaths.contains(path)) searchPaths.add(path);
  }

  /** The name as the class path has it: '/' between folders and none at the start. */
  static public String classPathName(String name) {
    return name.trim().replace('\\', '/').replaceFirst("^/+", "");
  }

  /** Finds a resource: under each search path of the class path, in the class path, then as a file. */
  static public URL getResource(String name) {
    if (name == null || name.trim().isEmpty()) return null;
    String relative = classPathName(name);
    ClassLoader loader = ResourceLoader.class.getClassLoader();
    for (String searchPath : searchPaths) {
      String prefix = classPathName(searchPath);
      URL url = loader.getResource(prefix.endsWith("/") ? prefix + relative : prefix + "/" + relative);
      if (url != null) return url;
    }
    URL url = loader.getResource(relative);
    if (url != null) return url;
    try {
      File file = new File(name.trim());
      return file.isFile() ? file.toURI().toURL() : null;
    } catch (Exception exc) { return null; }
  }
}
