/*
 * Wraps one java.util.logging Logger named "PrinterSDK" behind a lazily created shared instance,
 * printing to standard output and starting with all logging off. Callers get the instance from
 * getLogManager and log through info, fine or the raw Logger. setLogEnabled is the only method
 * here that changes levels.
 */
package honeywell.log;

import java.io.OutputStream;
import java.util.logging.ConsoleHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LogManager {
    private static Logger mLogger;
    private static boolean mIsLogEnabled = true;
    private static ConsoleHandler mConsoleHandler;
    private static LogManager manager;

    private LogManager(){
        mLogger = Logger.getLogger("PrinterSDK");
        // ConsoleHandler's constructor sets its stream to System.err, and this override sends it
        // to System.out instead.
        mConsoleHandler = new ConsoleHandler() {
            @Override
            protected synchronized void setOutputStream(OutputStream out) throws SecurityException {
                super.setOutputStream(System.out);
            };
        };
        mLogger.addHandler(mConsoleHandler);
        // Keeps records away from the root logger's handlers, which would otherwise print them a
        // second time.
        mLogger.setUseParentHandlers(false);
        mIsLogEnabled = false;
        mLogger.setLevel(Level.OFF);
    };

    public static LogManager getLogManager(){
        if (manager == null){
            manager = new LogManager();
        }
        return manager;
    }

    public Logger getLogger(){
        return mLogger;
    };

    /**
     * Enabling sets both the logger and the handler to ALL, because the handler's default of INFO
     * would drop fine messages. The enable notice is logged after the level is raised and the
     * disable notice before it drops, so both appear. A repeated call with the current state does
     * nothing.
     */
    public void setLogEnabled(boolean enabled){
        if(enabled){
            if (!mIsLogEnabled){
                mIsLogEnabled = true;
                mLogger.setLevel(Level.ALL);
                mConsoleHandler.setLevel(Level.ALL);
                mLogger.info("setLogEnabled enable logging system");
            }else{
                return;
            }
        }else{
            if (mIsLogEnabled){
                mIsLogEnabled = false;
                mLogger.info("setLogEnabled disable logging system");
                mLogger.setLevel(Level.OFF);
            }else{
                return;
            }
        }
    };

    public void info(String message){
        mLogger.info(message);
    };

    public void fine(String message){
        mLogger.fine(message);
    };
}
