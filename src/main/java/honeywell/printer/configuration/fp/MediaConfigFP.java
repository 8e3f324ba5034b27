package honeywell.printer.configuration.fp;

import honeywell.connection.ConnectionBase;

public class MediaConfigFP extends PrinterConfigFP
{
    private final static String MEDIA_TYPE_PATH = "Printing,Media,Media Type";
    private final static String PRINT_METHOD_PATH = "Printing,Media,Print Method";
    private final static String MEDIA_X_MARGIN_PATH = "Printing,Media,Print Area,Media Margin (X)";
    private final static String MEDIA_WIDTH_PATH = "Printing,Media,Print Area,Media Width";
    private final static String MEDIA_HEIGHT_PATH = "Printing,Media,Print Area,Media Length";
    private final static String CLIP_DEFAULT_PATH = "Printing,Media,Clip Default";
    private final static String PRINT_MODE_PATH = "Printing,Media,Print Mode";
    private final static String LABEL_TOP_ADJUST_PATH = "Printing,Media,Label Top Adjust";
    private final static String LABEL_REST_ADJUST_PATH = "Printing,Media,Label Rest Adjust";
    private final static String MEDIA_CALIBRATION_MODE_PATH = "Printing,Media,Media Calibration Mode";
    private final static String SLOW_MODE_LENGTH_PATH = "Printing,Media,Length (Slow Mode)";
    private final static String POWER_UP_ACTION_PATH = "Printing,Media,Action,Power Up Action";
    private final static String HEAD_DOWN_ACTION_PATH = "Printing,Media,Action,Head Down Action";
    private final static String FEED_BUTTON_ACTION_PATH = "Printing,Media,Action,Hold Feed Button Action";

    public MediaConfigFP(ConnectionBase cb)
    {
        super(cb);
    }

    /**
     * Parse printer response to get the value of Media Type
     * @return @String value of Media Type
     * @throws  Exception when its unable to get the value of Media Type
     */
    public String getMediaType() throws Exception
    {
        mLog.info("MediaConfigFP::getMediaType");
        return getPrinterConfigFromPath(MEDIA_TYPE_PATH);
    }

    /**
     * Send command to the printer to configure Media Type with @param value
     * @param value
     * @return @boolean true if the configuration is successful, otherwise false
     * @throws Exception when its unable to set the value of Media Type
     */
    public boolean setMediaType(String value) throws Exception
    {
        mLog.info("MediaConfigFP::setMediaType with value: " + value);
        return setPrinterConfigFromPath(MEDIA_TYPE_PATH, value);
    }

    /**
     * Parse printer response to get the value of Print Method
     * @return @String value of Print Method
     * @throws  Exception when its unable to get the value of Print Method
     */
    public String getPrintMethod() throws Exception
    {
        mLog.info("MediaConfigFP::getPrintMethod");
        return getPrinterConfigFromPath(PRINT_METHOD_PATH);
    }

    /**
     * Send command to the printer to configure Print Method with @param value
     * @param value
     * @return @boolean true if the configuration is successful, otherwise false
     * @throws Exception when its unable to set the value of Print Method
     */
    public boolean setPrintMethod(String value) throws Exception
    {
        mLog.info("MediaConfigFP::setPrintMethod with value: " + value);
        return setPrinterConfigFromPath(PRINT_METHOD_PATH, value);
    }

    /**
     * Parse printer response to get the value of Media Margin (X)
     * @return @String value of Media Margin (X)
     * @throws  Exception when its unable to get the value of Media Margin (X)
     */
    public String getMediaXMargin() throws Exception
    {
        mLog.info("MediaConfigFP::getMediaXMargin");
        return getPrinterConfigFromPath(MEDIA_X_MARGIN_PATH);
    }

    /**
     * Send command to the printer to configure Media Margin (X) with @param value
     * @param value
     * @return @boolean true if the configuration is successful, otherwise false
     * @throws Exception when its unable to set the value of Media Margin (X)
     */
    public boolean setMediaXMargin(String value) throws Exception
    {
        mLog.info("MediaConfigFP::setMediaXMargin with value: " + value);
        return setPrinterConfigFromPath(MEDIA_X_MARGIN_PATH, value);
    }

    /**
     * Parse printer response to get the value of Media Width
     * @return @String value of Media Width
     * @throws  Exception when its unable to get the value of Media Width
     */
    public String getMediaWidth() throws Exception
    {
        mLog.info("MediaConfigFP::getMediaWidth");
        return getPrinterConfigFromPath(MEDIA_WIDTH_PATH);
    }

    /**
     * Send command to the printer to configure Media Width with @param value
     * @param value
     * @return @boolean true if the configuration is successful, otherwise false
     * @throws Exception when its unable to set the value of Media Width
     */
    public boolean setMediaWidth(String value) throws Exception
    {
        mLog.info("MediaConfigFP::setMediaWidth with value: " + value);
        return setPrinterConfigFromPath(MEDIA_WIDTH_PATH, value);
    }

    /**
     * Parse printer response to get the value of Media Height
     * @return @String value of Media Height
     * @throws  Exception when its unable to get the value of Media Height
     */
    public String getMediaHeight() throws Exception
    {
        mLog.info("MediaConfigFP::getMediaHeight");
        return getPrinterConfigFromPath(MEDIA_HEIGHT_PATH);
    }

    /**
     * Send command to the printer to configure Media Height with @param value
     * @param value
     * @return @boolean true if the configuration is successful, otherwise false
     * @throws Exception when its unable to set the value of Media Height
     */
    public boolean setMediaHeight(String value) throws Exception
    {
        mLog.info("MediaConfigFP::setMediaHeight with value: " + value);
        return setPrinterConfigFromPath(MEDIA_HEIGHT_PATH, value);
    }

    /**
     * Parse printer response to get the value of Clip Default
     * @return @String value of Clip Default
     * @throws  Exception when its unable to get the value of Clip Default
     */
    public String getClipDefault() throws Exception
    {
        mLog.info("MediaConfigFP::getClipDefault");
        return getPrinterConfigFromPath(CLIP_DEFAULT_PATH);
    }

    /**
     * Send command to the printer to configure Clip Default with @param value
     * @param value
     * @return @boolean true if the configuration is successful, otherwise false
     * @throws Exception when its unable to set the value of Clip Default
     */
    public boolean setClipDefault(String value) throws Exception
    {
        mLog.info("MediaConfigFP::setClipDefault with value: " + value);
        return setPrinterConfigFromPath(CLIP_DEFAULT_PATH, value);
    }

    /**
     * Parse printer response to get the value of Print Mode
     * @return @String value of Print Mode
     * @throws  Exception when its unable to get the value of Print Mode
     */
    public String getPrintMode() throws Exception
    {
        mLog.info("MediaConfigFP::getPrintMode");
        return getPrinterConfigFromPath(PRINT_MODE_PATH);
    }

    /**
     * Send command to the printer to configure Print Mode with @param value
     * @param value
     * @return @boolean true if the configuration is successful, otherwise false
     * @throws Exception when its unable to set the value of Print Mode
     */
    public boolean setPrintMode(String value) throws Exception
    {
        mLog.info("MediaConfigFP::setPrintMode with value: " + value);
        return setPrinterConfigFromPath(PRINT_MODE_PATH, value);
    }

    /**
     * Parse printer response to get the value of Label Top Adjust
     * @return @String value of Label Top Adjust
     * @throws  Exception when its unable to get the value of Label Top Adjust
     */
    public String getLabelTopAdjust() throws Exception
    {
        mLog.info("MediaConfigFP::getLabelTopAdjust");
        return getPrinterConfigFromPath(LABEL_TOP_ADJUST_PATH);
    }

    /**
     * Send command to the printer to configure Label Top Adjust with @param value
     * @param value
     * @return @boolean true if the configuration is successful, otherwise false
     * @throws Exception when its unable to set the value of Label Top Adjust
     */
    public boolean setLabelTopAdjust(String value) throws Exception
    {
        mLog.info("MediaConfigFP::setLabelTopAdjust with value: " + value);
        return setPrinterConfigFromPath(LABEL_TOP_ADJUST_PATH, value);
    }

    /**
     * Parse printer response to get the value of Label Rest Adjust
     * @return @String value of Label Rest Adjust
     * @throws  Exception when its unable to get the value of Label Rest Adjust
     */
    public String getLabelRestAdjust() throws Exception
    {
        mLog.info("MediaConfigFP::getLabelRestAdjust");
        return getPrinterConfigFromPath(LABEL_REST_ADJUST_PATH);
    }

    /**
     * Send command to the printer to configure Label Rest Adjust with @param value
     * @param value
     * @return @boolean true if the configuration is successful, otherwise false
     * @throws Exception when its unable to set the value of Label Rest Adjust
     */
    public boolean setLabelRestAdjust(String value) throws Exception
    {
        mLog.info("MediaConfigFP::setLabelRestAdjust with value: " + value);
        return setPrinterConfigFromPath(LABEL_REST_ADJUST_PATH, value);
    }

    /**
     * Parse printer response to get the value of Media Calibration Mode
     * @return @String value of Media Calibration Mode
     * @throws  Exception when its unable to get the value of Media Calibration Mode
     */
    public String getMediaCalibrationMode() throws Exception
    {
        mLog.info("MediaConfigFP::getMediaCalibrationMode");
        return getPrinterConfigFromPath(MEDIA_CALIBRATION_MODE_PATH);
    }

    /**
     * Send command to the printer to configure Media Calibration Mode with @param value
     * @param value
     * @return @boolean true if the configuration is successful, otherwise false
     * @throws Exception when its unable to set the value of Media Calibration Mode
     */
    public boolean setMediaCalibrationMode(String value) throws Exception
    {
        mLog.info("MediaConfigFP::setMediaCalibrationMode with value: " + value);
        return setPrinterConfigFromPath(MEDIA_CALIBRATION_MODE_PATH, value);
    }

    /**
     * Parse printer response to get the value of Slow Mode Length
     * @return @String value of Slow Mode Length
     * @throws  Exception when its unable to get the value of Slow Mode Length
     */
    public String getSlowModeLength() throws Exception
    {
        mLog.info("MediaConfigFP::getSlowModeLength");
        return getPrinterConfigFromPath(SLOW_MODE_LENGTH_PATH);
    }

    /**
     * Send command to the printer to configure Slow Mode Length with @param value
     * @param value
     * @return @boolean true if the configuration is successful, otherwise false
     * @throws Exception when its unable to set the value of Slow Mode Length
     */
    public boolean setSlowModeLength(String value) throws Exception
    {
        mLog.info("MediaConfigFP::setSlowModeLength with value: " + value);
        return setPrinterConfigFromPath(SLOW_MODE_LENGTH_PATH, value);
    }

    /**
     * Parse printer response to get the value of Power Up Action
     * @return @String value of Power Up Action
     * @throws  Exception when its unable to get the value of Power Up Action
     */
    public String getPowerUpAction() throws Exception
    {
        mLog.info("MediaConfigFP::getPowerUpAction");
        return getPrinterConfigFromPath(POWER_UP_ACTION_PATH);
    }

    /**
     * Send command to the printer to configure Power Up Action with @param value
     * @param value
     * @return @boolean true if the configuration is successful, otherwise false
     * @throws Exception when its unable to set the value of Power Up Action
     */
    public boolean setPowerUpAction(String value) throws Exception
    {
        mLog.info("MediaConfigFP::setPowerUpAction with value: " + value);
        return setPrinterConfigFromPath(POWER_UP_ACTION_PATH, value);
    }

    /**
     * Parse printer response to get the value of Head Down Action
     * @return @String value of Head Down Action
     * @throws  Exception when its unable to get the value of Head Down Action
     */
    public String getHeadDownAction() throws Exception
    {
        mLog.info("MediaConfigFP::getHeadDownAction");
        return getPrinterConfigFromPath(HEAD_DOWN_ACTION_PATH);
    }

    /**
     * Send command to the printer to configure Head Down Action with @param value
     * @param value
     * @return @boolean true if the configuration is successful, otherwise false
     * @throws Exception when its unable to set the value of Head Down Action
     */
    public boolean setHeadDownAction(String value) throws Exception
    {
        mLog.info("MediaConfigFP::setHeadDownAction with value: " + value);
        return setPrinterConfigFromPath(HEAD_DOWN_ACTION_PATH, value);
    }

    /**
     * Parse printer response to get the value of Hold Feed Button Action
     * @return @String value of Hold Feed Button Action
     * @throws  Exception when its unable to get the value of Hold Feed Button Action
     */
    public String getFeedButtonAction() throws Exception
    {
        mLog.info("MediaConfigFP::getFeedButtonAction");
        return getPrinterConfigFromPath(FEED_BUTTON_ACTION_PATH);
    }

    /**
     * Send command to the printer to configure Hold Feed Button Action with @param value
     * @param value
     * @return @boolean true if the configuration is successful, otherwise false
     * @throws Exception when its unable to set the value of Hold Feed Button Action
     */
    public boolean setFeedButtonAction(String value) throws Exception
    {
        mLog.info("MediaConfigFP::setFeedButtonAction with value: " + value);
        return setPrinterConfigFromPath(FEED_BUTTON_ACTION_PATH, value);
    }
}
