// The start: plays the stand-in server's part, loads the plugin and prints what each player ends up with.
import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;
import com.massivecraft.factions.Factions;
import com.massivecraft.factions.struct.Role;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Red gets Ann, Bob and Cat as admin, moderator and member with power 10.4, 7.4 and 4.4; Dan stays
 * factionless at 4.6; Cat stays offline.
 */
public class ExampleServer {
    public static void main(String[] args) throws Exception {
        Bukkit.loadPlugin();
        Faction red = Factions.getInstance().createFaction("Red");
        Player ann = new Player("Ann"), bob = new Player("Bob"), cat = new Player("Cat"), dan = new Player("Dan");
        Player[] members = {ann, bob, cat};
        Role[] roles = {Role.ADMIN, Role.MODERATOR, Role.MEMBER};
        for (int i = 0; i < members.length; i++) {
            FPlayer member = FPlayers.getInstance().getByPlayer(members[i]);
            member.setFaction(red);
            member.setRole(roles[i]);
            member.setPower(10.4 - 3 * i);
        }
        FPlayers.getInstance().getByPlayer(dan).setPower(4.6);
        for (Player player : List.of(ann, bob, dan)) Bukkit.join(player);
        bob.chat("/fsb");
        bob.chat("/f sb");
        Bukkit.tick(5);
        for (Player player : List.of(ann, bob, dan)) {
            System.out.println("== " + player.getName() + "'s sidebar\n" + player.getScoreboard() + "\n== messages: " + player.getMessages());
        }
    }
}
