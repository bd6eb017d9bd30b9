//Stand-in for the Bukkit server's API, written from HazeTokens' own calls.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
