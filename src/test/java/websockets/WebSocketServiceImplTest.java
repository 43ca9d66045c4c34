/*
 * Tests the shared WebSocketServiceImpl singleton, covering menu broadcasts, lobby filling and
 * game-over messages. Sockets are connected through mocked Jetty sessions whose remotes record or
 * fail sends.
 */
package websockets;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.google.gson.JsonObject;

import gameplay.GamePlayer;
import gameplay.GameSession;

import java.io.IOException;

import org.eclipse.jetty.websocket.api.RemoteEndpoint;
import org.eclipse.jetty.websocket.api.Session;
import org.junit.Test;

public class WebSocketServiceImplTest {
    /**
     * The singleton is shared, so sockets, lobbies and sizes set in one test stay in place for
     * later tests.
     */
    private final WebSocketServiceImpl service = WebSocketServiceImpl.getInstance();

    // A socket connected as Jetty connects it, sending through the given remote.
    private static GameSocket connect(RemoteEndpoint remote) {
        // The mocked session exists only to hand back the given remote, which each test inspects.
        Session session = mock(Session.class);
        when(session.getRemote()).thenReturn(remote);
        GameSocket socket = new GameSocket();
        socket.onConnect(session);
        return socket;
    }

    @Test
    public void menuBroadcastReachesEveryOpenSocketPastFailedSends() throws IOException {
        RemoteEndpoint first = mock(RemoteEndpoint.class);
        RemoteEndpoint second = mock(RemoteEndpoint.class);
        RemoteEndpoint closed = mock(RemoteEndpoint.class);
        // Both open sockets fail to send. Verifying that each still got a call shows that one
        // IOException does not stop the broadcast.
        doThrow(new IOException()).when(first).sendString(anyString());
        doThrow(new IOException()).when(second).sendString(anyString());
        connect(first);
        connect(second);
        // Closing unregisters this socket before the broadcast, so it must receive nothing.
        connect(closed).onClose(1000, "bye");
        JsonObject users = new JsonObject();
        users.addProperty("users", 2);
        service.sendMenuUsers(users);
        verify(first).sendString(users.toString());
        verify(second).sendString(users.toString());
        verify(closed, never()).sendString(anyString());
    }

    @Test
    public void fullLobbyStartsGameAndCloses() throws IOException {
        // One team of two members gives a capacity of 2: the creator plus one joiner fill the
        // lobby.
        WebSocketServiceImpl.setProperties(1, 2);
        RemoteEndpoint creatorRemote = mock(RemoteEndpoint.class);
        GameSession lobby = service.createLobby("full", connect(creatorRemote), null);
        service.sendMenuUsers(new JsonObject());
        // A lobby's creator has left the menu, so the menu broadcast skips it.
        verify(creatorRemote, never()).sendString(anyString());
        assertTrue(service.lobbyExists("full"));
        assertFalse(service.lobbyExists("never made"));
        // The joiner brings the count to 2, the maximum, which starts the game and removes the
        // lobby, so the next check fails.
        assertTrue(service.userToLobby(connect(mock(RemoteEndpoint.class)), lobby));
        assertFalse(service.lobbyExists("full"));
    }

    @Test
    public void gameOverSendsResultToPlayer() throws IOException {
        RemoteEndpoint remote = mock(RemoteEndpoint.class);
        service.notifyGameOver(new GamePlayer(connect(remote)), true);
        // The exact JSON text is compared, so both field order and spacing matter.
        verify(remote).sendString("{\"type\":\"gameOver\",\"win\":true}");
    }
}
