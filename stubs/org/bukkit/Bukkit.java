// Stand-in for the Bukkit server: its static API, plus the host's part that loads the plugin, joins players and ticks.
package org.bukkit;

import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Factions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
    private static final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private static PluginManager pluginManager;
    private static JavaPlugin plugin;
    private static List<Player> online;
    private static List<Map.Entry<Long, Runnable>> tasks;
    private static long currentTick;

    public static PluginManager getPluginManager() { return pluginManager; }
    public static ScoreboardManager getScoreboardManager() { return scoreboardManager; }
    public static List<Player> getOnlinePlayers() { return online; }
    /**
     * Only a whole name matches here, in any case, whereas Bukkit's getPlayer also returns an
     * online player whose name starts with the given text.
     */
    public static Player getPlayer(String name) { return online.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null); }

    /**
     * An unknown command returns false here without telling the sender, whereas Bukkit also sends
     * the sender an unknown-command message.
     */
    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = plugin.getCommand(words[0]);
        return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    // The host's part: each call starts a fresh server and Factions stand-in.
    public static JavaPlugin loadPlugin() throws Exception {
        pluginManager = new PluginManager();
        online = new ArrayList<>();
        tasks = new ArrayList<>();
        currentTick = 0;
        Factions.instance = new Factions();
        FPlayers.instance = new FPlayers();
        Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(description);
        plugin.onEnable();
        return plugin;
    }

    public static void join(Player player) {
        online.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    public static void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        online.remove(player);
    }

    public static void schedule(Runnable task, long delay) { tasks.add(Map.entry(currentTick + delay, task)); }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (Map.Entry<Long, Runnable> task : new ArrayList<>(tasks)) {
                if (task.getKey() <= currentTick && tasks.remove(task)) task.getValue().run();
            }
        }
    }
}
