package honeywell.printer.configuration.fp;

import honeywell.connection.ConnectionBase;
import honeywell.log.LogManager;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public abstract class PrinterStateFP { 
	private static final long serialVersionUID = -5021352368562992450L;
    protected transient ConnectionBase m_Connection = null;
    protected String m_QueryResponseFooter = "\r\n";
    protected LogManager mLog;

    /**
	 * PrinterStateFP Constructor
	 * @param cb Connection Base instance to use
	 */
	public PrinterStateFP(ConnectionBase cb)
	{
		mLog = LogManager.getLogManager();
		m_Connection = cb;		
	}

    /**
	 * Send command and get its response
	 * @param cmd command to send to printer
     * @return String read of the cmd
	 * @throws Exception if its unable to get the the cmd response
	 */
    public String getCmdOutput(String cmd) throws Exception
    {
    	return getCmdOutput(cmd, 0);
    }

    /**
     * Send command and get its response with some delay
     * @param cmd command to send to printer
     * @param delay delay before reading the response
     * @return String read of the cmd
     * @throws Exception if its unable to get the the cmd response
     */
    public String getCmdOutput(String cmd, long delay) throws Exception
    {
    	return getCmdOutput(cmd, delay, 0);    	
    }

    /**
	 * Send command and read the response until "OK"
	 * @param cmd Command to send to printer
     * @param finalCharsTimeout Timeout to read
     * @return String response from cmd
	 * @throws Exception if its unable to get the final response of cmd
	 */
    public String getCmdOutput(String cmd, int finalCharsTimeout) throws Exception
    {
        return getCmdOutput(cmd, 500, finalCharsTimeout);
    }
    
    /**
     * Send command and read the response until "OK"
     * @param cmd Command to send to printer
     * @param delay Delay before reading from input stream
     * @param finalCharsTimeout Timeout to read
     * @return String response from cmd
     * @throws Exception if its unable to get the final response of cmd
     */
    public String getCmdOutput(String cmd, long delay, int finalCharsTimeout) throws Exception
    {
        mLog.info("PrinterStateFP::getCmdOutput with cmd: " + cmd + ", timeout: " + finalCharsTimeout);               
        if(m_Connection == null)
        {
            throw new Exception("Connection is null.");
        }
        
        if(m_Connection.getIsOpen() == false)
        {
            m_Connection.open();
        }
        m_Connection.clearReadBuffer();        
        Thread.sleep(100);
        m_Connection.write(cmd + m_QueryResponseFooter);
        Thread.sleep(delay);
        String finalResponse = m_Connection.read("OK", finalCharsTimeout);
        return processOutput(finalResponse, cmd);
    }
    
    private String processOutput(String finalResponse, String cmd)
    {        
        mLog.info("PrinterStateFP::processOutput with input: " + finalResponse
        		+ ", cmd: " + cmd);        
        List<String> result = new LinkedList<String>(Arrays.asList((finalResponse).split("\\r?\\n|\\r|\\n")));            
        if(!result.isEmpty() && result.get(0).contains(cmd))
        {
            result.remove(0); //Remove first entry with cmd send to printer
        }
        if(!result.isEmpty() && StringUtils.containsIgnoreCase(result.get(result.size() - 1), "Ok"))
        {
            result.remove(result.size() - 1); //Remove last entry with Ok
        }
        return String.join( "\r\n", result); 
    }
}
