/*
 * Tests the sidebar toggle commands: /fsb, the /f sb and /factions scoreboard shortcuts that the
 * plugin cancels at command preprocess, refusal of the console, and the override switch in
 * config.yml. Each test begins from PluginHost.start, which has just deleted the config and
 * reloaded the plugin.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.massivecraft.factions.event.FactionRenameEvent;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.junit.Test;

public class CommandTest extends PluginHost {
    @Test
    public void enableWritesTheDefaultConfigAndAnswersFsb() {
        // start deleted the file before loading, so the file being here shows that enabling wrote
        // the default config.
        assertTrue(Files.exists(CONFIG));
        dan.chat("/fsb");
        assertEquals(List.of("§cSidebar disabled."), dan.getMessages());
    }

    @Test
    public void fsbTogglesTheSidebarAndRefreshesSkipItWhileOff() {
        bob.chat("/fsb");
        // With the sidebar off, Bob still holds a board whose text is expected to be empty, so
        // board() does not throw.
        assertEquals("", board(bob));
        call(new FactionRenameEvent(red));
        // The rename's refresh is due within these five ticks, and the board staying empty shows
        // that it skips players whose sidebar is off.
        Bukkit.tick(5);
        assertEquals("", board(bob));
        bob.chat("/fsb");
        assertEquals(BOB_BOARD, board(bob));
        assertEquals(List.of("§cSidebar disabled.", "§aSidebar enabled."), bob.getMessages());
    }

    @Test
    public void consoleIsRefused() {
        List<String> console = new ArrayList<>();
        // console::add serves as the CommandSender and collects what the command sends back;
        // dispatchCommand takes the line without its slash.
        Bukkit.dispatchCommand(console::add, "fsb");
        assertEquals(List.of("Sorry you cannot use this command as it is only applicable to Player(s)"), console);
    }

    @Test
    public void fSbAndFactionsScoreboardToggleButNotWithExtraArguments() {
        assertTrue(call(new PlayerCommandPreprocessEvent(bob, "/f sb")).isCancelled());
        assertEquals("", board(bob));
        assertTrue(call(new PlayerCommandPreprocessEvent(bob, "/factions scoreboard")).isCancelled());
        assertEquals(BOB_BOARD, board(bob));
        // With an extra argument the line is not cancelled and is left for Factions, and no third
        // toggle message is added.
        assertFalse(call(new PlayerCommandPreprocessEvent(bob, "/f sb x")).isCancelled());
        assertEquals(2, bob.getMessages().size());
    }

    @Test
    public void overrideOffLeavesFSbAlone() throws Exception {
        // After this rewrite, loadPlugin starts a fresh server and plugin, and they read the
        // edited file because saveDefaultConfig keeps a file that already exists.
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("override: true", "override: false"));
        try {
            Bukkit.loadPlugin();
            assertFalse(call(new PlayerCommandPreprocessEvent(bob, "/f sb")).isCancelled());
        } finally {
            Files.delete(CONFIG);
        }
    }
}
