/*
 * Carries a byte stream over a TCP socket for the ConnectionBase machinery, either as a client
 * that dials a dotted IPv4 address or as a server that listens on a port and keeps the accepted
 * peer in m_TcpClient. The static factories set the mode and the synchronous flag. innerOpen sets
 * up the socket, innerListen (server only) accepts a peer and builds the data streams, and
 * innerRead, innerWrite and getHasData then work on those streams. close tears everything down
 * while holding m_LockGeneral, and m_Reconnecting decides whether the server's listening socket
 * survives so a later innerOpen can reuse it.
 */
package honeywell.connection;

import honeywell.Monitor;
import honeywell.log.LogManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.regex.Pattern;

public class Connection_TCP extends ConnectionBase {

    /**
     * Server-mode listening socket, bound in innerOpen and left open by close while m_Reconnecting
     * is set.
     */
    private ServerSocket m_TcpListener = null;
    /**
     * Live peer socket: dialed in client mode, returned by accept in server mode, and null after
     * close.
     */
    private Socket m_TcpClient = null;
    private DataInputStream m_StreamRead = null;
    private DataOutputStream m_StreamWrite = null;
    /**
     * The constructor overwrites both defaults; server mode stores an empty string here.
     */
    private String m_Address = "127.0.0.1";
    private int m_Port = 515;
    private LogManager mLog;

    /**
     * Returns the socket's remote address string, or "-none-" when no socket exists or it has
     * never connected.
     */
    public String getRemoteEnd() {
        if (m_TcpClient != null && m_TcpClient.getRemoteSocketAddress() != null) {
            return m_TcpClient.getRemoteSocketAddress().toString();
        } else {
            return "-none-";
        }
    }

    /**
     * Defaults to asynchronous, so m_IsSynchronous ends up false.
     */
    public static Connection_TCP createClient(String address, int port) throws Exception {
        return createClient(address, port, true);
    }

    public static Connection_TCP createClient(String address, int port, boolean async) throws Exception {
        return new Connection_TCP(false, async, address, port);
    }

    /**
     * createServer builds an asynchronous server and passes an empty address, which the
     * constructor's IPv4 check skips in server mode.
     */
    public static Connection_TCP createServer(int port) throws Exception {
        return new Connection_TCP(true, true, "", port);
    }

    /**
     * available() never blocks; any exception, including a null stream before open or after close,
     * yields false.
     */
    protected boolean getHasData() {
        boolean has_data = false;
        try {
            if (m_StreamRead.available() > 0) {
                has_data = true;
            }
        } catch (Exception ex) {

        }
        return has_data;
    }

    protected Connection_TCP(boolean isServerMode, boolean async, String address, int port) throws Exception {
        super(isServerMode);
        if (!isServerMode && !Pattern.compile("^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
                "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
                "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
                "([01]?\\d\\d?|2[0-4]\\d|25[0-5])$").matcher(address).matches()) {
            throw new Exception("Invalid IP Address format.");
        }
        m_Port = port;
        m_Address = address;
        m_IsSynchronous = !async;
        mLog = LogManager.getLogManager();
    }

    protected boolean innerOpen() throws IOException {
        mLog.info("Connection_TCP::innerOpen");
        boolean res = true;
        // The server branch only binds the listener; no peer exists until innerListen, so
        // m_IsActive is not set here.
        if (getIsServerMode()) {
            // During a reconnect the listener that close left open is reused, so the port is not
            // bound a second time.
            if (!m_Reconnecting) {
                m_TcpListener = new ServerSocket(m_Port);
            }
            m_IsOpen = true;
        } else {
            m_TcpClient = new Socket();
            // Waits at most 5000 ms for the connection; a timeout or refusal surfaces as an
            // IOException.
            m_TcpClient.connect(new InetSocketAddress(m_Address, m_Port), 5000);
            m_StreamRead = new DataInputStream(m_TcpClient.getInputStream());
            m_StreamWrite = new DataOutputStream(m_TcpClient.getOutputStream());
            if (m_StreamRead == null) {
                res = false;
            }
            m_IsOpen = res;
            m_IsActive = res;
        }

        return m_IsOpen;
    }

    protected void close(boolean forceReconnectState) {
        mLog.info("Connection_TCP::close");
        // tries is a millisecond budget. A forced reconnect gets one zero-wait attempt, because 0
        // minus 100 leaves -100 and ends the loop. Otherwise the loop retries every 100 ms until
        // the lock is taken, which from Integer.MAX_VALUE allows about 21 million retries.
        int tries = forceReconnectState ? 0 : Integer.MAX_VALUE;
        do {
            // A zero timeout returns at once, and the surrounding loop does the waiting.
            if (Monitor.tryEnter(m_LockGeneral, 0L)) {
                try {
                    if (getIsOpen()) {
                        closeBase(forceReconnectState);
                        try {
                            // Each resource closes inside its own try, so one failure does not
                            // stop the others from closing.
                            if (m_StreamRead != null) {
                                m_StreamRead.close();
                            }

                        } catch (Exception e) {

                        }
                        try {
                            if (m_StreamWrite != null) {
                                m_StreamWrite.close();
                            }
                        } catch (Exception e) {

                        }
                        try {
                            if (m_TcpClient != null) {
                                m_TcpClient.close();
                            }
                        } catch (Exception e) {

                        }
                        try {
                            // While reconnecting, the listener stays bound so that innerOpen can
                            // reuse it.
                            if (!m_Reconnecting) {
                                if (m_TcpListener != null) {
                                    m_TcpListener.close();
                                }
                            }
                        } catch (Exception e) {

                        }
                        // With these fields null, getHasData returns false and getRemoteEnd
                        // returns "-none-" until the next open.
                        m_StreamRead = null;
                        m_StreamWrite = null;
                        m_TcpClient = null;
                        if (!m_Reconnecting) {
                            m_TcpListener = null;
                        }
                        m_IsOpen = false;
                        m_IsActive = false;
                    }
                } catch (Exception e) {

                } finally {
                    // The lock is released in finally, so an exception during teardown cannot
                    // leave it held.
                    Monitor.exit(m_LockGeneral);
                }
                // After one pass that held the lock, the loop ends.
                tries = 0;
            } else {
                tries = tries - 100;
                if (tries > 0) {
                    try {
                        Thread.sleep(100);

                    } catch (Exception e) {

                    }
                }
            }

        } while (tries > 0);
    }

    /**
     * Blocks until at least one byte arrives, and returns -1 once the peer has closed its end.
     */
    protected int innerRead(byte[] buffer) throws IOException {
        mLog.info("Connection_TCP::innerRead");
        return m_StreamRead.read(buffer);
    }

    protected void innerWrite(byte[] buffer) throws IOException {
        mLog.info("Connection_TCP::innerWrite");
        // flush pushes any buffered bytes to the socket before returning.
        m_StreamWrite.write(buffer);
        m_StreamWrite.flush();
    }

    /**
     * Blocks in accept until a peer connects, then binds both streams to that peer. It returns
     * false instead of throwing when accept or stream setup fails, including when the listener has
     * been closed.
     */
    protected boolean innerListen() {
        mLog.info("Connection_TCP::innerListen");
        boolean dataReceived = false;
        try {
            m_TcpClient = m_TcpListener.accept();
            m_StreamRead = new DataInputStream(m_TcpClient.getInputStream());
            m_StreamWrite = new DataOutputStream(m_TcpClient.getOutputStream());
            dataReceived = true;
        } catch (Exception ce) {

        }
        return dataReceived;
    }

    protected String configSummary() {
        return "TCP " + (getIsServerMode() ? "(Server)" : "(Client)");
    }

    protected String configCompact() {
        // Reads the live socket, so it needs a connected or accepted peer.
        return m_TcpClient.getRemoteSocketAddress() + ": " + m_TcpClient.getPort();
    }

    protected String configDetail() {
        String detail = "";
        // Server detail shows the configured port, while client detail reads the connected socket
        // instead of m_Address. The result is empty if neither mode applies.
        if (getIsServerMode()) {
            detail = "TCP Server Settings" + "\r\n" + "   " +
                    "Port: " + m_Port;
        } else if (getIsClientMode()) {
            detail = "TCP Client Settings" + "\r\n" + "Target IP: " +
                    m_TcpClient.getRemoteSocketAddress() + "\r\n" + "Port: " + m_TcpClient.getPort();
        }
        return detail;
    }
}
