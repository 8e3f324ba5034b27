/*
 * Exposes the "System Settings" section of a printer's configuration as getter and setter pairs,
 * one pair per setting. Each pair shares a private path constant that names the setting. Each
 * method logs the call through the inherited mLog and then passes the path to the inherited
 * getPrinterConfigFromPath or setPrinterConfigFromPath, so transport and parsing happen in the
 * parent class over the connection given at construction. No state is kept here besides what the
 * parent holds, so the methods can be called in any order, and every value travels as a String
 * that this class does not check.
 */
package honeywell.printer.configuration.fp;

import honeywell.connection.ConnectionBase;

/**
 * A concrete class that handles the "System Settings" section of the printer configuration.
 */
public class SystemConfigFP extends PrinterConfigFP {
    /**
     * Each path is a comma-separated chain of section, group and setting name, such as "System
     * Settings", then "General", then "System Name". The text must match the printer's labels
     * exactly, because a misspelled segment points at a different or missing setting rather than
     * failing here.
     */
    private static final String SYSTEM_NAME_PATH = "System Settings,General,System Name";
    private static final String SYSTEM_LOCATION_PATH = "System Settings,General,System Location";
    private static final String SYSTEM_CONTACT_PATH = "System Settings,General,System Contact";
    private static final String DISPLAY_LANGUAGE_PATH = "System Settings,General,Display Language";
    private static final String SYSTEM_TIME_PATH = "System Settings,General,Time";
    private static final String SYSTEM_DATE_PATH = "System Settings,General,Date";
    private static final String COMMAND_LANGUAGE_PATH = "System Settings,General,Command Language";
    /**
     * Brightness and the time and date formats sit under the "Display" group, while language, time
     * and date values sit under "General", so keep each new constant with its group.
     */
    private static final String DISPLAY_BRIGHTNESS_PATH = "System Settings,Display,Brightness";
    private static final String SYSTEM_TIME_FORMAT_PATH = "System Settings,Display,Time Format";
    private static final String SYSTEM_DATE_FORMAT_PATH = "System Settings,Display,Date Format";
    /**
     * "(mm)" is part of the setting's label and not a unit conversion: the values given to
     * setMediaLowDiameter and setRibbonLowDiameter are sent as given, so a caller sending "25" is
     * asking for 25 millimetres.
     */
    private static final String MEDIA_LOW_DIAMETER_PATH = "System Settings,Maintenance Alerts,Media Low Diameter (mm)";
    private static final String RIBBON_LOW_DIAMETER_PATH = "System Settings,Maintenance Alerts,Ribbon Low Diameter (mm)";

    /**
     * The connection goes straight to the parent constructor, and this class keeps no other
     * reference to it.
     */
    public SystemConfigFP(ConnectionBase connection) {
        super(connection);
    }

    /**
     * Returns whatever the parent lookup yields for the path, and any Exception from that lookup
     * propagates unchanged because nothing here catches it.
     */
    public String getSystemName() throws Exception {
        mLog.info("SystemConfigFP::getSystemName");
        return getPrinterConfigFromPath(SYSTEM_NAME_PATH);
    }

    /**
     * The value is logged in full before it is sent, so every setting written through these
     * setters appears verbatim in the log. The boolean is the parent setter's result, returned
     * without inspection.
     */
    public boolean setSystemName(String systemName) throws Exception {
        mLog.info("SystemConfigFP::setSystemName with value: " + systemName);
        return setPrinterConfigFromPath(SYSTEM_NAME_PATH, systemName);
    }

    public String getSystemLocation() throws Exception {
        mLog.info("SystemConfigFP::getSystemLocation");
        return getPrinterConfigFromPath(SYSTEM_LOCATION_PATH);
    }

    public boolean setSystemLocation(String systemLocation) throws  Exception {
        mLog.info("SystemConfigFP::setSystemLocation with value: " + systemLocation);
        return setPrinterConfigFromPath(SYSTEM_LOCATION_PATH, systemLocation);
    }

    public String getSystemContact() throws Exception {
        mLog.info("SystemConfigFP::getSystemContact");
        return getPrinterConfigFromPath(SYSTEM_CONTACT_PATH);
    }

    public boolean setSystemContact(String systemContact) throws Exception {
        mLog.info("SystemConfigFP::setSystemContact with value: " + systemContact);
        return setPrinterConfigFromPath(SYSTEM_CONTACT_PATH, systemContact);
    }

    public String getDisplayLanguage() throws Exception {
        mLog.info("SystemConfigFP::getDisplayLanguage");
        return getPrinterConfigFromPath(DISPLAY_LANGUAGE_PATH);
    }

    public boolean setDisplayLanguage(String language) throws Exception {
        mLog.info("SystemConfigFP::setDisplayLanguage with value: " + language);
        return setPrinterConfigFromPath(DISPLAY_LANGUAGE_PATH, language);
    }

    public String getSystemTime() throws Exception {
        mLog.info("SystemConfigFP::getSystemTime");
        return getPrinterConfigFromPath(SYSTEM_TIME_PATH);
    }

    /**
     * Time and date are written through two separate paths in two calls, so a failure between them
     * can leave one updated and the other not. Nothing here checks the string against the Time
     * Format or Date Format setting.
     */
    public boolean setSystemTime(String systemTime) throws Exception {
        mLog.info("SystemConfigFP::setSystemTime with value: " + systemTime);
        return setPrinterConfigFromPath(SYSTEM_TIME_PATH, systemTime);
    }

    public String getSystemDate() throws Exception {
        mLog.info("SystemConfigFP::getSystemDate");
        return getPrinterConfigFromPath(SYSTEM_DATE_PATH);
    }

    public boolean setSystemDate(String systemDate) throws  Exception {
        mLog.info("SystemConfigFP::setSystemDate with value: " + systemDate);
        return setPrinterConfigFromPath(SYSTEM_DATE_PATH, systemDate);
    }

    public String getCommandLanguage() throws Exception {
        mLog.info("SystemConfigFP::getCommandLanguage");
        return getPrinterConfigFromPath(COMMAND_LANGUAGE_PATH);
    }

    public boolean setCommandLanguage(String commandLanguage) throws Exception {
        mLog.info("SystemConfigFP::setCommandLanguage with value: " + commandLanguage);
        return setPrinterConfigFromPath(COMMAND_LANGUAGE_PATH, commandLanguage);
    }

    public String getDisplayBrightness() throws Exception {
        mLog.info("SystemConfigFP::getDisplayBrightness");
        return getPrinterConfigFromPath(DISPLAY_BRIGHTNESS_PATH);
    }

    /**
     * Brightness is passed as a String like the other settings, so the caller converts any numeric
     * level, for example String.valueOf(5) becomes "5".
     */
    public boolean setDisplayBrightness(String displayBrightness) throws Exception {
        mLog.info("SystemConfigFP::setDisplayBrightness with value: " + displayBrightness);
        return setPrinterConfigFromPath(DISPLAY_BRIGHTNESS_PATH, displayBrightness);
    }

    public String getSystemTimeFormat() throws Exception {
        mLog.info("SystemConfigFP::getSystemTimeFormat");
        return getPrinterConfigFromPath(SYSTEM_TIME_FORMAT_PATH);
    }

    public boolean setSystemTimeFormat(String systemTimeFormat) throws Exception {
        mLog.info("SystemConfigFP::setSystemTimeFormat with value: " + systemTimeFormat);
        return setPrinterConfigFromPath(SYSTEM_TIME_FORMAT_PATH, systemTimeFormat);
    }

    public String getSystemDateFormat() throws Exception {
        mLog.info("SystemConfigFP::getSystemDateFormat");
        return getPrinterConfigFromPath(SYSTEM_DATE_FORMAT_PATH);
    }

    public boolean setSystemDateFormat(String systemDateFormat) throws Exception {
        mLog.info("SystemConfigFP::setSystemDateFormat with value: " + systemDateFormat);
        return setPrinterConfigFromPath(SYSTEM_DATE_FORMAT_PATH, systemDateFormat);
    }

    public String getMediaLowDiameter() throws Exception {
        mLog.info("SystemConfigFP::getMediaLowDiameter");
        return getPrinterConfigFromPath(MEDIA_LOW_DIAMETER_PATH);
    }

    public boolean setMediaLowDiameter(String mediaLowDiameter) throws Exception {
        mLog.info("SystemConfigFP::setMediaLowDiameter with value: " + mediaLowDiameter);
        return setPrinterConfigFromPath(MEDIA_LOW_DIAMETER_PATH, mediaLowDiameter);
    }

    public String getRibbonLowDiameter() throws Exception {
        mLog.info("SystemConfigFP::getRibbonLowDiameter");
        return getPrinterConfigFromPath(RIBBON_LOW_DIAMETER_PATH);
    }

    /**
     * As in every setter above, a null value is passed on unchanged; string concatenation logs it
     * as "null" before the parent setter receives it.
     */
    public boolean setRibbonLowDiameter(String ribbonLowDiameter) throws Exception {
        mLog.info("SystemConfigFP::setRibbonLowDiameter with value: " + ribbonLowDiameter);
        return setPrinterConfigFromPath(RIBBON_LOW_DIAMETER_PATH, ribbonLowDiameter);
    }
}
