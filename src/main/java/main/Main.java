/*
 * Starts a Jetty WebSocket server on the port in the first argument, with lobby sizes taken from
 * the team and member counts. The main thread then blocks until the server stops.
 */
package main;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.websocket.server.WebSocketHandler;

import websockets.GameSocket;
import websockets.WebSocketServiceImpl;

public class Main {
    // Arguments: PORT TEAMS MEMBERS
    public static void main(String[] args) throws Exception {
        // Set before start(), so the sizes are in place before any socket connects.
        WebSocketServiceImpl.setProperties(Integer.parseInt(args[1]), Integer.parseInt(args[2]));
        Server server = new Server(Integer.parseInt(args[0]));
        // Jetty makes a new GameSocket for each connection.
        server.setHandler(new WebSocketHandler.Simple(GameSocket.class));
        server.start();
        server.join();
    }
}
