/*
 * Builds and applies the sidebar scoreboard for a single player. updateScoreboard skips null,
 * unknown or disabled players, builds a new board with a sidebar objective titled from config, and
 * fills it. A player without a faction gets only their own power line; otherwise addPlayers lists
 * the whole faction. format replaces placeholders and colorify translates & colour codes, so all
 * visible text comes from the config. Each score is a member's rounded power.
 */
import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.struct.Role;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class Util {

    // Method to return a string with all the information on it
    public static String format(String msg, FPlayer fPlayer) {
        String s = msg;
        s = s.replace("%player%", fPlayer.getName());
        if(fPlayer.hasFaction()) {
            // Faction placeholders are replaced only for players in a faction; otherwise they stay
            // literal. A non-empty title gets a trailing space, so 'Chief' becomes 'Chief '.
            s = s.replace("%faction%", fPlayer.getFaction().getTag()).replace("%role%",fPlayer.getRole().getPrefix()).replace("%title%", fPlayer.getTitle().isEmpty() ? "" : fPlayer.getTitle() + " ");
        }
        s = colorify(s);
        return s;
    }

    // Method to update a player's scoreboard
    public static void updateScoreboard(Player player, ArrayList<UUID> disabled, ConfigurationSection config) {
        // If player is null return
        if(player == null)return;

        FPlayer fplayer = FPlayers.getInstance().getByPlayer(player);

        // If fplayer is null return
        if(fplayer == null) return;

        // If player is disabled return
        if(disabled.contains(player.getUniqueId())) {
            return;
        }

        // Create a new scoreboard
        Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
        Objective objective = board.registerNewObjective("factionsbaddon", "dummy");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        objective.setDisplayName(format(fplayer.hasFaction() ? config.getString("scoreboard.faction.title") : config.getString("scoreboard.wilderness.title"), fplayer));

        if(fplayer.hasFaction()) { // Add all players to score board
            addPlayers(fplayer, objective, config);
        } else { // Otherwise add just the player to the score board
            Score score = objective.getScore(format(config.getString("scoreboard.wilderness.player.name"), fplayer));
            score.setScore(fplayer.getPowerRounded());
        }

        player.setScoreboard(board);
    }

    public static String colorify(String s) {return ChatColor.translateAlternateColorCodes('&', s);}

    private static void addPlayers(FPlayer fplayer, Objective objective, ConfigurationSection config) {
        Score score = objective.getScore(format(config.getString("scoreboard.faction.player.online.name"), fplayer));
        score.setScore(fplayer.getPowerRounded()); // Make sure to also add the player to the list.
        // The outer loop over roles adds online members grouped by role in rolesMap order, and the
        // viewer is skipped. Entries whose formatted text is identical share one score, so the
        // last one written wins.
        for(Role role : FactionSBAddon.getInstance().rolesMap.keySet()) {
            for (Player p : fplayer.getFaction().getOnlinePlayers()) {
                FPlayer fp = FPlayers.getInstance().getByPlayer(p);
                if(fp.getPlayer().getUniqueId().equals(fplayer.getPlayer().getUniqueId()))continue;
                if(!fp.getRole().equals(role))continue;
                score = objective.getScore(format(config.getString("scoreboard.faction.player.online.name"), fp));
                score.setScore(fp.getPowerRounded());
            }
        }
        for(Role role : FactionSBAddon.getInstance().rolesMap.keySet()) {
            for (FPlayer fpo : fplayer.getFaction().getFPlayers()) {
                // Only offline members are added here, with the offline format and grouped by role
                // the same way.
                if(!fpo.isOffline())continue;
                if(fpo.getRole().equals(role)) {
                    score = objective.getScore(format(config.getString("scoreboard.faction.player.offline.name"), fpo));
                    score.setScore(fpo.getPowerRounded());
                }
            }
        }
    }
}
