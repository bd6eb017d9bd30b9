/*
 * Handles /tokens take: an op names an online player and a whole-number amount, the amount is
 * withdrawn from that player's cached balance, and a success or error message goes back to the
 * sender.
 */
package me.velnenix.haze.tokens.commands;

import me.velnenix.haze.tokens.api.TokensAPI;
import me.velnenix.haze.tokens.util.MessageUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TakeArg implements CommandArg {

    @Override
    public void onArg(CommandSender sender, String[] args) {
        Player target = Bukkit.getPlayer(args[0]);
        if (!sender.isOp()) {
            MessageUtil.sendError(sender, "Only ops can take tokens.");
        } else if (!args[1].matches("\\d{1,9}")) {
            MessageUtil.sendError(sender, "§e" + args[1] + " isn't an amount of tokens.");
        } else if (target != null) {
            if (TokensAPI.withdrawTokens(target, Integer.parseInt(args[1]))) {
                MessageUtil.sendSuccess(sender, "Successfully withdrew §c" + args[1] + "§e tokens from §c" + args[0] + "§e.");
            } else {
                MessageUtil.sendError(sender, "You tried to withraw §c" + args[1] + "§e tokens" +
                        " from §c" + args[0] + "§e while he only" +
                        " has §c" + TokensAPI.getTokens(target) + "§e.");
            }
        } else {
            MessageUtil.sendError(sender, "§e" + args[0] + " isn't online.");
        }
    }

    @Override
    public int minArgs() {
        // CommandHandler only calls onArg with at least this many args, so args[0] and args[1]
        // exist.
        return 2;
    }

    @Override
    public String help() {
        return "/tokens take <player> <amount>.";
    }
}
