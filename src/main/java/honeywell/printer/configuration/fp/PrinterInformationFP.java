package honeywell.printer.configuration.fp;

import honeywell.connection.ConnectionBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Class that implements information commands for FP printer
 */
public class PrinterInformationFP extends PrinterStateFP
{

	private static List<CharacterSet> characterSets = Arrays.asList(new CharacterSet("1", "Roman8"),
			new CharacterSet("\"UTF-16LE\"", "UTF-16 Little Endian"),
			new CharacterSet("\"UTF-16BE\"", "UTF-16 Big Endian"),
			new CharacterSet("33", "French"),
			new CharacterSet("34", "Spanish"),
			new CharacterSet("39", "Italian"),
			new CharacterSet("41", "Switzerland"),
			new CharacterSet("44", "English"),
			new CharacterSet("46", "Swedish"),
			new CharacterSet("47", "Norwegian"),
			new CharacterSet("49", "German"),
			new CharacterSet("81", "Japanese Latin"),
			new CharacterSet("351", "Portuguese"),
			new CharacterSet("-1", "PCMAP"),
			new CharacterSet("-2", "ANSI"),
			new CharacterSet("850", "MS-DOS Latin 1"),
			new CharacterSet("851", "MS-DOS Greek 1"),
			new CharacterSet("852", "MS-DOS Latin 2"),
			new CharacterSet("855", "MS-DOS Cyrillic"),
			new CharacterSet("857", "MS-DOSTurkish"),
			new CharacterSet("874", "Thai"),
			new CharacterSet("932", "Shift-JIS"),
			new CharacterSet("936", "Simplified Chinese"),
			new CharacterSet("949", "Korean"),
			new CharacterSet("950", "Traditional Chinese"),
			new CharacterSet("1250", "Windows Latin 2"),
			new CharacterSet("1251", "Windows Cyrillic"),
			new CharacterSet("1252", "Windows Latin 1"),
			new CharacterSet("1253", "Windows Greek"),
			new CharacterSet("1254", "Windows Latin 5"),
			new CharacterSet("1255", "Hebrew"),
			new CharacterSet("1256", "Arabic"),
			new CharacterSet("1257", "Windows Baltic Rim"),
			new CharacterSet("1258", "Vietnamese"),
			new CharacterSet("1361", "Johan"),
			new CharacterSet("GB18030", "GB18030 Simplified Chinese")
	);

	/**
	 * Constructor
	 * @param cb - ConnectionBase type object
	 */
	public PrinterInformationFP(ConnectionBase cb)
	{
		super(cb);
	}

	/**
	 * Execute information commands for Printer
	 * @param cmd - command to send to the printer
	 * @return Integer value representing Printer result when executing @param cmd
	 * @throws Exception
	 */
	private int executePrintCmd(String cmd) throws Exception
	{
		mLog.info("SystemConfigFP::executePrintCmd with cmd: " + cmd);
		String response = getCmdOutput(cmd);
		String[] result = response.split("\r\n");
		return convertStringToInteger(result[0].trim());
	}

	/**
	 * Execute information commands for Printer
	 * @param cmd
	 * @param patternString
	 * @return String value representing Printer result when executing @param cmd
	 * @throws Exception
	 */
	private String executeRunCmd(String cmd, String patternString) throws Exception
	{
		String response = getCmdOutput(cmd);
		for(String line : response.split("\r\n")){
			int index = line.indexOf(patternString);
			if(index >= 0){
				return line.substring(index + patternString.length());
			}
		}
		return null;
	}

	/**
	 * Execute information commands for Printer
	 * @param cmd
	 * @return List of String associated with @param cmd
	 * @throws Exception
	 */
	private List<String> executeResourceCmd(String cmd) throws Exception
	{
		mLog.info("SystemConfigFP::executeResourceCmd with cmd: " + cmd);
		String response = getCmdOutput(cmd);
		String[] messages = response.split("\r\n");
		List<String> result = new ArrayList<>();
		for (String msg : messages)
		{
			msg = msg.trim();
			//Printer might echo back the input
			if (msg.equals(cmd) || msg.equals("") || msg.equals("Ok"))
				continue;
			result.addAll(Arrays.asList(msg.split("\\s{2,}")));
		}
		return result;
	}

	/**
	 * Converts @param str to Integer
	 * @param str
	 * @return int value from parsing @param str, if its unable to parse gets -1
	 */
	private int convertStringToInteger(String str)
	{
		try
		{
			return Integer.parseInt(str);
		}
		catch (NumberFormatException | NullPointerException e)
		{
			return -1;
		}
	}

	/**
	 * Parse printer response to get the status of ribbon low sensor
	 *
	 * @return @int the status of ribbon low sensor
	 * @throws  Exception when its unable to return the status of ribbon low sensor
	 */
	public int getRibbonLowSensorStatus() throws Exception
	{
		mLog.info("SystemConfigFP::getRibbonLowSensorStatus");
		return executePrintCmd("PRINT SYSVAR(26)");
	}

	/**
	 * Parse printer response to get the status of paper low sensor
	 * @return @ int the status of paper low sensor
	 * @throws  Exception when its unable to return the status of paper low sensor
	 */
	public int getPaperLowSensorStatus() throws Exception
	{
		mLog.info("SystemConfigFP::getPaperLowSensorStatus");
		return executePrintCmd("PRINT SYSVAR(46)");
	}

	/**
	 * Parse printer response to get the TPH resolution
	 *
	 * @return @ int the TPH resolution
	 * @throws  Exception when its unable to return the TPH resolution
	 */
	public int getTphResolution() throws Exception
	{
		mLog.info("SystemConfigFP::getTphResolution");
		return executePrintCmd("PRINT SYSVAR(45)");
	}

	/**
	 * Parse printer response to get the number of dots
	 * @return @ int the number of dots
	 * @throws  Exception when its unable to return the total number of dots
	 */
	public int getTphDots() throws Exception
	{
		mLog.info("SystemConfigFP::getTphDots");
		return executePrintCmd("PRINT SYSVAR(22)");
	}

	/**
	 * Parse printer response to get the serial number
	 * @return serial number
	 * @throws Exception when its unable to return the serial number
	 */
	public String getPrinterSerialNumber() throws Exception{
		mLog.info("SystemConfigFP::getPrinterSerialNumber");
		return executeRunCmd("run \"cat /proc/printer/printer\"", "PrinterSerialNumber=");
	}

	/**
	 * Parse printer response to get the model number
	 * @return model number
	 * @throws Exception when its unable to return the model number
	 */
	public String getPrinterModelNumber() throws Exception{
		mLog.info("SystemConfigFP::getPrinterModelNumber");
		return executeRunCmd("run \"cat /proc/printer/printer\"", "Model=");
	}

	/**
	 * Parse printer response to get the code error after sending print job
	 * @return Code error when it's not able to print the job
	 * @throws Exception when its unable to return the error code
	 */
	public int getPrintJobErrorCode() throws Exception
	{
		mLog.info("SystemConfigFP::getPrintJobErrorCode");
		return executePrintCmd("PRINT PRSTAT(9)");
	}

	/**
	 * Parse printer response to store the images stored in the printer
	 * @return @List of String with all images in the printer
	 * @throws Exception when its unable to get the list of images
	 */
	public List<String> getResourcesImageList() throws Exception
	{
		mLog.info("SystemConfigFP::getResourcesImageList");
		return executeResourceCmd("IMAGES");
	}

	/**
	 * Parse printer response to store the list of fonts in the printer
	 * @return @List of String with all fonts in the printer
	 * @throws Exception when its unable to get the list of fonts
	 */
	public List<String> getResourcesFontList() throws Exception
	{
		mLog.info("SystemConfigFP::getResourcesFontList");
		return executeResourceCmd("FONTS");
	}

	/**
	 * Get the list of known character sets
	 * @return @List of CharacterSet with all supported encodings
	 */
	public List<CharacterSet> getResourcesEncoding() { return characterSets; }


	public static class CharacterSet {

		private String value;
		private String description;

		public CharacterSet(String value, String description) {
			this.value = value;
			this.description = description;
		}

		public String getValue() { return value; }

		public String getDescription() { return description; }
	}
}
