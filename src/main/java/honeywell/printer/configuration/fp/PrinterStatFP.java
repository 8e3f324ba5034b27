package honeywell.printer.configuration.fp;

import honeywell.connection.ConnectionBase;

import java.util.ArrayList;
import java.util.List;

public class PrinterStatFP extends PrinterStateFP {

    public PrinterStatFP(ConnectionBase cb) { super(cb); }

    private List<String> runCommand(String cmd, long timeout) throws Exception{
        mLog.info("PrinterStatFP::runCommand with cmd: " + cmd);
        String response = getCmdOutput(cmd, timeout);
        String[] messages = response.split("\r?\n|\r");
        List<String> result = new ArrayList<>();
        for (String msg : messages)
        {
            msg = msg.trim();
            //Printer might echo back the input
            if (msg.endsWith(cmd)) {
                result.clear();
            } else if(!msg.equals("") && !msg.equals("Ok")) {
                result.add(msg);
            }
        }
        return result;
    }

    /**
     * Execute shmutil command
     * @return @List of String with all values of the shared memory
     * @throws Exception when its unable to get the values of the shared memory
     */
    public List<String> getStatList() throws Exception{
        mLog.info("PrinterStatFP::getStatList");
        return runCommand("run \"shmutil -o getstatlist\"", 3000);
    }

    /**
     * Execute shmutil command to get the value from the shared memory of a specific key
     * @param path key to get
     * @return @String with value of the key
     * @throws Exception when its unable to get the value of the shared memory
     */
    public String getPrinterStatFromPath(String path) throws Exception{
        mLog.info("PrinterStatFP::getPrinterStatFromPath " + path);
        List<String> result =  runCommand(String.format("run \"shmutil -o getstatvalue -k '%s'\"", quoteShellArgument(path)), 500);
        return result.size() > 0 ? result.get(0) : null;
    }

    /**
     * Prepares a value to be placed inside a single-quoted shell argument of a run command
     * @param value value to place inside the quotes
     * @return value with single quotes escaped for the shell
     */
    private static String quoteShellArgument(String value) {
        if (value == null || value.indexOf('"') >= 0 || value.indexOf('\r') >= 0 || value.indexOf('\n') >= 0) {
            throw new IllegalArgumentException("Invalid key: " + value);
        }
        return value.replace("'", "'\\''");
    }
}
