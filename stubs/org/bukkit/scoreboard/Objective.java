// Stand-in for Bukkit's Objective: a title and one score per entry, in the order the entries were added.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {
    final Map<String, Score> scores = new LinkedHashMap<>();
    DisplaySlot slot;
    private String displayName;

    public void setDisplaySlot(DisplaySlot slot) { this.slot = slot; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getDisplayName() { return displayName; }
    public Score getScore(String entry) { return scores.computeIfAbsent(entry, e -> new Score()); }
}
