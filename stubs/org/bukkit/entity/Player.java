// Stand-in for a Bukkit player: keeps the messages it was sent and its scoreboard, and chats commands.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.scoreboard.Scoreboard;

public class Player implements CommandSender {
    private final String name;
    private final List<String> messages = new ArrayList<>();
    private Scoreboard scoreboard;

    public Player(String name) { this.name = name; }
    public String getName() { return name; }
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)); }
    public void sendMessage(String message) { System.out.println("[" + name + "] " + message); messages.add(message); }
    public List<String> getMessages() { return messages; }
    public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }
    public Scoreboard getScoreboard() { return scoreboard; }

    public void chat(String message) {
        // A line without a leading slash is dropped here, whereas Bukkit's chat sends it as a chat
        // message.
        if (!message.startsWith("/")) return;
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, message);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) Bukkit.dispatchCommand(this, message.substring(1));
    }
}
