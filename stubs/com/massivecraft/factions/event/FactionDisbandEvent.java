// Stand-in for the Factions plugin's event called when a faction is disbanded.
package com.massivecraft.factions.event;

import com.massivecraft.factions.Faction;
import org.bukkit.event.Event;

public class FactionDisbandEvent extends Event {
    private final Faction faction;

    public FactionDisbandEvent(Faction faction) { this.faction = faction; }
    public Faction getFaction() { return faction; }
}
