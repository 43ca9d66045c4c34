/*
 * Declares the websocket layer's game-lobby operations: tracking sockets waiting in the menu,
 * broadcasting JSON to them, creating and listing lobbies by name, moving a socket into a lobby,
 * and telling players their game result.
 */
package base;

import com.google.gson.JsonObject;

import gameplay.GamePlayer;
import gameplay.GameSession;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import websockets.GameSocket;

public interface WebsocketService {
    void notifyGameOver(GamePlayer gamePlayer, boolean isWin);

    void sendMenuUsers(JsonObject userData);

    @NotNull
    Boolean lobbyExists(String lobbyName);

    @NotNull
    GameSession createLobby(String name, GameSocket user, DBService DB);

    @NotNull
    Map<String, GameSession> getOpenLobbies();

    void addMenuUser(GameSocket userSession);

    void removeMenuUser(GameSocket userSession);

    boolean userToLobby(GameSocket requester, GameSession lobby);
}
