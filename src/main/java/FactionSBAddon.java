/*
 * Keeps a per-player sidebar scoreboard of faction members' power up to date as faction state
 * changes. onEnable sets up the shared fields, orders rolesMap by role value, loads the config,
 * binds the fsb command and registers this class as a listener. The handlers then react to faction
 * events, player joins, quits and moves, and typed /f commands by calling Util.updateScoreboard
 * for the affected players. Most handlers defer that call by 5 ticks with a BukkitRunnable instead
 * of running it inside the event. The disabled list is passed to Util so that players who toggled
 * the sidebar off are skipped.
 */
import com.google.common.collect.Maps;
import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;
import com.massivecraft.factions.Factions;
import com.massivecraft.factions.event.FPlayerJoinEvent;
import com.massivecraft.factions.event.FPlayerLeaveEvent;
import com.massivecraft.factions.event.FactionCreateEvent;
import com.massivecraft.factions.event.FactionDisbandEvent;
import com.massivecraft.factions.event.FactionRenameEvent;
import com.massivecraft.factions.event.PowerLossEvent;
import com.massivecraft.factions.struct.Role;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class FactionSBAddon extends JavaPlugin implements Listener {

    /**
     * UUIDs of players who turned the sidebar off. Util.updateScoreboard returns early for them.
     * The list is rebuilt empty in onEnable, so it only lasts while the plugin is enabled.
     */
    private ArrayList<UUID> disabled;
    /**
     * Maps each Role to its numeric value. After onEnable it is a LinkedHashMap in ascending value
     * order, and Util.addPlayers walks its keys to group members by role.
     */
    public Map<Role, Integer> rolesMap;
    /**
     * Last rounded power seen for each player UUID by onPlayerMove. A missing entry reads as -1,
     * so a player's first move counts as a change unless their power is itself -1.
     */
    private Map<UUID, Integer> playerLastPower;

    /**
     * Returns a LinkedHashMap ordered by value, ascending or else descending. Collections.sort is
     * stable, so equal values keep the input map's iteration order.
     */
    private static Map<Role, Integer> sortByComparator(Map<Role, Integer> unsortMap, final boolean ascending)
    {

        // The entries are copied into a list because a map cannot be sorted in place. For example,
        // values {A=3, B=1, C=2} sorted ascending give B, C, A.
        List<Map.Entry<Role, Integer>> list = new LinkedList<Map.Entry<Role, Integer>>(unsortMap.entrySet());

        // Sorting the list based on values
        Collections.sort(list, new Comparator<Map.Entry<Role, Integer>>()
        {
            @Override
            public int compare(Map.Entry<Role, Integer> o1,
                         Map.Entry<Role, Integer> o2)
            {
                // The captured ascending flag picks the operand order. Swapping o1 and o2 reverses
                // the comparison, so larger values come first when the flag is false.
                if (ascending)
                {
                    return o1.getValue().compareTo(o2.getValue());
                }
                else
                {
                    return o2.getValue().compareTo(o1.getValue());

                }
            }
        });

        // Maintaining insertion order with the help of LinkedHashMap
        Map<Role, Integer> sortedMap = new LinkedHashMap<Role, Integer>();
        // Reinserting the entries in sorted order into a LinkedHashMap makes keySet() iterate in
        // that order. A plain HashMap would not keep it.
        for (Map.Entry<Role, Integer> entry : list)
        {
            sortedMap.put(entry.getKey(), entry.getValue());
        }

        return sortedMap;
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) { // Check if the player has gained or lost power
        Player player = event.getPlayer();
        FPlayer fplayer = FPlayers.getInstance().getByPlayer(player);
        // A refresh is scheduled only when the rounded power differs from the cached value, so
        // ordinary walking does no scoreboard work.
        if(playerLastPower.getOrDefault(player.getUniqueId(), -1) != fplayer.getPowerRounded()) {
            // The cache is written before the task is scheduled, so further moves at the same
            // power do not queue more refreshes.
            playerLastPower.put(player.getUniqueId(), fplayer.getPowerRounded());
            // The task redraws the mover's board and then every online member's board if the mover
            // has a faction. That member list includes the mover, whose board is drawn a second
            // time.
            new BukkitRunnable() {
                @Override
                public void run() { // Update the scoreboard for player
                    Util.updateScoreboard(player, disabled, getConfig());
                    if(fplayer.hasFaction()) { // if player has faction, update the scoreboard for faction members
                        for(Player ps : fplayer.getFaction().getOnlinePlayers()) {
                            Util.updateScoreboard(ps, disabled, getConfig());
                        }
                    }
                }
            }.runTaskLater(this, 5); // run 5 ticks later
            return;
        }
    }

    /**
     * The fields are set before the command and listeners are registered, because the handlers
     * read rolesMap, disabled and playerLastPower. instance is assigned here, so getInstance
     * returns null until enable.
     */
    public void onEnable() {
        rolesMap = Maps.newHashMap();
        instance = this;
        this.disabled = new ArrayList<>();
        playerLastPower = Maps.newHashMap();
        for(Role role : Role.values()) rolesMap.put(role, role.value); // Map each role to its value
        // Ascending order means addPlayers lists roles with the lowest value first.
        rolesMap = sortByComparator(rolesMap, true);
        saveDefaultConfig();
        getCommand("fsb").setExecutor(this);
        Bukkit.getPluginManager().registerEvents(this, this);
    }

    /**
     * Toggles the sidebar and ignores any arguments. onScoreboardCommand passes null for command,
     * label and args, so only sender may be read here.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(sender instanceof Player) {
            Player p = (Player)sender;
            if(this.disabled.contains(p.getUniqueId())) { // If they have it disabled
                this.disabled.remove(p.getUniqueId());
                // The UUID is removed before the update because updateScoreboard returns early for
                // any UUID still in disabled.
                Util.updateScoreboard(p, this.disabled, getConfig());
                p.sendMessage(Util.colorify(getConfig().get("commands.toggle.enable").toString()));
            } else {
                this.disabled.add(p.getUniqueId());
                p.sendMessage(Util.colorify(getConfig().get("commands.toggle.disable").toString()));
                // An empty new scoreboard replaces the sidebar. It stays empty, since every later
                // updateScoreboard call skips this player until they toggle again.
                p.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
            }
        } else {
            // Console and other non-player senders only get a message, and true is still returned,
            // so Bukkit shows no usage text.
            sender.sendMessage("Sorry you cannot use this command as it is only applicable to Player(s)");
        }
        return true;
    }

    @EventHandler
    public void onScoreboardCommand(PlayerCommandPreprocessEvent event) {
        // Only handle the command when override is enabled in config
        if(!getConfig().getBoolean("override"))return;
        // Splits on single spaces, so '/f sb' gives ["/f", "sb"].
        String[] args = event.getMessage().split(" ");
        if((args[0].equalsIgnoreCase("/f") || (args[0].equalsIgnoreCase("/factions")))) {
            // Only exactly two tokens match. '/factions scoreboard' is intercepted, while '/f sb
            // x' falls through to the normal command handling.
            if(args.length == 2) {
                if(!args[1].equalsIgnoreCase("sb") && !(args[1].equalsIgnoreCase("scoreboard")))return;
                // Cancelling stops the command from being handled elsewhere. The toggle is reused
                // with null command, label and args, which onCommand never reads.
                event.setCancelled(true); // Cancel the default command and run our own
                onCommand(event.getPlayer(), null, null, null);
            }
            return;
        }
    }

    @EventHandler
    public void onTitleCommand(PlayerCommandPreprocessEvent event) {
        String[] args = event.getMessage().split(" ");
        // Any '/f title ...' is left uncancelled so it still runs. The refresh 5 ticks later
        // redraws the boards that show titles through %title%.
        if((args[0].equalsIgnoreCase("/f") || (args[0].equalsIgnoreCase("/factions"))) && args.length >= 2) {
            if(args[1].equalsIgnoreCase("title")) {
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        // Update the player's scoreboard
                        Util.updateScoreboard(event.getPlayer(), disabled, getConfig());
                        // If they're in a faction, update all faction members
                        if(FPlayers.getInstance().getByPlayer(event.getPlayer()).hasFaction()) {
                            // The FPlayer is looked up again inside the task rather than captured,
                            // so it reflects the faction membership at run time.
                            for(Player player : FPlayers.getInstance().getByPlayer(event.getPlayer()).getFaction().getOnlinePlayers()) {
                                Util.updateScoreboard(player, disabled, getConfig());
                            }
                        }
                    }
                }.runTaskLater(this, 5);
            }
            return;
        }
    }

    @EventHandler
    public void onPowerBoostCommand(PlayerCommandPreprocessEvent event) {
        String[] args = event.getMessage().split(" ");
        if((args[0].equalsIgnoreCase("/f") || (args[0].equalsIgnoreCase("/factions")))) {
            // At least five tokens are required. For '/f powerboost f Red 10', args[3] is 'Red'.
            // The amount in args[4] is not read here.
            if(args.length >= 5) {
                if(args[1].equalsIgnoreCase("powerboost")) {
                    if(args[2].equalsIgnoreCase("f") || args[2].equalsIgnoreCase("faction")) {
                        Faction f = Factions.getInstance().getByTag(args[3]);
                        // An unknown tag ends handling without a refresh.
                        if(f == null) return;
                        // Wilderness, safe zone and war zone factions are skipped, so no refresh
                        // is scheduled for them.
                        if(f.isWilderness() || f.isSafeZone() || f.isWarZone())return;
                        new BukkitRunnable() {
                            @Override
                            public void run() {
                                for(Player player : f.getOnlinePlayers()) {
                                    Util.updateScoreboard(player, disabled, getConfig());
                                }
                            }
                        }.runTaskLater(this, 5);
                        return;
                    }
                    if(args[2].equalsIgnoreCase("player") || args[2].equalsIgnoreCase("p")) {
                        // Bukkit.getPlayer matches online players only. An offline target yields
                        // null, and no refresh is scheduled.
                        Player player = Bukkit.getPlayer(args[3]);
                        if(player == null) return;
                        new BukkitRunnable() {
                            @Override
                            public void run() {
                                // Update the player's scoreboard
                                Util.updateScoreboard(player, disabled, getConfig());
                                // If they're in a faction, update all faction members
                                if(FPlayers.getInstance().getByPlayer(player).hasFaction()) {
                                    for(Player ps : FPlayers.getInstance().getByPlayer(player).getFaction().getOnlinePlayers()) {
                                        Util.updateScoreboard(ps, disabled, getConfig());
                                    }
                                }
                            }
                        }.runTaskLater(this, 5);
                        return;
                    }
                }
            }
            return;
        }
    }

    @EventHandler
    public void onDisband(FactionDisbandEvent event) {
        // Update the faction members that were in the faction
        Collection<Player> onlinePlayers = event.getFaction().getOnlinePlayers();
        new BukkitRunnable() {
            @Override
            public void run() {
                for(Player player : onlinePlayers) {
                    Util.updateScoreboard(player, disabled, getConfig());
                }
            }
        }.runTaskLater(this, 5);
    }

    @EventHandler
    public void onCreate(FactionCreateEvent event) {
        new BukkitRunnable() {
            @Override
            public void run() {
                // getPlayer may be null if the creator is offline. updateScoreboard ignores a null
                // player.
                Util.updateScoreboard(event.getFPlayer().getPlayer(), disabled, getConfig());
            }
        }.runTaskLater(this, 5);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Unlike most handlers, this runs immediately: first the joining player's board, then
        // every online faction member's board.
        Util.updateScoreboard(event.getPlayer(), disabled, getConfig());
        if(FPlayers.getInstance().getByPlayer(event.getPlayer()).hasFaction()) {
            for(Player player : FPlayers.getInstance().getByPlayer(event.getPlayer()).getFaction().getOnlinePlayers()) {
                Util.updateScoreboard(player, disabled, getConfig());
            }
        }
    }

    // When a player looses power
    @EventHandler
    public void onPowerLoss(PowerLossEvent event) {
        new BukkitRunnable() {
            @Override
            public void run() {
                for(Player player : event.getFaction().getOnlinePlayers()) {
                    Util.updateScoreboard(player, disabled, getConfig());
                }
                // The player who lost power is redrawn separately after the faction loop. A null
                // player is ignored by updateScoreboard.
                Util.updateScoreboard(event.getfPlayer().getPlayer(), disabled, getConfig());
            }
        }.runTaskLater(this, 5);
    }

    // When a player leaves the faction
    @EventHandler
    public void onFactionLeave(FPlayerLeaveEvent event) {
        new BukkitRunnable() {
            @Override
            public void run() {
                for(Player player : event.getFaction().getOnlinePlayers()) {
                    Util.updateScoreboard(player, disabled, getConfig());
                }
                // The leaver is refreshed on their own, so their board is redrawn whether or not
                // they still appear in the faction's online list.
                Util.updateScoreboard(event.getfPlayer().getPlayer(), disabled, getConfig());
            }
        }.runTaskLater(this, 5);
    }

    // When a player renames the faction
    @EventHandler
    public void onFactionRename(FactionRenameEvent event) {
        new BukkitRunnable() {
            @Override
            public void run() {
                for(Player player : event.getFaction().getOnlinePlayers()) {
                    Util.updateScoreboard(player, disabled, getConfig());
                }
            }
        }.runTaskLater(this, 5);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        new BukkitRunnable() {
            @Override
            public void run() {
                // If they're in a faction, update all faction members
                if(FPlayers.getInstance().getByPlayer(event.getPlayer()).hasFaction()) {
                    for(Player player : FPlayers.getInstance().getByPlayer(event.getPlayer()).getFaction().getOnlinePlayers()) {
                        Util.updateScoreboard(player, disabled, getConfig());
                    }
                }
            }
        }.runTaskLater(this, 5);
    }

    // When a player joins the faction
    @EventHandler
    public void onFactionJoin(FPlayerJoinEvent event) {
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Player player : event.getFaction().getOnlinePlayers()) {
                    Util.updateScoreboard(player, disabled, getConfig());
                }
                // The joining player is redrawn after the members, and may appear twice if they
                // are already in the faction's online list.
                Util.updateScoreboard(event.getfPlayer().getPlayer(), disabled, getConfig());
            }
        }.runTaskLater(this, 5);
    }

    private static FactionSBAddon instance;
    /**
     * Set in onEnable. Util.addPlayers uses it to reach rolesMap.
     */
    public static FactionSBAddon getInstance() {
        return instance;
    }
}
