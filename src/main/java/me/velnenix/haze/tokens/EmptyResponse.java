/*
 * A Response callback that ignores whatever value it is given.
 */
package me.velnenix.haze.tokens;

import me.velnenix.haze.tokens.util.Response;

public class EmptyResponse implements Response{

    @Override
    public void onRespond(Object value) {

    }
}
