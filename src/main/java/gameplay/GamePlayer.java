/*
 * Holds one GameSocket, fixed at construction, so gameplay code can reach a player's connection.
 */
package gameplay;

import websockets.GameSocket;

public class GamePlayer {
    private final GameSocket socket;

    public GamePlayer(GameSocket socket) {
        this.socket = socket;
    }

    public GameSocket getSocket() {
        return socket;
    }
}
