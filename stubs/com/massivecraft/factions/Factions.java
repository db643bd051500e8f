// Stand-in for the Factions plugin's registry of factions.
package com.massivecraft.factions;

import java.util.ArrayList;
import java.util.List;

public class Factions {
    // The host's part: Bukkit.loadPlugin sets a fresh registry.
    public static Factions instance;
    private final List<Faction> factions = new ArrayList<>();

    public Factions() { for (String zone : new String[] {"Wilderness", "SafeZone", "WarZone"}) createFaction(zone); }
    public static Factions getInstance() { return instance; }
    public Faction getByTag(String tag) { return factions.stream().filter(f -> f.getTag().equalsIgnoreCase(tag)).findFirst().orElse(null); }

    // The host's part.
    public Faction createFaction(String tag) {
        Faction faction = new Faction(factions.size(), tag);
        factions.add(faction);
        return faction;
    }
}
