package honeywell.printer.configuration.fp;

import honeywell.connection.ConnectionBase;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/** 
 * Class that implements specific printer commands / responses / tools for FP Printers
 */
public class PrinterConfigFP extends PrinterStateFP
{	
	
	/**
	 * Constructor
	 * @param cb Connection Base instance to use 
	 */
	public PrinterConfigFP(ConnectionBase cb)
	{
		super(cb);		
	}
	
	/**
	 * Get list of all configurations from printer 
	 * @return @List of String with all configurations
	 * @throws Exception when its unable to get the list of configurations
	 */
	public List<String> getConfigList() throws Exception
	{
		String response = getCmdOutput("SETUP WRITE \"All\",\"stdout\"", 5000L);
		List<String> result = new ArrayList<>();		
		for(String entry : response.split("\n")) 
		{
			if(StringUtils.isEmpty(entry.trim()) == false && entry.startsWith("SETUP WRITE") == false)
			{
				int position = entry.lastIndexOf(',');
				if(position != -1)
				{
					result.add(entry.substring(0,position));
				}
			}
		}
		return result;
	}
	
	/**
	 * Get list of all configurations and its values from printer 
	 * @return @List of String with all configurations and its values
	 * @throws Exception when its unable to get the list of configurations
	 */
	public List<String> getConfigKeyAndValueList()throws Exception
	{
		String response = getCmdOutput("SETUP WRITE \"All\",\"stdout\"", 5000L);
		List<String> result = new ArrayList<>();		
		for(String entry : response.split("\r?\n")) 
		{
			if(StringUtils.isEmpty(entry.trim()) == false && entry.startsWith("SETUP WRITE") == false)
			{
				int position = entry.lastIndexOf(',');
				if(position != -1)
				{
					String key = entry.substring(0,position);
					String value = entry.substring(position + 1);
					result.add(key + ": " + value);
				}
			}
		}
		return result;
	}
	
	/**
	 * Get configuration value of @param path
	 * @param path
	 * @return @String value extracted from the printer configuration  
	 * @throws  Exception when its unable to get the value of @param path
	 */
	public String getPrinterConfigFromPath(String path) throws Exception
	{
		String value, command;
		mLog.info("PrinterConfigFP::getPrinterConfigFromPath with path: " + path);
        command = "SETUP GET \"" + path + "\",A$:?A$";
        value = getCmdOutput(command);
        String[] parts = value.split("\\r?\\n|\\r|\\n");
        if(parts.length >= 2)
        {
        	throw new Exception("Printer response wrong format"); 
        }        
        return parts[0].trim();
	}
	
	/**
	 * Send command to printer to set @param value to @param path
	 * @param path
	 * @param value
	 * @return @boolean true if the configuration is successful, otherwise false
	 * @throws  Exception when its unable to set the value of @param path
	 */
	public boolean setPrinterConfigFromPath(String path, String value) throws Exception
	{
				
		mLog.info("PrinterConfigFP::getPrinterConfigFromPath with path: " + path + ", value: " + value);			
		String command = "SETUP \"" + path + ","+value+"\"";
        String resp = getCmdOutput(command);        
        return !resp.contains("Error"); 
	}
}
