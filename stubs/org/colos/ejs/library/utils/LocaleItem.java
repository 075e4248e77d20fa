// Stand-in for the simulation runtime's language item, written from its callers.
package org.colos.ejs.library.utils;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One item a language: "_default_" or a locale name that Java knows, such as "es" or "en_GB". */
public class LocaleItem {
  static public final String DEFAULT = "_default_";
  static private final Map<String, LocaleItem> items = new ConcurrentHashMap<>();
  private final String name;

  private LocaleItem(String name) { this.name = name; }

  /** The item for the language, the same object for the same name; null for an unknown language. */
  static public LocaleItem getLocaleItem(String language) {
    if (language == null) return null;
    if (!DEFAULT.equals(language) && !isKnown(language)) return null;
    return items.computeIfAbsent(language, LocaleItem::new);
  }

  static private boolean isKnown(String language) {
    for (Locale locale : Locale.getAvailableLocales())
      if (!language.isEmpty() && locale.toString().equals(language)) return true;
    return false;
  }

  public boolean isDefaultItem() { return DEFAULT.equals(name); }
}
