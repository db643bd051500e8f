// Stand-in for a faction of the Factions plugin; ids 0, 1 and 2 are the Wilderness, SafeZone and WarZone.
package com.massivecraft.factions;

import java.util.List;
import java.util.Objects;
import org.bukkit.entity.Player;

public class Faction {
    private final int id;
    private String tag;

    Faction(int id, String tag) { this.id = id; this.tag = tag; }
    public String getTag() { return tag; }
    // The host's part.
    public void setTag(String tag) { this.tag = tag; }
    public boolean isWilderness() { return id == 0; }
    public boolean isSafeZone() { return id == 1; }
    public boolean isWarZone() { return id == 2; }
    public List<FPlayer> getFPlayers() { return FPlayers.getInstance().players.values().stream().filter(p -> p.getFaction() == this).toList(); }
    public List<Player> getOnlinePlayers() { return getFPlayers().stream().map(FPlayer::getPlayer).filter(Objects::nonNull).toList(); }
}
