package honeywell.printer.configuration.fp;

import honeywell.connection.ConnectionBase;

public class PrintQualConfigFP extends PrinterConfigFP
{
    private final static String PRINT_SPEED_PATH = "Printing,Print Quality,Print Speed";
    private final static String MEDIA_SENSITIVITY_PATH = "Printing,Print Quality,Media Sensitivity";
    private final static String DARKNESS_PATH = "Printing,Print Quality,Darkness";
    private final static String CONTRAST_PATH = "Printing,Print Quality,Contrast";
    private final static String LABEL_ROTATION_PATH = "Printing,Print Quality,Label Rotation";

    public PrintQualConfigFP(ConnectionBase cb)
    {
        super(cb);
    }

    /**
     * Parse printer response to get the value of Print Speed
     * @return @String value of Print Speed
     * @throws  Exception when its unable to get the value of Print Speed
     */
    public String getPrintSpeed() throws Exception
    {
        mLog.info("PrintQualConfigFP::getPrintSpeed ");
        return getPrinterConfigFromPath(PRINT_SPEED_PATH);
    }

    /**
     * Send command to the printer to configure Print Speed with @param value
     * @param value
     * @return @boolean true if the configuration is successful, otherwise false
     * @throws Exception when its unable to set the value of Print Speed
     */
    public boolean setPrintSpeed(String value) throws Exception
    {
        mLog.info("PrintQualConfigFP::setPrintSpeed with value: " + value);
        return setPrinterConfigFromPath(PRINT_SPEED_PATH, value);
    }

    /**
     * Parse printer response to get the value of Media Sensitivity
     * @return @String value of Media Sensitivity
     * @throws  Exception when its unable to get the value of Media Sensitivity
     */
    public String getMediaSensitivity() throws Exception
    {
        mLog.info("PrintQualConfigFP::getMediaSensitivity ");
        return getPrinterConfigFromPath(MEDIA_SENSITIVITY_PATH);
    }

    /**
     * Send command to the printer to configure Media Sensitivity with @param value
     * @param value
     * @return @boolean true if the configuration is successful, otherwise false
     * @throws Exception when its unable to set the value of Media Sensitivity
     */
    public boolean setMediaSensitivity(String value) throws Exception
    {
        mLog.info("PrintQualConfigFP::setMediaSensitivity with value: " + value);
        return setPrinterConfigFromPath(MEDIA_SENSITIVITY_PATH, value);
    }

    /**
     * Parse printer response to get the value of Darkness
     * @return @String value of Darkness
     * @throws  Exception when its unable to get the value of Darkness
     */
    public String getDarkness() throws Exception
    {
        mLog.info("PrintQualConfigFP::getDarkness");
        return getPrinterConfigFromPath(DARKNESS_PATH);
    }

    /**
     * Send command to the printer to configure Darkness with @param value
     * @param value
     * @return @boolean true if the configuration is successful, otherwise false
     * @throws Exception when its unable to set the value of Darkness
     */
    public boolean setDarkness(String value) throws Exception
    {
        mLog.info("PrintQualConfigFP::setDarkness with value: " + value);
        return setPrinterConfigFromPath(DARKNESS_PATH, value);
    }

    /**
     * Parse printer response to get the value of Contrast
     * @return @String value of Contrast
     * @throws  Exception when its unable to get the value of Contrast
     */
    public String getContrast() throws Exception
    {
        mLog.info("PrintQualConfigFP::getContrast");
        return getPrinterConfigFromPath(CONTRAST_PATH);
    }

    /**
     * Send command to the printer to configure Contrast with @param value
     * @param value
     * @return @boolean true if the configuration is successful, otherwise false
     * @throws Exception when its unable to set the value of Contrast
     */
    public boolean setContrast(String value) throws Exception
    {
        mLog.info("PrintQualConfigFP::setContrast with value: " + value);
        return setPrinterConfigFromPath(CONTRAST_PATH, value);
    }

    /**
     * Parse printer response to get the value of Label Rotation
     * @return @String value of Label Rotation
     * @throws  Exception when its unable to get the value of Label Rotation
     */
    public String getLabelRotation() throws Exception
    {
        mLog.info("PrintQualConfigFP::getLabelRotation");
        return getPrinterConfigFromPath(LABEL_ROTATION_PATH);
    }

    /**
     * Send command to the printer to configure Label Rotation with @param value
     * @param value
     * @return @boolean true if the configuration is successful, otherwise false
     * @throws Exception when its unable to set the value of Label Rotation
     */
    public boolean setLabelRotation(String value) throws Exception
    {
        mLog.info("PrintQualConfigFP::setLabelRotation with value: " + value);
        return setPrinterConfigFromPath(LABEL_ROTATION_PATH, value);
    }
}
