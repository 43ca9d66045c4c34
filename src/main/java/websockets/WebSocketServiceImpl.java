/*
 * Keeps one shared instance that holds two concurrent collections: the sockets waiting in the
 * menu, and the open lobbies keyed by lobby name. A socket leaves the menu set when it creates or
 * joins a lobby, and a join that fills the lobby starts its game. Lobby sizes come from static
 * values set by setProperties, so that call should come before createLobby.
 */
package websockets;

import base.DBService;
import base.WebsocketService;

import com.google.gson.JsonObject;

import gameplay.GamePlayer;
import gameplay.GameSession;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public final class WebSocketServiceImpl implements WebsocketService {
    private Map<String, GameSession> openLobbies = new ConcurrentHashMap<>();
    @NotNull
    private Set <GameSocket> usersInMenu = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Team and member counts passed to every lobby created afterwards; both are zero until
     * setProperties runs.
     */
    private static int countTeams;
    private static int countMembers;

    private static WebSocketServiceImpl instance;

    private WebSocketServiceImpl() {}

    /**
     * Builds the instance on the first call and returns that same object on later calls.
     */
    public static WebSocketServiceImpl getInstance(){
        if(instance == null) {
            instance = new WebSocketServiceImpl();
        }
        return instance;
    }

    @Override
    public void notifyGameOver(GamePlayer user, boolean win) {
        JsonObject result = new JsonObject();
        result.addProperty("type", "gameOver");
        result.addProperty("win", win);
        try {
            // Sends {"type":"gameOver","win":...} as a text message to the player's socket; an
            // IOException is printed, not rethrown.
            user.getSocket().getSession().getRemote().sendString(result.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendMenuUsers(JsonObject userData){

        // Every menu socket gets the same serialized payload; a failed send is printed and the
        // loop goes on to the remaining sockets.
        for ( GameSocket user :usersInMenu) {
            try {
                user.getSession().getRemote().sendString(userData.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @NotNull
    public Boolean lobbyExists(String lobbyName){
        return openLobbies.containsKey(lobbyName);
    }
    public void removeLobby(GameSession lobby){
        openLobbies.remove(lobby.getName());
    }


    @Override
    @NotNull
    public GameSession createLobby(String name, GameSocket creator, DBService DB) {

        // The creator leaves the menu set first, so later menu broadcasts no longer reach them.
        removeMenuUser(creator);
        GameSession lobby = new GameSession(name, countTeams, countMembers, DB);
        lobby.addUser(creator);
        // Keyed by the lobby's own name, so a new lobby with an existing name replaces the earlier
        // map entry.
        openLobbies.put(lobby.getName(),lobby);
        return lobby;
    }


    @Override
    @NotNull
    public Map<String, GameSession> getOpenLobbies(){
        // Returns the live map itself, so callers see later changes and can edit the registry
        // directly.
        return openLobbies;
    }


    @Override
    public void addMenuUser(GameSocket user){
        usersInMenu.add(user);
    }

    @Override
    public void removeMenuUser(GameSocket user) {
        usersInMenu.remove(user);
    }

    @Override
    public boolean userToLobby(GameSocket user, GameSession lobby) {

        usersInMenu.remove(user);
        lobby.addUser(user);
        // start the game as soon as the lobby is full
        if (lobby.getUserCount() == lobby.getMaxCount())
            lobby.autoGameStart();
        // Returns true on every path.
        return true;
    }

    public static void setProperties(int teams, int members) {
        WebSocketServiceImpl.countTeams = teams;
        WebSocketServiceImpl.countMembers = members;
    }

}
