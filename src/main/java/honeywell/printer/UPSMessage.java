/*
 * Holds the fifteen values of one UPS shipment for a MaxiCode: the constructor stores each of them
 * once, each is read back through its own getter, and nothing in the class changes or checks them
 * afterwards.
 */
package honeywell.printer;

/**
 * The values of a UPS shipment that a MaxiCode carries.
 */
public class UPSMessage
{
  private String m_ZipCode;
  private int m_CountryCode;
  private int m_ClassOfService;
  private String m_TrackingNumber;
  private String m_SCAC;
  private String m_ShipperNumber;
  /**
   * Kept as a plain int with no bounds, as are the package counts and the weight below.
   */
  private int m_JulianPickupDay;
  private String m_ShipmentID;
  private int m_CurrentPackage;
  private int m_TotalPackage;
  private int m_PackageWeight;
  private boolean m_ValidateAddress;
  private String m_ShipToAddr;
  private String m_ShipToCity;
  private String m_ShipToState;

  /**
   * Copies each argument into the field of the same name without any check, so null or empty
   * strings, negative numbers and a current package above the total all reach the getters
   * unchanged; any range rules have to be applied by whoever builds or reads the message.
   */
  public UPSMessage(String zipCode, int countryCode, int classOfService, String trackingNumber,
                    String SCAC, String shipperNumber, int julianPickupDay, String shipmentID, int currentPackage,
                    int totalPackage, int packageWeight, boolean validateAddress, String shipToAddr,
                    String shipToCity, String shipToState){
    m_ZipCode = zipCode;
    m_CountryCode = countryCode;
    m_ClassOfService = classOfService;
    m_TrackingNumber = trackingNumber;
    m_SCAC = SCAC;
    m_ShipperNumber = shipperNumber;
    m_JulianPickupDay = julianPickupDay;
    m_ShipmentID = shipmentID;
    m_CurrentPackage = currentPackage;
    m_TotalPackage = totalPackage;
    m_PackageWeight = packageWeight;
    m_ValidateAddress = validateAddress;
    m_ShipToAddr = shipToAddr;
    m_ShipToCity = shipToCity;
    m_ShipToState = shipToState;
  }

  public String getZipCode() { return m_ZipCode; }

  public int getCountryCode() { return m_CountryCode; }

  public int getClassOfService() { return m_ClassOfService; }

  public String getTrackingNumber() { return m_TrackingNumber; }

  public String getSCAC() { return m_SCAC; }

  public String getShipperNumber() { return m_ShipperNumber; }

  public int getJulianPickupDay() { return m_JulianPickupDay; }

  public String getShipmentID() { return m_ShipmentID; }

  public int getCurrentPackage() { return m_CurrentPackage; }

  public int getTotalPackage() { return m_TotalPackage; }

  public int getPackageWeight() { return m_PackageWeight; }

  public boolean getValidateAddress() { return m_ValidateAddress; }

  public String getShipToAddr() { return m_ShipToAddr; }

  public String getShipToCity() { return m_ShipToCity; }

  public String getShipToState() { return m_ShipToState; }
}
