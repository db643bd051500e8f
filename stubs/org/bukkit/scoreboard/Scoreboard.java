// Stand-in for Bukkit's Scoreboard; toString renders the sidebar as a player sees it.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;

public class Scoreboard {
    private final List<Objective> objectives = new ArrayList<>();

    /**
     * Ignores name and criteria, so duplicates pass; Bukkit throws IllegalArgumentException for a
     * taken name.
     */
    public Objective registerNewObjective(String name, String criteria) {
        Objective objective = new Objective();
        objectives.add(objective);
        return objective;
    }

    public Objective getObjective(DisplaySlot slot) { return objectives.stream().filter(o -> o.slot == slot).findFirst().orElse(null); }

    @Override
    public String toString() {
        Objective sidebar = getObjective(DisplaySlot.SIDEBAR);
        if (sidebar == null) return "";
        StringBuilder text = new StringBuilder(sidebar.getDisplayName());
        sidebar.scores.entrySet().stream().sorted((a, b) -> b.getValue().getScore() - a.getValue().getScore())
                .forEach(e -> text.append('\n').append(e.getKey()).append(' ').append(e.getValue().getScore()));
        return text.toString();
    }
}
