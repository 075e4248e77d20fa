// Part of the stand-in runtime: writes entries into the program's jar, or into its classes folder.
package org.colos.ejs.library;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

class JarWriter {
  private JarWriter() { }

  /** Adds the entries, replacing those of the same name; the jar is rewritten beside itself, then moved. */
  static void write(File location, Map<String, byte[]> entries) throws IOException {
    if (location.isDirectory()) {
      for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
        File file = new File(location, entry.getKey());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), entry.getValue());
      }
      return;
    }
    File copy = File.createTempFile("save", ".jar", location.getParentFile());
    try (JarFile jar = new JarFile(location); JarOutputStream out = new JarOutputStream(Files.newOutputStream(copy.toPath()))) {
      for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
        JarEntry entry = e.nextElement();
        if (entries.containsKey(entry.getName())) continue;
        out.putNextEntry(new JarEntry(entry.getName()));
        try (InputStream in = jar.getInputStream(entry)) { in.transferTo(out); }
        out.closeEntry();
      }
      for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
        out.putNextEntry(new JarEntry(entry.getKey()));
        out.write(entry.getValue());
        out.closeEntry();
      }
    } catch (IOException exc) {
      copy.delete();
      throw exc;
    }
    Files.move(copy.toPath(), location.toPath(), StandardCopyOption.REPLACE_EXISTING);
  }
}
