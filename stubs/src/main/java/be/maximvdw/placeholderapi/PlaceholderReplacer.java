// Stand-in for the MVdWPlaceholderAPI plugin's be.maximvdw.placeholderapi.PlaceholderReplacer.
package be.maximvdw.placeholderapi;

public interface PlaceholderReplacer {
    String onPlaceholderReplace(PlaceholderReplaceEvent event);
}
