// Stand-in for the Factions plugin's player: faction, role, title and power.
package com.massivecraft.factions;

import com.massivecraft.factions.struct.Role;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class FPlayer {
    private final String name;
    private Faction faction = Factions.getInstance().getByTag("Wilderness");
    private Role role = Role.MEMBER;
    private String title = "";
    private double power;

    FPlayer(String name) { this.name = name; }
    public String getName() { return name; }
    public Player getPlayer() { return Bukkit.getPlayer(name); }
    public boolean isOffline() { return getPlayer() == null; }
    public boolean hasFaction() { return !faction.isWilderness(); }
    public Faction getFaction() { return faction; }
    public Role getRole() { return role; }
    public String getTitle() { return title; }
    public int getPowerRounded() { return (int) Math.round(power); }

    // The host's part: the state the Factions plugin's own commands would change.
    public void setFaction(Faction faction) { this.faction = faction; }
    public void setRole(Role role) { this.role = role; }
    public void setTitle(String title) { this.title = title; }
    public void setPower(double power) { this.power = power; }
}
