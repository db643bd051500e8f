// Stand-in for the Factions plugin's event called when a player joins a faction.
package com.massivecraft.factions.event;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.Faction;
import org.bukkit.event.Event;

public class FPlayerJoinEvent extends Event {
    private final Faction faction;
    private final FPlayer fPlayer;

    public FPlayerJoinEvent(Faction faction, FPlayer fPlayer) { this.faction = faction; this.fPlayer = fPlayer; }
    public Faction getFaction() { return faction; }
    public FPlayer getfPlayer() { return fPlayer; }
}
