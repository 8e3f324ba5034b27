/*
 * Extends UPSMessage with one extra integer, year, and passes every constructor argument straight
 * to the superclass.
 */
package honeywell.printer;

/**
 * Represents a MaxicodeMessage object
 */
public class MaxicodeMessage extends UPSMessage
{
  private int year;

  public MaxicodeMessage(String serviceCode, int carrierCode, int countryCode, String postalCode,
                         String message, String readable, int mode, String modeString, int saveDataSize,
                         int loadDataSize, int structuredAppend, boolean escapeChars, String symbolNumber,
                         String version, String messageText){
    super(serviceCode, carrierCode, countryCode, postalCode, message, readable, mode, modeString,
            saveDataSize, loadDataSize, structuredAppend, escapeChars, symbolNumber, version, messageText);
    // After construction year is 96 whatever the arguments, and setYear replaces it without a
    // range check.
    year=96;
  }

  public int getYear()
  {
    return year;
  }

  public void setYear(int year)
  {
    this.year = year;
  }
}
