//Stand-in for the Bukkit server's API, written from HazeTokens' own calls.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    default void sendMessage(String[] messages) {
        for (String message : messages) {
            sendMessage(message);
        }
    }

    boolean isOp();
}
