import java.io.*;
import java.net.*;

/**
 * Stand-in for the customer-service chat server on 127.0.0.1: prints each line a client sends and
 * sends it each line typed on standard input. Run: java stubs/ChatServer.java [port]
 */
public class ChatServer {
    public static void main(String[] args) throws Exception {
        ServerSocket server = new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : 7000, 1, InetAddress.getLoopbackAddress());
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        while (true) {
            Socket client = server.accept();
            new Thread(() -> {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()))) {
                    for (String line; (line = in.readLine()) != null; ) System.out.println("client: " + line);
                } catch (IOException e) {
                    System.out.println("client gone: " + e);
                }
            }).start();
            PrintWriter out = new PrintWriter(client.getOutputStream(), true);
            for (String line; !client.isClosed() && (line = console.readLine()) != null; ) out.println(line);
        }
    }
}
