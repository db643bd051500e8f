// Stand-in for Bukkit's event fired when a player moves.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerMoveEvent extends Event {
    private final Player player;

    public PlayerMoveEvent(Player player) { this.player = player; }
    public Player getPlayer() { return player; }
}
