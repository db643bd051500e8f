// Stand-in for the Factions plugin's registry of players.
package com.massivecraft.factions;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import org.bukkit.entity.Player;

public class FPlayers {
    // The host's part: Bukkit.loadPlugin sets a fresh registry.
    public static FPlayers instance;
    final Map<UUID, FPlayer> players = new LinkedHashMap<>();

    public static FPlayers getInstance() { return instance; }
    public FPlayer getByPlayer(Player player) { return players.computeIfAbsent(player.getUniqueId(), id -> new FPlayer(player.getName())); }
}
