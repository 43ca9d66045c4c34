/*
 * Tracks a named lobby's sockets against a capacity of teams times members. Starting the game
 * removes the lobby from the WebSocketServiceImpl singleton.
 */
package gameplay;

import base.DBService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import websockets.GameSocket;
import websockets.WebSocketServiceImpl;

public class GameSession {
    private final String name;
    private final int maxCount;
    /**
     * CopyOnWriteArrayList lets socket threads add users while others read the size, without extra
     * locking.
     */
    private final List<GameSocket> users = new CopyOnWriteArrayList<>();

    public GameSession(String name, int countTeams, int countMembers, DBService DB) {
        this.name = name;
        // For example, 2 teams of 3 members give a capacity of 6.
        this.maxCount = countTeams * countMembers;
    }

    public String getName() {
        return name;
    }

    /**
     * Neither capacity nor duplicates are checked here.
     */
    public void addUser(GameSocket user) {
        users.add(user);
    }

    public int getUserCount() {
        return users.size();
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void autoGameStart() {
        // The game has started, so the lobby is no longer open.
        WebSocketServiceImpl.getInstance().removeLobby(this);
    }
}
