// Stand-in for the Factions plugin's event called when a player creates a faction.
package com.massivecraft.factions.event;

import com.massivecraft.factions.FPlayer;
import org.bukkit.event.Event;

public class FactionCreateEvent extends Event {
    private final FPlayer fPlayer;

    public FactionCreateEvent(FPlayer fPlayer) { this.fPlayer = fPlayer; }
    public FPlayer getFPlayer() { return fPlayer; }
}
