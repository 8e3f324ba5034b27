package honeywell.connection;

import honeywell.log.LogManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang3.StringUtils;

/**
 * Base of the printer connections. In asynchronous mode a background thread reads what arrives
 * into the buffer that read takes from, and a server serves one client after another on its port.
 * In synchronous mode read reads on the caller's thread.
 */
public abstract class ConnectionBase {
    protected volatile boolean m_IsOpen = false;
    protected volatile boolean m_IsActive = false;
    protected boolean m_IsSynchronous = false;
    protected volatile boolean m_Reconnecting = false;
    protected final ReentrantLock m_LockGeneral = new ReentrantLock();

    private final boolean m_IsServerMode;
    private final ByteArrayOutputStream m_ReadBuffer = new ByteArrayOutputStream();
    private volatile Thread m_ReadThread = null;
    private LogManager mLog;

    protected ConnectionBase(boolean isServerMode) {
        m_IsServerMode = isServerMode;
        mLog = LogManager.getLogManager();
    }

    public boolean getIsServerMode() {
        return m_IsServerMode;
    }

    public boolean getIsClientMode() {
        return !m_IsServerMode;
    }

    public boolean getIsOpen() {
        return m_IsOpen;
    }

    protected abstract boolean innerOpen() throws IOException;

    /**
     * @return the number of bytes read, -1 when the peer has gone
     */
    protected abstract int innerRead(byte[] buffer) throws IOException;

    protected abstract void innerWrite(byte[] buffer) throws IOException;

    /**
     * Waits for a client.
     * @return true when a client is connected
     */
    protected abstract boolean innerListen();

    protected abstract boolean getHasData();

    protected abstract void close(boolean forceReconnectState);

    /**
     * Opens the connection. A server takes its client before this returns in synchronous mode, and
     * on the reading thread in asynchronous mode.
     * @return true when the connection is open
     */
    public boolean open() throws IOException {
        mLog.info("ConnectionBase::open");
        if (!innerOpen()) {
            return false;
        }
        if (m_IsSynchronous) {
            if (m_IsServerMode) {
                m_IsActive = innerListen();
            }
        } else {
            Thread reader = new Thread(this::readLoop, "ConnectionBase reader");
            reader.setDaemon(true);
            m_ReadThread = reader;
            reader.start();
        }
        return m_IsOpen;
    }

    public void close() {
        close(false);
    }

    /**
     * Stops the reading; called by close while it holds m_LockGeneral.
     * @param forceReconnectState true when a server is to serve its next client
     */
    protected void closeBase(boolean forceReconnectState) {
        mLog.info("ConnectionBase::closeBase with reconnect: " + forceReconnectState);
        m_Reconnecting = forceReconnectState;
        m_ReadThread = null;
    }

    public void write(byte[] buffer) throws IOException {
        innerWrite(buffer);
    }

    public void write(String text) throws IOException {
        write(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns the text received since the last read, as soon as it holds terminator (compared
     * ignoring case), or when timeout milliseconds have passed; 0 returns what has arrived.
     */
    public String read(String terminator, int timeout) throws IOException, InterruptedException {
        long end = System.currentTimeMillis() + timeout;
        synchronized (m_ReadBuffer) {
            while (true) {
                if (m_IsSynchronous) {
                    readAvailable();
                }
                String text = new String(m_ReadBuffer.toByteArray(), StandardCharsets.UTF_8);
                long left = end - System.currentTimeMillis();
                if (StringUtils.containsIgnoreCase(text, terminator) || left <= 0) {
                    m_ReadBuffer.reset();
                    mLog.info("ConnectionBase::read " + text.length() + " chars");
                    return text;
                }
                m_ReadBuffer.wait(m_IsSynchronous ? Math.min(left, 10) : left);
            }
        }
    }

    /**
     * Drops what was received and not yet read.
     */
    public void clearReadBuffer() throws IOException {
        synchronized (m_ReadBuffer) {
            if (m_IsSynchronous) {
                readAvailable();
            }
            m_ReadBuffer.reset();
        }
    }

    private void readAvailable() throws IOException {
        byte[] buffer = new byte[4096];
        while (getHasData()) {
            int count = innerRead(buffer);
            if (count <= 0) {
                break;
            }
            m_ReadBuffer.write(buffer, 0, count);
        }
    }

    private void readLoop() {
        Thread reader = Thread.currentThread();
        byte[] buffer = new byte[4096];
        while (m_ReadThread == reader) {
            if (m_IsServerMode && !m_IsActive) {
                m_IsActive = innerListen();
                continue;
            }
            int count;
            try {
                count = innerRead(buffer);
            } catch (Exception e) {
                count = -1;
            }
            if (count > 0) {
                synchronized (m_ReadBuffer) {
                    m_ReadBuffer.write(buffer, 0, count);
                    m_ReadBuffer.notifyAll();
                }
            } else if (count < 0) {
                peerGone(reader);
            }
        }
    }

    /**
     * A server closes in reconnect state and listens again on its port; a client ends closed.
     */
    private void peerGone(Thread reader) {
        mLog.info("ConnectionBase::peerGone");
        m_LockGeneral.lock();
        try {
            if (m_ReadThread != reader) {
                return;
            }
            close(m_IsServerMode);
            if (m_IsServerMode && innerOpen()) {
                m_ReadThread = reader;
            }
        } catch (IOException e) {
            mLog.info("ConnectionBase::peerGone failed to listen again: " + e.getMessage());
        } finally {
            m_LockGeneral.unlock();
        }
    }
}
