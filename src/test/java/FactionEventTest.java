/*
 * Fires each Factions event by hand, then changes the Factions state the way Factions itself
 * would, then ticks five times so that the plugin's delayed refresh runs against the new state.
 * Boards are compared as whole strings: the tag line, then one line per member made of role
 * prefix, title, name and rounded power, with offline members in gray.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.massivecraft.factions.Faction;
import com.massivecraft.factions.Factions;
import com.massivecraft.factions.event.FPlayerJoinEvent;
import com.massivecraft.factions.event.FPlayerLeaveEvent;
import com.massivecraft.factions.event.FactionCreateEvent;
import com.massivecraft.factions.event.FactionDisbandEvent;
import com.massivecraft.factions.event.FactionRenameEvent;
import com.massivecraft.factions.event.PowerLossEvent;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.Test;

public class FactionEventTest extends PluginHost {
    @Test
    public void powerLossRefreshesTheFactionAndThePlayer() {
        // Bob's power is set before the event, as if the loss had already happened.
        fp(bob).setPower(4);
        call(new PowerLossEvent(red, fp(bob)));
        Bukkit.tick(5);
        // Bob's changed line is expected last, after the offline Cat, and Bob's own board is
        // expected to equal Ann's, so this refresh does not put the viewer first.
        assertEquals("§6Red\n§a**Ann 10\n§7+Cat (offline) 10\n§a+Bob 4", board(ann));
        assertEquals(board(ann), board(bob));
    }

    @Test
    public void powerBoostRefreshesTheFactionOrThePlayerAndTheirFaction() {
        // setPower plays the boost's effect on Bob; the chat line only gives the plugin its cue.
        fp(bob).setPower(15);
        dan.chat("/f powerboost faction red 5");
        Bukkit.tick(5);
        // After a boost, the expected boards list members from the highest rounded power down
        // rather than the viewer first: Bob 15, then Ann and Cat at 10.
        assertEquals("§6Red\n§a+Bob 15\n§a**Ann 10\n§7+Cat (offline) 10", board(ann));
        fp(ann).setPower(20);
        dan.chat("/f powerboost p ann 10");
        Bukkit.tick(5);
        assertEquals("§6Red\n§a**Ann 20\n§a+Bob 15\n§7+Cat (offline) 10", board(bob));
    }

    @Test
    public void powerBoostSkipsUnknownTagsZonesAndOfflinePlayers() {
        // Neither an unknown tag nor an offline player may throw; any refresh they schedule runs
        // in the loop's first tick.
        dan.chat("/f powerboost f Nope 5");
        dan.chat("/f powerboost player Cat 5");
        for (String zone : List.of("Wilderness", "SafeZone", "WarZone")) {
            // getByTag ignores case, so each zone name finds one of the three built-in factions.
            fp(dan).setFaction(Factions.getInstance().getByTag(zone));
            // Clearing the board lets the null check below detect any rebuild of Dan's sidebar.
            dan.setScoreboard(null);
            dan.chat("/f powerboost f " + zone + " 5");
            Bukkit.tick(5);
            assertNull(dan.getScoreboard());
        }
    }

    @Test
    public void titleShowsInTheRefreshedBoards() {
        bob.chat("/f title Bob Lord");
        // The title is set by hand because the chat line only cues the plugin; the expected lines
        // show the title between the role prefix and the name.
        fp(bob).setTitle("Lord");
        Bukkit.tick(5);
        assertEquals("§6Red\n§a**Ann 10\n§a+Lord Bob 10\n§7+Cat (offline) 10", board(ann));
        assertEquals("§6Red\n§a+Lord Bob 10\n§a**Ann 10\n§7+Cat (offline) 10", board(bob));
    }

    @Test
    public void creatorSeesTheNewFaction() {
        // createFaction gives Blue id 3, so Blue is not one of the zones.
        Faction blue = Factions.getInstance().createFaction("Blue");
        call(new FactionCreateEvent(fp(dan)));
        fp(dan).setFaction(blue);
        Bukkit.tick(5);
        // Dan's power of 7.6 rounds to 8.
        assertEquals("§6Blue\n§a+Dan 8", board(dan));
    }

    @Test
    public void joinerAndMembersSeeTheJoiner() {
        call(new FPlayerJoinEvent(red, fp(dan)));
        fp(dan).setFaction(red);
        Bukkit.tick(5);
        // The joiner's line is expected last on both boards, and Dan's own board is expected to be
        // Bob's starting board with Dan appended.
        assertEquals("§6Red\n§a**Ann 10\n§a+Bob 10\n§7+Cat (offline) 10\n§a+Dan 8", board(ann));
        assertEquals("§6Red\n§a+Bob 10\n§a**Ann 10\n§7+Cat (offline) 10\n§a+Dan 8", board(dan));
    }

    @Test
    public void leaverGetsTheWildernessBoardAndIsNoLongerListed() {
        call(new FPlayerLeaveEvent(red, fp(bob)));
        fp(bob).setFaction(wilderness());
        Bukkit.tick(5);
        // A wilderness board shows the green tag and only the player's own gray line, with no role
        // prefix.
        assertEquals("§2Wilderness\n§7Bob 10", board(bob));
        assertEquals("§6Red\n§a**Ann 10\n§7+Cat (offline) 10", board(ann));
    }

    @Test
    public void renameShowsTheNewTag() {
        call(new FactionRenameEvent(red));
        red.setTag("Blue");
        Bukkit.tick(5);
        assertTrue(board(ann).startsWith("§6Blue\n") && board(bob).startsWith("§6Blue\n"));
    }

    @Test
    public void disbandGivesFormerMembersTheWildernessBoard() {
        call(new FactionDisbandEvent(red));
        // Cat never joined and has no scoreboard, so only Ann's and Bob's boards are checked.
        for (Player member : List.of(ann, bob, cat)) fp(member).setFaction(wilderness());
        Bukkit.tick(5);
        assertEquals("§2Wilderness\n§7Ann 10", board(ann));
        assertEquals("§2Wilderness\n§7Bob 10", board(bob));
    }
}
