/*
 * Drives Connection_TCP over real loopback sockets, with a plain ServerSocket or Socket playing
 * the other side. Each test checks what the connection sends, what read returns for a terminator
 * and a timeout, and whether the connection ends open or closed. Client tests call open before
 * accept, so the connect completes against the backlog of 1 and accept then returns that socket.
 */
package honeywell.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class Connection_TCPTest {

    private static void send(Socket socket, String text) throws Exception {
        OutputStream out = socket.getOutputStream();
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private static String readLine(Socket socket) throws Exception {
        return new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
    }

    @Test
    public void clientExchangesDataWithItsPeer() throws Exception {
        try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Connection_TCP client = Connection_TCP.createClient("127.0.0.1", peer.getLocalPort());
            client.open();
            try (Socket socket = peer.accept()) {
                assertTrue(client.getIsOpen());
                assertTrue(client.getRemoteEnd().endsWith(":" + peer.getLocalPort()));
                client.write("PING\r\n");
                assertEquals("PING", readLine(socket));
                send(socket, "answer\r\nOk\r\n");
                // The terminator is matched ignoring case, so "OK" finds "Ok"; read returns
                // everything received so far, with the terminator and the line ends included.
                assertEquals("answer\r\nOk\r\n", client.read("OK", 5000));
            }
            client.close();
            assertFalse(client.getIsOpen());
            assertEquals("-none-", client.getRemoteEnd());
        }
    }

    @Test
    public void readWaitsForTheTerminatorOrTheTimeoutAndClearDropsOldData() throws Exception {
        try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Connection_TCP client = Connection_TCP.createClient("127.0.0.1", peer.getLocalPort());
            client.open();
            try (Socket socket = peer.accept()) {
                // The sleep lets the background reader move "stale" into the buffer first, so
                // clearReadBuffer drops it and the read with timeout 0 returns "" at once.
                send(socket, "stale");
                Thread.sleep(300);
                client.clearReadBuffer();
                assertEquals("", client.read("OK", 0));
                send(socket, "part");
                long start = System.currentTimeMillis();
                // No terminator arrives, so read waits out its full 400 ms and then returns what
                // it holds, which is why the elapsed time must be at least 400.
                assertEquals("part", client.read("OK", 400));
                assertTrue(System.currentTimeMillis() - start >= 400);
                new Thread(() -> {
                    try {
                        Thread.sleep(200);
                        send(socket, "x ok");
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }).start();
                start = System.currentTimeMillis();
                // The sender writes "x ok" after about 200 ms; read wakes, finds "ok" ignoring
                // case and returns, so the 5000 ms bound shows it did not wait out its 10000 ms
                // timeout.
                assertEquals("x ok", client.read("OK", 10000));
                assertTrue(System.currentTimeMillis() - start < 5000);
            }
            // The peer has gone: the client ends closed.
            long end = System.currentTimeMillis() + 5000;
            // Leaving the try block closes the peer socket; the client notices this on its reader
            // thread rather than on this one, so the test polls for up to 5 seconds until
            // getIsOpen turns false.
            while (client.getIsOpen() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertFalse(client.getIsOpen());
        }
    }

    @Test
    public void synchronousClientReadsOnTheCallersThread() throws Exception {
        try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Connection_TCP client = Connection_TCP.createClient("127.0.0.1", peer.getLocalPort(), false);
            client.open();
            try (Socket socket = peer.accept()) {
                // Synchronous mode has no reader thread: the sleep lets the bytes reach the
                // socket, and clearReadBuffer itself reads what is available before dropping it.
                send(socket, "stale");
                Thread.sleep(200);
                client.clearReadBuffer();
                send(socket, "value\r\nOk\r\n");
                assertEquals("value\r\nOk\r\n", client.read("OK", 5000));
            }
            client.close();
        }
    }

    @Test
    public void serverServesOneClientAfterAnotherOnItsPort() throws Exception {
        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        Connection_TCP server = Connection_TCP.createServer(port);
        server.open();
        // After each client socket closes, the server's reader sees the peer gone and listens on
        // the same port again, so the second client is served by the same server object.
        for (String name : new String[]{"first", "second"}) {
            try (Socket client = new Socket("127.0.0.1", port)) {
                send(client, name + " Ok");
                assertEquals(name + " Ok", server.read("OK", 5000));
                server.write("hello " + name + "\n");
                assertEquals("hello " + name, readLine(client));
            }
        }
        server.close();
        assertFalse(server.getIsOpen());
        // The reader thread blocked in accept lets the port go a moment after close returns.
        long end = System.currentTimeMillis() + 2000;
        while (true) {
            try (ServerSocket again = new ServerSocket(port)) {
                break;
            } catch (BindException stillBound) {
                assertTrue("port still bound", System.currentTimeMillis() < end);
                Thread.sleep(20);
            }
        }
    }

    @Test
    public void clientRejectsAnAddressThatIsNotDottedIPv4() {
        for (String address : new String[]{"", "localhost", "256.1.1.1", "1.2.3"}) {
            try {
                Connection_TCP.createClient(address, 9100);
                // fail throws AssertionError, which catch (Exception) does not catch, so an
                // address that is accepted still fails the test.
                fail(address);
            } catch (Exception expected) {
                assertEquals("Invalid IP Address format.", expected.getMessage());
            }
        }
    }
}
