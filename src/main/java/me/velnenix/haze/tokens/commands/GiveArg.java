/*
 * Handles /tokens give <player> <amount>: an op's command deposits a whole number of tokens into
 * an online player's balance through TokensAPI. The checks run in a fixed order: op status first,
 * then the amount's form, then whether the player is online. A non-op therefore gets the op error
 * whatever the other arguments are.
 */
package me.velnenix.haze.tokens.commands;

import me.velnenix.haze.tokens.api.TokensAPI;
import me.velnenix.haze.tokens.util.MessageUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GiveArg implements CommandArg {

    @Override
    public void onArg(CommandSender sender, String[] args) {
        Player target = Bukkit.getPlayer(args[0]);
        if (!sender.isOp()) {
            MessageUtil.sendError(sender, "Only ops can give tokens.");
        } else if (!args[1].matches("\\d{1,9}")) {
            MessageUtil.sendError(sender, "§e" + args[1] + " isn't an amount of tokens.");
        } else if (target != null) {
            TokensAPI.depositTokens(target, Integer.parseInt(args[1]));
            MessageUtil.sendSuccess(sender, "Successfully gave §c" + args[1] + "§e tokens to §c" + args[0] + "§e.");
        } else {
            MessageUtil.sendError(sender, "§e" + args[0] + " isn't online.");
        }
    }

    @Override
    public int minArgs() {
        return 2;
    }

    @Override
    public String help() {
        return "/tokens give <player> <amount>.";
    }
}
