/*
 * Formats chat output for the tokens command: success and error text get a shared prefix and
 * color, and help output sends the general lines, then the op-only lines to ops, then a closing
 * divider. Both help lists start with built-in entries and grow through the add methods, which
 * TokensAPI calls.
 */
package me.velnenix.haze.tokens.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;

public class MessageUtil {
    private static String prefix = "§3Tokens§b> §r";
    private static List<String> help = new ArrayList<String>();
    private static List<String> opHelp = new ArrayList<String>();

    static {
        // The first general line is the top divider; sendHelp sends the matching bottom one.
        help.add("§8---------------------------------------------");
        help.add("§e/tokens balance §7- Shows your current balance.");
        opHelp.add("§c/tokens give §7- Gives tokens to a specified player.");
        opHelp.add("§c/tokens take §7- Withdraws tokens from a specified player.");
    }

    public static void sendSuccess(CommandSender sender, String msg) {
        sender.sendMessage(prefix + "§e" + msg);
    }

    public static void sendError(CommandSender sender, String msg) {
        sender.sendMessage(prefix + "§c" + msg);
    }

    public static void sendHelp(CommandSender sender) {
        sender.sendMessage(help.toArray(new String[help.size()]));
        if (sender.isOp()) {
            sender.sendMessage(opHelp.toArray(new String[opHelp.size()]));
        }
        sender.sendMessage("§8---------------------------------------------");
    }

    public static void addHelpMessage(String msg) {
        help.add(msg);
    }

    public static void addOpHelpMessage(String msg) {
        opHelp.add(msg);
    }
}
