import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;
import com.massivecraft.factions.Factions;
import com.massivecraft.factions.struct.Role;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.junit.Before;

/** The host's steps, from the default config: the faction Red has Ann (admin) and Bob online and Cat offline; Dan has no faction. */
public abstract class PluginHost {
    /**
     * JavaPlugin.init builds this path from the name in plugin.yml, so that name must be
     * FactionSBAddon.
     */
    static final Path CONFIG = Path.of("plugins", "FactionSBAddon", "config.yml");
    /**
     * Bob's starting board lists the viewer first, then the online Ann, then the offline Cat in
     * gray.
     */
    static final String BOB_BOARD = "§6Red\n§a+Bob 10\n§a**Ann 10\n§7+Cat (offline) 10";
    final Player ann = new Player("Ann"), bob = new Player("Bob"), cat = new Player("Cat"), dan = new Player("Dan");
    Faction red;

    @Before
    public void start() throws Exception {
        // Deleting first makes saveDefaultConfig write the defaults again, which drops edits such
        // as override: false.
        Files.deleteIfExists(CONFIG);
        Bukkit.loadPlugin();
        // This must come after loadPlugin, which installs a fresh Factions registry; the three
        // zones take ids 0 to 2.
        red = Factions.getInstance().createFaction("Red");
        for (Player member : List.of(ann, bob, cat)) {
            fp(member).setFaction(red);
            fp(member).setPower(10);
        }
        fp(ann).setRole(Role.ADMIN);
        // 7.6 rounds to 8 on Dan's line.
        fp(dan).setPower(7.6);
        // Cat is never joined, so Cat stays offline and has no scoreboard; the players join after
        // the factions are set up, so the boards built on joining already show them.
        for (Player player : List.of(ann, bob, dan)) Bukkit.join(player);
    }

    static FPlayer fp(Player player) { return FPlayers.getInstance().getByPlayer(player); }
    static Faction wilderness() { return Factions.getInstance().getByTag("Wilderness"); }
    /**
     * This throws for a player with no scoreboard, such as Cat.
     */
    static String board(Player player) { return player.getScoreboard().toString(); }

    /**
     * Handlers run before this returns, so callers can check isCancelled, while delayed work waits
     * for Bukkit.tick.
     */
    static <E extends Event> E call(E event) {
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }
}
