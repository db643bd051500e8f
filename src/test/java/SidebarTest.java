/*
 * Tests how the sidebar is built and when it changes: the wilderness board, the order of member
 * lines, boards given on joining, a quit shown after a delay, and moves that rebuild only when the
 * rounded power changes. All state comes from PluginHost.start.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.massivecraft.factions.struct.Role;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.Test;

public class SidebarTest extends PluginHost {
    @Test
    public void wildernessShowsTheOwnLineWithRoundedPower() {
        // Dan has no faction, so only Dan's own line shows, with 7.6 rounded to 8.
        assertEquals("§2Wilderness\n§7Dan 8", board(dan));
    }

    @Test
    public void factionListsTheViewerThenOnlineMembersByRoleThenOffline() {
        Player eve = new Player("Eve");
        fp(eve).setFaction(red);
        fp(eve).setRole(Role.MODERATOR);
        fp(eve).setPower(10);
        fp(ann).setTitle("Lord");
        Bukkit.join(eve);
        // Joining rebuilds the mates' boards without a tick. Eve, a moderator, comes before the
        // admin Ann, and Ann's title set before the join shows.
        assertEquals("§6Red\n§a+Bob 10\n§a*Eve 10\n§a**Lord Ann 10\n§7+Cat (offline) 10", board(bob));
    }

    @Test
    public void joiningGetsABoardAtOnceAndMatesSeeTheJoinerOnline() {
        Bukkit.join(cat);
        assertEquals("§6Red\n§a+Cat 10\n§a+Bob 10\n§a**Ann 10", board(cat));
        assertEquals("§6Red\n§a**Ann 10\n§a+Bob 10\n§a+Cat 10", board(ann));
    }

    @Test
    public void quittingShowsTheQuitterOfflineFiveTicksLater() {
        // The stub fires the quit event while Bob is still online, so only the refresh five ticks
        // later sees Bob as offline.
        Bukkit.quit(bob);
        Bukkit.tick(5);
        assertEquals("§6Red\n§a**Ann 10\n§7+Bob (offline) 10\n§7+Cat (offline) 10", board(ann));
    }

    @Test
    public void moveRebuildsBoardsOnlyWhenRoundedPowerChanged() {
        // 3.4 rounds to 3, unlike the earlier 10, so this move is expected to rebuild.
        fp(bob).setPower(3.4);
        call(new PlayerMoveEvent(bob));
        Bukkit.tick(5);
        assertEquals("§6Red\n§a**Ann 10\n§7+Cat (offline) 10\n§a+Bob 3", board(ann));
        assertEquals(board(ann), board(bob));
        // Clearing Bob's board lets the check below tell whether the second move rebuilt it; 3.2
        // also rounds to 3.
        bob.setScoreboard(null);
        fp(bob).setPower(3.2);
        call(new PlayerMoveEvent(bob));
        Bukkit.tick(5);
        assertNull(bob.getScoreboard());
    }
}
