// Stand-in for Bukkit's PluginCommand: a command declared in plugin.yml, run by its executor.
package org.bukkit.command;

public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) { super(name); this.usage = usage; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    // The host's part: Bukkit.dispatchCommand runs the command through here, and a false result sends the usage.
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean success = executor.onCommand(sender, this, label, args);
        if (!success) sender.sendMessage(usage.replace("<command>", label));
        return success;
    }
}
