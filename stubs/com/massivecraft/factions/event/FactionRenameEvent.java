// Stand-in for the Factions plugin's event called when a faction is renamed.
package com.massivecraft.factions.event;

import com.massivecraft.factions.Faction;
import org.bukkit.event.Event;

public class FactionRenameEvent extends Event {
    private final Faction faction;

    public FactionRenameEvent(Faction faction) { this.faction = faction; }
    public Faction getFaction() { return faction; }
}
