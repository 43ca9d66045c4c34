/*
 * Jetty endpoint that adds each connection to the WebSocketServiceImpl menu on connect and removes
 * it on close. It keeps the Session so the service can send to it later.
 */
package websockets;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketClose;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketConnect;
import org.eclipse.jetty.websocket.api.annotations.WebSocket;

@WebSocket
public class GameSocket {
    private Session session;

    @OnWebSocketConnect
    public void onConnect(Session session) {
        // Stored before registering, so a broadcast reaching this socket right away already has
        // its session.
        this.session = session;
        WebSocketServiceImpl.getInstance().addMenuUser(this);
    }

    @OnWebSocketClose
    public void onClose(int statusCode, String reason) {
        WebSocketServiceImpl.getInstance().removeMenuUser(this);
    }

    /**
     * Null until onConnect runs.
     */
    public Session getSession() {
        return session;
    }
}
