/*
 * Answers /tokens balance: asks TokensAPI for the sender's balance through a Response callback and
 * sends the number back with MessageUtil.sendSuccess, which adds the Tokens prefix. The tests show
 * the callback answering at once for a loaded player and later otherwise.
 */
package me.velnenix.haze.tokens.commands;

import me.velnenix.haze.tokens.api.TokensAPI;
import me.velnenix.haze.tokens.util.MessageUtil;
import me.velnenix.haze.tokens.util.Response;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BalanceArg implements CommandArg {

    @Override
    public void onArg(CommandSender sender, String[] args) {
        TokensAPI.getTokens((Player) sender, new Response<Integer>() {
            @Override
            public void onRespond(Integer tokens) {
                MessageUtil.sendSuccess(sender, "You have §c" + tokens + "§e tokens.");
            }
        });
    }

    @Override
    public int minArgs() {
        return 0;
    }

    @Override
    public String help() {
        return "/tokens balance.";
    }
}
