/*
 * Collects text and barcode formatting settings, including placement, rotation, font size and
 * slant, scaling, inverse printing, and barcode type, size, ratio and human-readable text, each
 * filled with a default by the constructor. Most numeric setters check a fixed range and throw
 * IllegalArgumentException before storing, so a rejected call leaves the old value. A few setters
 * store any value. The nested enums turn placement and rotation into the integer codes returned by
 * getValue, and CharacterSet pairs a value string with a description.
 */
package honeywell.printer;

import honeywell.log.LogManager;

import java.util.Locale;
import java.util.logging.Logger;

public class ParametersFP extends Parameters {
    public static final String FP_FONT_DEFAULT = "Univers";

    private Alignment m_Alignment;
    private Rotation m_PrintDirection;
    private boolean m_isUnicode;
    private int m_FontSlant;
    private int m_FontSize;
    private int m_WidthToHeightRatio;
    private boolean m_invertedColor;
    private int m_HorizontalMultiplier;
    private int m_VerticalMultiplier;
    private DocumentFP.BarcodeType m_BarcodeType;
    private int m_BarFontOffset;
    private Alignment m_BarFontInsertPoint;
    private int m_BarFontVerticalInsertOffset;
    private int m_BarFontHorizontalInsertOffset;
    private boolean m_BarFontEnable;
    private int m_BarcodeEnlargement;
    private int m_BarcodeHeight;
    private boolean m_BarcodeCharacterExclusion;
    private int m_BarcodeHeightSeparator;
    private int m_BarcodeHeightOfEachRow;
    private char m_BarcodePaddingLinearAnd2D;
    private boolean m_Barcode2DHumanReadable;
    private BarRatioFP m_BarcodeRatio;
    /**
     * Shared PrinterSDK logger from LogManager. It stays at OFF until setLogEnabled(true), so by
     * default the log calls in the getters print nothing.
     */
    private Logger logger;

    /**
     * Every default sits inside its setter's allowed range, for example font size 12 within
     * 4–4163, ratio 100 within 1–1000 and padding '|' outside the digit range.
     */
    public ParametersFP() {
        m_Alignment = Alignment.Bottom_Left;
        m_PrintDirection = Rotation.Rotate_0;
        m_isUnicode = false;
        m_FontSlant = 0;
        m_FontSize = 12;
        m_WidthToHeightRatio = 100;
        m_invertedColor = false;
        m_HorizontalMultiplier = 1;
        m_VerticalMultiplier = 1;
        m_BarcodeType = DocumentFP.BarcodeType.DEFAULT;
        m_BarFontOffset = 6;
        m_BarFontInsertPoint = Alignment.Bottom_Left;
        m_BarFontVerticalInsertOffset = 0;
        m_BarFontHorizontalInsertOffset = 0;
        m_BarFontEnable = true;
        m_BarcodeEnlargement = 2;
        m_BarcodeHeight = 100;
        m_BarcodeCharacterExclusion = false;
        m_BarcodeHeightSeparator = 2;
        m_BarcodeHeightOfEachRow = 0;
        m_BarcodePaddingLinearAnd2D = '|';
        m_Barcode2DHumanReadable = true;
        // The default ratio is one narrow unit to three wide units.
        m_BarcodeRatio = BarRatioFP.of(1, 3);
        logger = LogManager.getLogManager().getLogger();
    }

    public Alignment getAlignment() {
        logger.info("getAlignment ");
        return m_Alignment;
    }

    /**
     * Null is rejected, so getAlignment never returns null.
     */
    public void setAlignment(Alignment alignment) {
        if (alignment == null) {
            throw new IllegalArgumentException("Parameter 'alignment' cannot be null.");
        }
        m_Alignment = alignment;
    }

    public Rotation getPrintDirection() {
        logger.info("getPrintDirection ");
        logger.fine("alex dep trai");
        return m_PrintDirection;
    }

    public void setPrintDirection(Rotation rotation) throws IllegalArgumentException {
        // Null is rejected, and the message calls the parameter printDirection.
        if (rotation == null) {
            throw new IllegalArgumentException("Parameter 'printDirection' cannot be null.");
        }
        m_PrintDirection = rotation;
    }

    public boolean getIsUnicode() {
        return m_isUnicode;
    }

    public void setIsUnicode(boolean value) {
        m_isUnicode = value;
    }

    public int getFontSlant() {
        return m_FontSlant;
    }


    public void setFontSlant(int value) {
        // Accepts 0 through 65 inclusive, so 66 and -1 throw.
        if (value > 65 || value < 0)
            throw new IllegalArgumentException("Parameter 'value' cannot be less than 0 or bigger than 65 degrees.");
        m_FontSlant = value;
    }

    public int getFontSize() {
        return m_FontSize;
    }

    public void setFontSize(int value) {
        // 0 is accepted as a special case beside 4–4163: 0 and 4 pass, while 1 to 3 and 4164
        // throw. The message calls the value fontHeight.
        if (value != 0 && (value < 4 || value > 4163)) {
            throw new IllegalArgumentException(
                    String.format(Locale.getDefault(),
                            "Parameter 'fontHeight' must be equal to 0 or between 4 - 4163. Value given was %1$s", value));
        }
        m_FontSize = value;
    }

    public int getWidthToHeightRatio() {
        return m_WidthToHeightRatio;
    }

    public void setWidthToHeightRatio(int value) {
        // Accepts 1–1000 inclusive, and the message calls the value fontWidth.
        if (value < 1 || value > 1000) {
            throw new IllegalArgumentException(
                    String.format(Locale.getDefault(),
                            "Parameter 'fontWidth' must be between 1 - 1000. Value given was %1$s", value));
        }
        m_WidthToHeightRatio = value;
    }

    public boolean isInverse() {
        return m_invertedColor;
    }

    public void setInverse(boolean value) {
        m_invertedColor = value;
    }

    @Override
    public int getHorizontalMultiplier() {
        return m_HorizontalMultiplier;
    }

    public void setHorizontalMultiplier(int value) {
        // Accepts 1–4 inclusive, the same range as setVerticalMultiplier.
        if (value < 1 || value > 4)
            throw new IllegalArgumentException("Parameter 'value' cannot be less than 1 or bigger than 4.");
        m_HorizontalMultiplier = value;
    }

    @Override
    public int getVerticalMultiplier() {
        return m_VerticalMultiplier;
    }

    public void setVerticalMultiplier(int value) {
        if (value < 1 || value > 4)
            throw new IllegalArgumentException("Parameter 'value' cannot be less than 1 or bigger than 4.");
        m_VerticalMultiplier = value;
    }

    public DocumentFP.BarcodeType getBarcodeType() {
        return m_BarcodeType;
    }

    /**
     * Stores the value as given, null included.
     */
    public void setBarcodeType(DocumentFP.BarcodeType barcodeType) {
        this.m_BarcodeType = barcodeType;
    }

    public int getBarFontOffset() {
        return m_BarFontOffset;
    }

    public void setBarFontOffset(int barFontOffset) {
        // Negative values throw, and zero is allowed.
        if (barFontOffset < 0) {
            throw new IllegalArgumentException("Parameter Barcode Font Distance cannot be less than 0.");
        }
        m_BarFontOffset = barFontOffset;
    }

    public Alignment getBarFontInsertPoint() {
        return m_BarFontInsertPoint;
    }

    /**
     * Stores any value, null included, because it has none of setAlignment's checks.
     */
    public void setBarFontInsertPoint(Alignment barFontInsertPoint) {
        m_BarFontInsertPoint = barFontInsertPoint;
    }

    public int getBarFontVerticalInsertOffset() {
        return m_BarFontVerticalInsertOffset;
    }

    public void setBarFontVerticalInsertOffset(int barFontVerticalInsertOffset) {
        if (barFontVerticalInsertOffset < 0) {
            throw new IllegalArgumentException("Parameter vertical offset value cannot be less than 0.");
        }
        m_BarFontVerticalInsertOffset = barFontVerticalInsertOffset;
    }

    public void setBarFontHorizontalInsertOffset(int value) {
        if (value < 0)
            throw new IllegalArgumentException("Parameter 'value' cannot be less than 0.");
        m_BarFontHorizontalInsertOffset = value;
    }

    public int getBarFontHorizontalInsertOffset() {
        return m_BarFontHorizontalInsertOffset;
    }

    public boolean isBarFontEnable() {
        return m_BarFontEnable;
    }

    public void setBarFontEnable(boolean barFontEnable) {
        m_BarFontEnable = barFontEnable;
    }

    public int getBarcodeEnlargement() {
        return m_BarcodeEnlargement;
    }

    public void setBarcodeEnlargement(int barcodeEnlargement) {
        // Accepts 0–128 inclusive.
        if (barcodeEnlargement < 0 || barcodeEnlargement > 128) {
            throw new IllegalArgumentException("Parameter BarcodeEnlargement cannot be less than 0 or bigger than 128.");
        }
        m_BarcodeEnlargement = barcodeEnlargement;
    }

    public int getBarCodeHeight() {
        return m_BarcodeHeight;
    }

    public void setBarCodeHeight(int barCodeHeight) {
        if (barCodeHeight < 0) {
            throw new IllegalArgumentException("Parameter Barcode Height cannot be less than 0.");
        }
        m_BarcodeHeight = barCodeHeight;
    }

    public boolean isBarcodeCharacterExclusion() {
        return m_BarcodeCharacterExclusion;
    }

    public void setBarcodeCharacterExclusion(boolean barcodeCharacterExclusion) {
        m_BarcodeCharacterExclusion = barcodeCharacterExclusion;
    }

    public int getBarcodeHeightSeparator() {
        return m_BarcodeHeightSeparator;
    }

    /**
     * Not range-checked, so any int, including a negative one, is stored, as in
     * setBarcodeHeightOfEachRow.
     */
    public void setBarcodeHeightSeparator(int barcodeHeightSeparator) {
        this.m_BarcodeHeightSeparator = barcodeHeightSeparator;
    }

    public int getBarcodeHeightOfEachRow() {
        return m_BarcodeHeightOfEachRow;
    }

    public void setBarcodeHeightOfEachRow(int barcodeHeightOfEachRow) {
        this.m_BarcodeHeightOfEachRow = barcodeHeightOfEachRow;
    }

    public char getBarcodePaddingLinearAnd2D() {
        return m_BarcodePaddingLinearAnd2D;
    }

    public void setBarcodePaddingLinearAnd2D(char paddingChar) {
        // digits '0'-'9' are not allowed as padding
        if (paddingChar < 2 || (paddingChar >= 0x30 && paddingChar <= 0x39) || paddingChar > 0xFF) {
            throw new IllegalArgumentException("Parameter 'paddingChar' must in range 2-47 and 58-255");
        }
        m_BarcodePaddingLinearAnd2D = paddingChar;
    }

    public boolean isBarcode2DHumanReadable() {
        return m_Barcode2DHumanReadable;
    }

    public void setBarcode2DHumanReadable(boolean barcode2DHumanReadable) {
        m_Barcode2DHumanReadable = barcode2DHumanReadable;
    }

    /**
     * Null is rejected. The caller's object is stored as is, so later calls to its setters change
     * this setting too, and getBarcodeRatio returns that same object.
     */
    public void setBarcodeRatio(BarRatioFP ratio) {
        if (ratio == null) {
            throw new IllegalArgumentException("Parameter 'ratio' must be not null");
        }
        this.m_BarcodeRatio = ratio;
    }

    public BarRatioFP getBarcodeRatio() {
        return m_BarcodeRatio;
    }

    /**
     * The codes follow a numeric-keypad layout: the top row is 7, 8, 9, the middle row 4, 5, 6 and
     * the bottom row 1, 2, 3, left to right.
     */
    public enum Alignment {
        Top_Left(7),
        Middle_Left(4),
        Bottom_Left(1),
        Top_Center(8),
        Middle_Center(5),
        Bottom_Center(2),
        Top_Right(9),
        Middle_Right(6),
        Bottom_Right(3);

        private int intValue;

        Alignment(int value) {
            this.intValue = value;
        }

        public int getValue() {
            return intValue;
        }
    }

    /**
     * Both fields are set only in the constructor, so an instance never changes.
     */
    public static class CharacterSet {
        private String value;
        private String description;

        public CharacterSet(String value, String description) {
            this.value = value;
            this.description = description;
        }

        public String getValue() {
            return value;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * getValue returns a sequence code from 1 to 4, not degrees, so Rotate_90 gives 2.
     */
    public enum Rotation {
        Rotate_0(1),
        Rotate_90(2),
        Rotate_180(3),
        Rotate_270(4);

        private int angle;

        private Rotation(int value) {
            this.angle = value;
        }

        public int getValue() {
            return angle;
        }
    }
}
