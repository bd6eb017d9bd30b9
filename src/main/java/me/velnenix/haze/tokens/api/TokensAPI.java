/*
 * Static balance operations for other code: each one looks up the player's cached TokenUser and
 * reads or changes its token count in memory, and the new count reaches the database only when
 * TokenUsers saves that user. Other code can also add lines to the tokens help output.
 */
package me.velnenix.haze.tokens.api;

import me.velnenix.haze.tokens.EmptyResponse;
import me.velnenix.haze.tokens.users.TokenUser;
import me.velnenix.haze.tokens.users.TokenUsers;
import me.velnenix.haze.tokens.util.MessageUtil;
import me.velnenix.haze.tokens.util.Response;

import org.bukkit.entity.Player;

public class TokensAPI {
    private static EmptyResponse emptyResponse = new EmptyResponse();

    public static void addHelpMessage(String command, String description, boolean opOnly) {
        String msg = (opOnly ? "§c " : "§e ") + command + " §7- " + description;
        if (opOnly) {
            MessageUtil.addOpHelpMessage(msg);
        } else {
            MessageUtil.addHelpMessage(msg);
        }
    }

    //Returns false if the withdrawing would put the balance lower than 0.
    public static boolean withdrawTokens(Player player, int amount) {
        TokenUser user = TokenUsers.getTokenUser(player);
        // Example: a balance of 10 and an amount of 15 give -5, so nothing changes and false is
        // returned; an amount of 10 leaves 0 and succeeds.
        int newBal = user.getTokens() - amount;
        if (newBal < 0) {
            return false;
        } else {
            user.setTokens(newBal);
            return true;
        }
    }

    public static int getTokens(Player player) {
        return TokenUsers.getTokenUser(player).getTokens();
    }

    //Responds right away if the user is loaded, otherwise once the user has been loaded.
    public static void getTokens(Player player, Response<Integer> response){
        if(TokenUsers.getTokenUser(player) != null){
            response.onRespond(getTokens(player));
        }else{
            // Pending callbacks are stored by player name, so a second request before loading
            // finishes replaces the first one.
            TokenUsers.addResponse(player, response);
        }
    }

    public static void depositTokens(Player player, int amount) {
        TokenUser user = TokenUsers.getTokenUser(player);
        user.setTokens(user.getTokens() + amount);
    }

    public static Response getEmptyResponse(){
        return emptyResponse;
    }
}
