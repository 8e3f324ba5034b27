/*
 * Builds a printer command stream by appending text commands, and some binary payloads, to the
 * inherited buffer m_Document. Most write methods follow one path: they check the row and column
 * (0 to 9999), add the row and column offsets, and get a layout prefix from parameterString. They
 * then append one "PP row,col:" line through addNewCommand, which puts CRLF between commands.
 * Images are turned into 1-bit BMP bytes by convertTo1BPP and follow a command that states their
 * byte count. printDocument adds the quantity command, and getDocumentData returns the buffer with
 * a final CRLF. Offsets are read when each command is written, so set them before the writes they
 * should shift.
 */
package honeywell.printer;

import honeywell.log.LogManager;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.StringUtils;
import org.imgscalr.Scalr;

/**
 * Relies on members of Document that are not declared here: the m_Document buffer, addToDoc, the
 * EOL table, getDefaultFont and the static matches helper used by every character-set check below.
 */
public class DocumentFP extends Document {

    /**
     * Separates the parts of one command line. parameterString also ends each fragment with it, so
     * a caller can append the final verb directly, as in "PP 10,20:ALIGN 1:DIR 1:...PT ...".
     */
    private static final String EOC = ":";
    /**
     * Wraps text, names and barcode ids in double quotes. The quoted value is inserted exactly as
     * given, so any quote inside it reaches the printer unchanged.
     */
    private static final char SQ = '"';
    private static final char EQ = '"';
    /**
     * Anchored and needs at least one digit, so an empty string never matches. It is used by the
     * EAN, UPC, composite, CODE128C and USPS4CB checks.
     */
    private static final String REGEX_ONLY_DIGITS = "^[0-9]+$";

    /**
     * The number held by each level is written as the last BARSET field of a QR code. L gives 1, M
     * gives 2, Q gives 3 and H gives 4.
     */
    public enum QRCodeLevel {
        L(1),
        M(2),
        Q(3),
        H(4);

        private int level;

        QRCodeLevel(int value){
            this.level = value;
        }
        public int getValue() { return this.level; }
    }

    /**
     * Each constant's name, obtained through toString(), is written verbatim into BT and BARSET
     * commands, so renaming a constant changes the bytes sent. writeBarCode has dedicated handling
     * for only some constants and sends the rest down the generic BARSET path.
     */
    public enum BarcodeType {
        DEFAULT,
        CODE39,
        CODE39A,
        CODE39C,
        CODE128,
        CODE128A,
        CODE128B,
        CODE128C,
        QRCODE,
        PDF417,
        MICROPDF417,
        EAN8,
        EAN13,
        EAN128,
        EAN128A,
        EAN128B,
        EAN128C,
        UPCA,
        UPCE,
        EAN8_CC,
        EAN13_CC,
        EAN128_CCC,
        EAN128_CCAB,
        UPCA_CC,
        UPCE_CC,
        DATAMATRIX,
        RSS14,
        RSS14T,
        RSS14S,
        RSS14SO,
        RSS14L,
        RSS14E,
        RSS14ES,
        INT2OF5,
        INT2OF5C,
        CODABAR,
        CODE11,
        CODE16K,
        CODE49,
        CODE93,
        DUN,
        ADDON5,
        C2OF5IND,
        C2OF5INDC,
        MSI,
        PLANET,
        PLESSEY,
        POSTNET,
        C2OF5,
        ADDON2,
        SCCADDON,
        DOTCODE,
        GRIDMATRIX,
        HIBC39,
        HIBC128,
        ISBT128,
        USPS4CB,
        MAXICODE,
        INT2OF5A,
        UCC128,
        UPCSCC,
        AZTEC;

    }

    /**
     * Added to a validated row or column each time a command is written. Changing an offset later
     * does not move commands already in the buffer.
     */
    private int m_RowOffset = 0;
    private int m_ColumnOffset = 0;
    /**
     * Starts at 1. printDocument reads it at the moment it is called.
     */
    private int m_PrintQuantity = 1;
    private LogManager log = LogManager.getLogManager();

    public int getRowOffset() {
        return m_RowOffset;
    }

    /**
     * Accepts only 0 to 9999. A rejected value leaves the previous offset in place, because the
     * exception is thrown before the assignment.
     */
    public void setRowOffset(int value) {
        log.fine("setRowOffset with value: " + value);
        if (value < 0 || value > 9999) {
            throw new java.lang.IllegalArgumentException("Parameter 'rowOffset' must be between 0 to 9999");
        }

        m_RowOffset = value;
    }

    public int getColumnOffset() {
        return m_ColumnOffset;
    }

    /**
     * Same 0 to 9999 rule as the row offset. The check is made before the assignment, so a failed
     * call changes nothing.
     */
    public void setColumnOffset(int value) {
        log.fine("setColumnOffset with value: " + value);
        if (value < 0 || value > 9999) {
            throw new java.lang.IllegalArgumentException("Parameter 'columnOffset' must be between 0 to 9999");
        }
        m_ColumnOffset = value;
    }


    public int getPrintQuantity() {
        return m_PrintQuantity;
    }

    /**
     * Zero and negative values are rejected. There is no upper bound.
     */
    public void setPrintQuantity(int value) {
        log.fine("setPrintQuantity with value: " + value);
        if (value < 1) {
            throw new java.lang.IllegalArgumentException("Parameter 'printQuantity' must be bigger than 0");
        }
        m_PrintQuantity = value;
    }

    /**
     * The log line decodes the buffer as UTF-8 only for display. The returned array is a fresh
     * copy of m_Document followed by CRLF, and m_Document itself is not modified, so repeated
     * calls give the same bytes until more commands are added.
     */
    @Override
    public byte[] getDocumentData() {
        log.info("DocumentFP::getDocumentData");
        try {
            log.info(m_Document.toString("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            log.info("UnsupportedEncodingException for accessing m_Document");
        }

        ByteArrayOutputStream docs = new ByteArrayOutputStream();
        addToDoc(docs, m_Document.toByteArray());
        addToDoc(docs, "\r\n");
        return docs.toByteArray();
    }

    public void printDocument() {
        log.info("DocumentFP::printDocument");
        // With a quantity of 3 this produces "\r\nPF 3". addNewCommand adds its own CRLF in front
        // when the buffer already holds data, so the PF text always starts on a new line.
        String prntStr = "\r\nPF " + getPrintQuantity();
        addNewCommand(m_Document, prntStr);
    }

    /**
     * Add text to document.
     *
     * @param textString The text to be printed.
     * @param row        The starting row.
     * @param column     The starting column.
     */
    public void writeText(String textString, int row, int column) {
        // Uses a freshly constructed ParametersFP, so whatever that class defaults to (font,
        // alignment, direction) applies.
        writeText(textString, row, column, new ParametersFP());
    }

    /**
     * Add text to document.
     *
     * @param textString The text to be printed.
     * @param row        The starting row.
     * @param column     The starting column.
     * @param parameters The text formatting parameters.
     */
    public void writeText(String textString, int row, int column, ParametersFP parameters) {
        // The position is checked before offsets are added. The 0 to 9999 limits apply to the
        // caller's values, and the emitted coordinate can reach 19998 once an offset is added.
        log.fine("writeText with text:' " + textString + " 'on row: " + row + ", column: " + column);
        ValidatePosition(row, column);

        if (StringUtils.isEmpty(textString)) {
            throw new IllegalArgumentException("Parameter 'textString' was null or empty");
        }

        if (parameters == null) {
            throw new IllegalArgumentException("Parameter 'parameters' was null.");
        }

        int rowWithOffset = getRowWithOffset(row);
        int columnWithOffset = getColumnWithOffset(column);

        // The "1" argument is not read for the General type. General emits optional NASC, then
        // ALIGN, DIR, INVIMAGE or NORIMAGE, and FONT, each ending in ":".
        String paramStr = parameterString("1", parameters, PrintingType.General);
        // Example: row 10, column 20, row offset 5, column offset 0 and text Hi give "PP 15,20:"
        // followed by the parameter fragment and then "PT \"Hi\"".
        String cmd = "PP " + rowWithOffset + "," + columnWithOffset + EOC + paramStr + "PT " + SQ + textString + SQ;

        addNewCommand(m_Document, cmd);
    }

    /**
     * Add text to document.
     *
     * @param data       data to be printed.
     * @param row        The starting row.
     * @param column     The starting column.
     * @param parameters The text formatting parameters.
     */
    public void writeText(byte[] data, int row, int column, ParametersFP parameters) {
        // Same command as the String overload, but the payload stays as raw bytes, so text in an
        // encoding other than the platform default is not re-encoded.
        ValidatePosition(row, column);

        // A null array fails here with NullPointerException from data.length. An empty array gets
        // the IllegalArgumentException.
        if (data.length == 0) {
            throw new IllegalArgumentException("Parameter 'textString' was null or empty");
        }

        if (parameters == null) {
            throw new IllegalArgumentException("Parameter 'parameters' was null.");
        }

        int rowWithOffset = getRowWithOffset(row);
        int columnWithOffset = getColumnWithOffset(column);

        String paramStr = parameterString("1", parameters, PrintingType.General);
        StringBuilder stb = new StringBuilder();
        stb.append("PP ");
        stb.append(rowWithOffset);
        stb.append(",");
        stb.append(columnWithOffset);
        stb.append(EOC);
        stb.append(paramStr);
        stb.append("PT ");
        stb.append(SQ);
        String cmd = stb.toString();

        // The CRLF is added by hand because addNewCommand only takes a String. It follows the same
        // rule: a separator only when the buffer is not empty, so the document never starts with a
        // blank line.
        if (m_Document.size() > 0) {
            addToDoc(m_Document, "\r\n");
        }

        // Only the command prefix goes through getBytes with the platform default charset. The
        // payload bytes follow unchanged and are closed by the quote byte.
        addToDoc(m_Document, cmd.getBytes());
        addToDoc(m_Document, data);
        addToDoc(m_Document, Character.toString(SQ).getBytes());
    }


    /**
     * FIT_EXACT forces exactly newW by newH and ignores the source aspect ratio. BALANCED selects
     * Scalr's middle-quality scaling method.
     */
    private BufferedImage resizeBufferedImage(BufferedImage image, int newW, int newH) throws Exception {
        return Scalr.resize(image, Scalr.Method.BALANCED, Scalr.Mode.FIT_EXACT, newW, newH);
    }

    /**
     * Add an image stored on printer to document.
     *
     * @param imageName  The image
     * @param row        The starting row.
     * @param column     The starting column.
     * @param parameters The image formatting parameters.
     */
    public void writeImageStored(String imageName, int row, int column, ParametersFP parameters) {
        // Refers to an image by name instead of sending pixel data, so no bitmap conversion or
        // length count is involved here.
        log.fine("writeImageStored with imageName: " + imageName + " row: " + row + ", column: " + column);
        ValidatePosition(row, column);

        if (StringUtils.isEmpty(imageName)) {
            throw new IllegalArgumentException("Parameter 'imageName' was null or empty");
        }

        int rowWithOffset = getRowWithOffset(row);
        int columnWithOffset = getColumnWithOffset(column);
        // The "Y" id is not read for the Image type. The fragment gets ALIGN, DIR, MAG (vertical
        // then horizontal multiplier) and INVIMAGE or NORIMAGE, but no FONT or NASC.
        String paramStr = parameterString("Y", parameters, PrintingType.Image);
        String cmd = "PP " + rowWithOffset + "," + columnWithOffset + EOC + paramStr + "PM " + SQ + imageName + SQ;

        addNewCommand(m_Document, cmd);
    }


    /**
     * Add an image to document, resized to the given size.
     *
     * @param row    The starting row.
     * @param column The starting column.
     * @param width  width to be convert, -1 keeps the image width
     * @param height height to be convert, -1 keeps the image height
     */
    public void writeImage(BufferedImage image, int row, int column, int width, int height, ParametersFP parameters) throws Exception {
        // A value of -1 keeps the source size for that axis only. Example: a 400x300 image with
        // width 200 and height -1 is resized to 200x300, which stretches it because FIT_EXACT does
        // not keep proportions.
        if (width == -1) {
            width = image.getWidth();
        }

        if (height == -1) {
            height = image.getHeight();
        }
        BufferedImage resizedImage = resizeBufferedImage(image, width, height);

        // The grey threshold is fixed at 128 for this entry point. Callers cannot pick another
        // cutoff, because the overload that takes one is private.
        writeImage(resizedImage, 128, row, column, parameters);
    }

    /**
     * Add an image to document.
     *
     * @param image            The image.
     * @param darknessThrehold the level of grey that determines black or white in a 1BPP image.  The Select values are 0-255.
     * @param row              The starting row.
     * @param column           The starting column.
     */
    private void writeImage(BufferedImage image, int darknessThrehold, int row, int column, ParametersFP parameters) throws Exception {
        // The null checks here come after the public overload has already used the image, so they
        // guard only direct internal calls.
        log.fine("writeImage with darknessThreshold: " + darknessThrehold + " row: " + row + ",column: " + column);
        if (image == null) {
            throw new IllegalArgumentException("Parameter 'imageObject' was null.");
        }

        if (parameters == null) {
            throw new IllegalArgumentException("Parameter 'parameters' was null.");
        }

        // The range 0 to 255 matches the 8-bit channel values compared in convertTo1BPP.
        if (darknessThrehold < 0 || darknessThrehold > 255) {
            throw new IllegalArgumentException("Parameter 'darknessThreshold' was invalid.  Value must be between 0 - 255.");
        }
        // The bitmap built by convertTo1BPP goes straight to the byte-array writer, tagged as
        // BMPFlipped_8Bit.
        writeImage(convertTo1BPP(image, darknessThrehold), ImageType.BMPFlipped_8Bit, row, column, parameters);
    }

    private void writeImage(byte[] imageData, ImageType type, int row, int column, ParametersFP parameters) throws Exception {
        ValidatePosition(row, column);
        if (imageData == null) {
            throw new IllegalArgumentException("Parameter 'imageData' was null.");
        }

        if (parameters == null) {
            throw new IllegalArgumentException("Parameter 'parameters' was null.");
        }
        // Offsets are applied after validation, as in the text writers.
        int rowWithOffset = getRowWithOffset(row);
        int columnWithOffset = getColumnWithOffset(column);
        String paramStr = parameterString("Y", parameters, PrintingType.Image);

        // The count written after PRBUF must equal the number of payload bytes appended below.
        // Both come from the same array here, so they cannot drift apart.
        int imageLength = imageData.length;

        // Example: a 50x10 bitmap has 8 bytes per row, so the file is 62 + 80 = 142 bytes and the
        // command ends in "PRBUF 142".
        String printStr = "PP " + rowWithOffset + "," + columnWithOffset + EOC + paramStr + "PRBUF " + imageLength;

        addNewCommand(m_Document, printStr);
        // The first entry of the inherited EOL table ends the command text before the binary
        // payload starts. The payload itself gets no trailing separator, so the next command's
        // leading CRLF follows it directly.
        addToDoc(m_Document, EOL[0]);
        addToDoc(m_Document, imageData);
    }


    /**
     * Decodes encoded image bytes, resizes them and converts them to a 1-bit BMP, unlike the
     * five-argument overload, which sends the bytes as they are.
     */
    public void writeImageRaw(byte[] image, ImageType type, int row, int column, int width, int height, ParametersFP parameters) throws Exception {
        ValidatePosition(row, column);
        if (image == null) {
            throw new IllegalArgumentException("Parameter 'imageData' was null.");
        }

        if (parameters == null) {
            throw new IllegalArgumentException("Parameter 'parameters' was null.");
        }
        StringBuilder stb = new StringBuilder();

        // ImageIO.read returns null when no installed reader recognises the bytes. In that case
        // the getWidth call below throws NullPointerException.
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(image));

        // A value of -1 keeps that dimension of the decoded image, the same rule as the public
        // writeImage.
        if (width == -1) {
            width = img.getWidth();
        }

        if (height == -1) {
            height = img.getHeight();
        }

        BufferedImage resizeImg = resizeBufferedImage(img, width, height);
        System.out.println(resizeImg.getWidth());
        System.out.println(resizeImg.getHeight());
        img = resizeImg;
        // Uses the same fixed threshold of 128 as writeImage, so the two paths give identical
        // bitmaps for the same picture and size.
        byte[] imageData = convertTo1BPP(img, 128);

        stb.append("PP ");
        stb.append(getRowWithOffset(row));
        stb.append(",");
        stb.append(getColumnWithOffset(column));
        stb.append(EOC);
        stb.append(parameterString("Y", parameters, PrintingType.Image));
        stb.append("PRBUF ");
        stb.append(imageData.length);

        // Assembles the same "PP ...:...PRBUF n" line as the private writeImage, followed by the
        // EOL entry and the bitmap bytes.
        addNewCommand(m_Document, stb.toString());
        addToDoc(m_Document, EOL[0]);
        addToDoc(m_Document, imageData);
    }

    /**
     * No decoding or conversion takes place: imageData is sent byte for byte, and its length
     * becomes the PRBUF count.
     */
    public void writeImageRaw(byte[] imageData, ImageType type, int row, int column, ParametersFP parameters) throws Exception {
        ValidatePosition(row, column);
        if (imageData == null) {
            throw new IllegalArgumentException("Parameter 'imageData' was null.");
        }

        if (parameters == null) {
            throw new IllegalArgumentException("Parameter 'parameters' was null.");
        }
        int rowWithOffset = getRowWithOffset(row);
        int columnWithOffset = getColumnWithOffset(column);
        String paramStr = parameterString("Y", parameters, PrintingType.Image);

        int imageLength = imageData.length;

        String printStr = "PP " + rowWithOffset + "," + columnWithOffset + EOC + paramStr + "PRBUF " + imageLength;

        addNewCommand(m_Document, printStr);
        addToDoc(m_Document, EOL[0]);
        addToDoc(m_Document, imageData);
    }

    /**
     * Generate and write barcode to the specified position.
     *
     * @param barcodeType The barcode type
     * @param textString  the value to be encoded in the barcode
     * @param row         The starting row.
     * @param column      The starting column.
     * @param parameters  Barcode parameters
     */
    public void writeBarCode(BarcodeType barcodeType, String textString, int row, int column, ParametersFP parameters) {
        // The log line prints textString before any null check.
        log.fine("writeBarCode with BarcodeType: " + barcodeType + ",textString: '" + textString + "' ', row: " + row + ", column: " + column);
        // Routes each type to its validating writer. Types with no case of their own, such as
        // PDF417, DATAMATRIX, AZTEC or MAXICODE, reach the generic BARSET built from the bar
        // ratio, enlargement and height. Their dedicated public methods must be called directly to
        // get type-specific options.
        switch (barcodeType) {
            case CODE39:
            case CODE39C:
            case CODE39A:
                writeBarCode39Internal(barcodeType, textString, row, column, parameters);
                break;
            case CODE128:
            case CODE128A:
            case CODE128B:
            case CODE128C:
                writeBarCode128Internal(barcodeType, textString, row, column, parameters);
                break;
            case EAN8:
                writeBarCodeEAN8(textString, row, column, parameters);
                break;
            case EAN8_CC:
                writeBarCodeEAN8CC(textString, row, column, parameters);
                break;
            case EAN13:
                writeBarCodeEAN13(textString, row, column, parameters);
                break;
            case EAN13_CC:
                writeBarCodeEAN13CC(textString, row, column, parameters);
                break;
            case EAN128:
            case EAN128A:
            case EAN128B:
            case EAN128C:
                writeBarCodeEAN128(barcodeType, textString, row, column, parameters);
                break;
            case EAN128_CCAB:
                writeBarCodeEAN128CCAB(textString, row, column, parameters);
                break;
            case EAN128_CCC:
                // The composite column count is passed as 0 here. Callers who need another value
                // have no public route, because writeBarCodeEAN128CCC is private.
                writeBarCodeEAN128CCC(textString, 0, row, column, parameters);
                break;
            case QRCODE:
                // Defaults for the dispatcher path: model 1, error level M and element width 2.
                writeBarCodeQRCode(textString, row, column, 1, QRCodeLevel.M, 2, parameters);
                break;
            case UPCA:
                writeBarcodeUPCA(textString, row, column, parameters);
                break;
            case UPCE:
                writeBarcodeUPCE(textString, row, column, parameters);
                break;
            case UPCA_CC:
                writeBarCodeUPCACC(textString, row, column, parameters);
                break;
            case UPCE_CC:
                writeBarCodeUPCECC(textString, row, column, parameters);
                break;
            case RSS14:
            case RSS14E:
            case RSS14ES:
            case RSS14L:
            case RSS14S:
            case RSS14T:
            case RSS14SO:
                writeBarCodeRss14(barcodeType, textString, row, column, parameters);
                break;
            default:
                writeBarCodeInternal(barcodeType, textString, row, column, parameters);
                break;
        }

    }

    /**
     * Write QR Code Internal
     *
     * @param textString
     * @param row
     * @param column
     * @param qrCodeModel
     * @param errorLevel
     * @param elementWidth
     * @param parameters
     */

    public void writeBarCodeQRCode(String textString, int row, int column, int qrCodeModel, QRCodeLevel errorLevel, int elementWidth, ParametersFP parameters) {
        // Builds a BT plus BARSET #4 fragment. The generic bar-ratio BARSET is therefore not
        // emitted, although BARMAG and BF from parameterString still are.
        log.info("DocumentFP::writeBarCodeQRCode");
        // Only models 1 and 2 are accepted. Other values fail before any text is validated.
        if (qrCodeModel != 1 && qrCodeModel != 2) {
            throw new IllegalArgumentException("Parameter 'qrCodeModel' must be 1 or 2." +
                    "Value given was " + qrCodeModel);
        }

        // Accepts 1 to 127 inclusive, so 0 and 128 are both rejected.
        if ((elementWidth > 127) || (elementWidth < 1)) {
            throw new IllegalArgumentException("Parameter 'elementSize' must be in range from 1 to 127. Value given was " + elementWidth);
        }

        String barcodeId = BarcodeType.QRCODE.toString();
        // A null errorLevel throws NullPointerException here.
        int errorCorrection = errorLevel.getValue();
        // Example: element width 2, model 1 and level M produce "BT \"QRCODE\":BARSET #4,2,1,2".
        writeBarCodeInternal(BarcodeType.QRCODE.toString(), textString, row, column, parameters,
                "BT " + SQ + barcodeId + SQ + EOC + "BARSET #4," + elementWidth + "," + qrCodeModel + "," + errorCorrection);
    }

    /**
     * Write PDF 417
     *
     * @param textString
     * @param stackingValue
     * @param securityLevel
     * @param columns
     * @param rows
     * @param aspectRatio
     * @param rowHeight
     * @param row
     * @param column
     * @param parameters
     */
    public void writeBarCodePDF417(String textString, boolean stackingValue, int securityLevel, int columns, int rows, int rowHeight, int aspectRatio, int row,
                                   int column, ParametersFP parameters) {
        log.info("DocumentFP::writeBarCodePDF417");

        // parameters is dereferenced here before writeBarCodeInternal's null check, so a null
        // argument throws NullPointerException instead of IllegalArgumentException.
        if (parameters.getBarcodeEnlargement() < 2 || parameters.getBarcodeEnlargement() > 128) {
            throw new IllegalArgumentException("Parameter 'BarcodeEnlargement' in ParametersFP must be in range from 2 to 128. Value given was " + parameters.getBarcodeEnlargement());
        }

        // Security level is limited to 1 to 5. columns, rows, rowHeight and aspectRatio are passed
        // through without range checks.
        if (securityLevel < 1 || securityLevel > 5) {
            throw new IllegalArgumentException("Parameter 'securityLevel' must be from 1 to 5.");
        }

        StringBuilder str = new StringBuilder();
        // Unlike most specialised writers, this fragment has no BT prefix and names the type
        // inside BARSET. It carries eleven fields, in this order: wide bar, narrow bar,
        // enlargement, height, security, columns, rows, row height, aspect ratio, stacking flag.
        str.append("BARSET " + SQ + BarcodeType.PDF417.toString() + SQ + ","
                + parameters.getBarcodeRatio().getWideBar() + "," + parameters.getBarcodeRatio().getNarrowBar()
                + "," + parameters.getBarcodeEnlargement() + "," + parameters.getBarCodeHeight() + ","
                + securityLevel + "," + columns + "," + rows + "," + rowHeight + "," + aspectRatio + "," + (stackingValue ? "1" : "0"));

        writeBarCodeInternal(BarcodeType.PDF417.toString(), textString, row, column, parameters, str.toString());
    }


    /**
     * Write Micro PDF417
     *
     * @param textString
     * @param width
     * @param height
     * @param dataRows
     * @param dataCols
     * @param row
     * @param column
     * @param parameters
     */
    public void writeBarCodeMicroPDF417(String textString, int width, int height, int dataRows, int dataCols, int row, int column, ParametersFP parameters) {
        log.info("DocumentFP::writeBarCodeMicroPDF417");

        // Width is limited to 1 to 21 and height to 1 to 127, and both are checked before the data
        // rows and columns.
        if (width < 1 || width > 21) {
            throw new IllegalArgumentException("Parameter 'width' must be in range 1-21." + " Value given was " + width);
        }

        if (height < 1 || height > 127) {
            throw new IllegalArgumentException("Parameter 'height' must be in range 1-127." + " Value given was " + height);
        }

        // Zero is a separate allowed value. Any other data row count must lie in 4 to 44, so 3 and
        // 45 fail while 0 passes.
        if (dataRows != 0) {
            if (dataRows < 4 || dataRows > 44) {
                throw new IllegalArgumentException("Parameter 'dataRows' must be 0 or between 4-44." + " Value given was " + dataRows);
            }
        }

        if (dataCols < 0 || dataCols > 4) {
            throw new IllegalArgumentException("Parameter 'dataCols' must be between 0-4." + " Value given was " + dataCols);
        }

        String barcodeId = BarcodeType.MICROPDF417.toString();
        // The same constant 1 fills three consecutive BARSET fields between height and data rows.
        int multiplier = 1;
        writeBarCodeInternal(BarcodeType.MICROPDF417.toString(), textString, row, column, parameters,
                "BT " + SQ + barcodeId + SQ + EOC + "BARSET #4," + width + "," + height + "," + multiplier + "," + multiplier + "," + multiplier + "," + dataRows + "," + dataCols);
    }

    private void writeBarCode39Internal(BarcodeType barcodeType, String textString, int row, int column, ParametersFP parameters) {
        log.info("DocumentFP::writeBarCode39Internal");
        // Only CODE39 and CODE39C are checked against the Code 39 set. CODE39A skips the character
        // check and goes straight to the ratio rule.
        if ((barcodeType.equals(BarcodeType.CODE39) || barcodeType.equals(BarcodeType.CODE39C))
                && !Document.matches(textString, "^[A-Z0-9 \\.\\-\\*\\$\\/\\+%]+$")) {
            throw new IllegalArgumentException("Parameter 'textString' in Barcode39 should only include Code 39 characters," + " include A-Z, 0-9 and special characters . - * $ / + %");
        }

        // The float cast keeps the fraction. With wide 5 and narrow 2 the ratio is 2.5, not 2.
        float ratio = (float) parameters.getBarcodeRatio().getWideBar() / parameters.getBarcodeRatio().getNarrowBar();

        // Example: enlargement 1 with narrow 2 gives 2 dots, under 4. Wide 4 then gives a ratio of
        // 2.0 and is rejected, while wide 5 gives 2.5 and passes. With enlargement 2 the product
        // is 4 and the ratio is not checked.
        if ((parameters.getBarcodeEnlargement() * parameters.getBarcodeRatio().getNarrowBar()) < 4) {
            if (ratio <= 2.25) {
                throw new IllegalArgumentException("Barcode39 must have BarRatio be larger than 2.25:1 if narrow element is less than 4 dots in wide");
            }
        }

        // Goes through the generic BARSET, which is built from the same ratio checked above.
        writeBarCodeInternal(barcodeType, textString, row, column, parameters);
    }

    private void writeBarCode128Internal(BarcodeType barcodeType, String textString, int row, int column, ParametersFP parameters) {
        log.info("DocumentFP::writeBarCode128Internal");
        // Each subtype has its own allowed set, CODE128A upper case only and CODE128B adding lower
        // case. Plain CODE128 has no content check at all.
        if (barcodeType.equals(BarcodeType.CODE128A) && !Document.matches(textString, "^[A-Z0-9 \\!\\\"#\\$%&'\\(\\)\\*\\+,-\\.:;\\<\\=\\>\\?@/]+$")) {
            throw new IllegalArgumentException("Parameter 'textString' in Barcode128A should only include ASCII characters 00 to 95" +
                    " (0\u20139, A\u2013Z and control codes), special characters, and FNC 1\u20134.");
        }

        if (barcodeType.equals(BarcodeType.CODE128B) && !Document.matches(textString, "^[A-Z0-9a-z \\!\\\"#\\$%&'\\(\\)\\*\\+,-\\.:;\\<\\=\\>\\?@/]+$")) {
            throw new IllegalArgumentException("Parameter 'textString' in Barcode128B should only include ASCII characters 32 to 127" +
                    " (0\u20139, A\u2013Z, a\u2013z), special characters, and FNC 1\u20134");
        }

        // CODE128C accepts only digits, through the shared anchored pattern.
        if (barcodeType.equals(BarcodeType.CODE128C) && !Document.matches(textString, REGEX_ONLY_DIGITS)) {
            throw new IllegalArgumentException("Parameter 'textString' in Barcode128A should only include ASCII 00\u201399 and FNC1.");
        }
        StringBuilder barset = new StringBuilder();
        // The transmit field is fixed at 1.
        int transmitID = 1;
        barset.append("BT ");
        barset.append(SQ);
        barset.append(barcodeType.toString());
        barset.append(SQ);
        barset.append(EOC);
        barset.append("BARSET #4");
        barset.append(",");
        barset.append(parameters.getBarcodeEnlargement());
        barset.append(",");
        barset.append(parameters.getBarCodeHeight());
        barset.append(",");
        barset.append(transmitID);
        barset.append(",");
        // The flag is inverted: exclusion true writes 0 and false writes 1.
        barset.append(parameters.isBarcodeCharacterExclusion() ? "0" : "1"); //disable if isBarcodeCharacterExclusion = true
        writeBarCodeInternal(barcodeType.toString(), textString, row, column, parameters, barset.toString());
    }

    /**
     * An empty specificBarSet tells parameterString to build the generic BARSET from the type
     * name, the bar ratio, the enlargement and the height.
     */
    private void writeBarCodeInternal(BarcodeType barcodeType, String textString, int row, int column, ParametersFP parameters) {
        writeBarCodeInternal(barcodeType.toString(), textString, row, column, parameters, "");
    }

    /**
     * Every barcode writer except MaxiCode ends here. It checks the position and inputs, applies
     * the offsets, and emits "PP r,c:" plus the barcode fragment plus "PB \"text\"".
     */
    private void writeBarCodeInternal(String barcodeID, String textString, int row, int column, ParametersFP parameters, String specificBarSet) {
        log.info("DocumentFP::writeBarCodeInternal");
        ValidatePosition(row, column);

        // The message mentions a minimum length of 3, but only null or empty is actually rejected.
        if (StringUtils.isEmpty(barcodeID)) {
            throw new IllegalArgumentException(String.format(Locale.getDefault(), "Parameter 'barcodeID' must be at least %1$s characters in length.", 3));
        }

        if (StringUtils.isEmpty(textString)) {
            throw new IllegalArgumentException("Parameter 'textString' was null or empty.");
        }

        if (parameters == null) {
            throw new IllegalArgumentException("Parameter 'parameters' was null.");
        }

        // An empty string is valid and selects the generic BARSET, while null is rejected. That is
        // why the three-argument overload passes "".
        if (specificBarSet == null) {
            throw new IllegalArgumentException("Parameter 'specificBarSet' was null.");
        }

        int rowWithOffset = getRowWithOffset(row);
        int columnWithOffset = getColumnWithOffset(column);
        // The fragment begins with optional NASC and then ALIGN and DIR. The barcode part adds
        // BARMAG, either specificBarSet or the generic BARSET, and then BF OFF or a full BF font
        // spec.
        String paramStr = parameterString(barcodeID, parameters, PrintingType.Barcode, specificBarSet);
        String cmd = "PP " + rowWithOffset + "," + columnWithOffset + EOC + paramStr + "PB " + SQ + textString + SQ;

        addNewCommand(m_Document, cmd);
    }

    /**
     * Shared by EAN8 and EAN13. A lengthValue of 0 skips the length test and an empty regExFormat
     * skips the pattern test, so callers can switch either check off.
     */
    private void writeBarCodeEAN(BarcodeType barcodeType, String textString, int lengthValue, String regExFormat, int row, int column, ParametersFP parameters) {
        log.info("DocumentFP::writeBarCodeEAN");
        // Enlargement must lie in 1 to 8, a tighter range than the 2D writers allow.
        if (parameters.getBarcodeEnlargement() > 8 || parameters.getBarcodeEnlargement() < 1) {
            throw new IllegalArgumentException("Parameter 'BarcodeEnlargement' in ParametersFP must be in valid range from 1 to 8. Value given was " + parameters.getBarcodeEnlargement());
        }

        if (StringUtils.isEmpty(textString)) {
            throw new IllegalArgumentException("Parameter 'textString' was null or empty.");
        }

        if (lengthValue != 0 && textString.length() != lengthValue) {
            throw new IllegalArgumentException(String.format(Locale.getDefault(), "Parameter 'textString' in barcode UPC must have %d characters", lengthValue));
        }

        if (!StringUtils.isEmpty(regExFormat) && !Document.matches(textString, regExFormat)) {
            throw new IllegalArgumentException("Parameter 'textString' in barcode EAN was not match format");
        }

        writeBarCodeInternal(barcodeType, textString, row, column, parameters);
    }

    private void writeBarCodeEAN8(String textString, int row, int column, ParametersFP parameters) {
        log.info("DocumentFP::writeBarCodeEAN8");
        // Takes exactly 7 digits. An 8-digit string fails the length check.
        writeBarCodeEAN(BarcodeType.EAN8, textString, 7, REGEX_ONLY_DIGITS, row, column, parameters);
    }

    private void writeBarCodeEAN13(String textString, int row, int column, ParametersFP parameters) {
        log.info("DocumentFP::writeBarCodeEAN13");
        // Takes exactly 12 digits.
        writeBarCodeEAN(BarcodeType.EAN13, textString, 12, REGEX_ONLY_DIGITS, row, column, parameters);
    }

    private void writeBarCodeEAN128(BarcodeType barcodeType, String textString, int row, int column, ParametersFP parameters) {
        log.info("DocumentFP::writeBarCodeEAN128");
        // Only the four EAN128 variants pass. The dispatcher already routes only these here, so
        // the check matters only for future internal callers.
        if (!barcodeType.equals(BarcodeType.EAN128) && !barcodeType.equals(BarcodeType.EAN128A)
                && !barcodeType.equals(BarcodeType.EAN128B) && !barcodeType.equals(BarcodeType.EAN128C)) {
            throw new IllegalArgumentException("Parameter 'barcodeType' should be EAN128 type.");
        }

        if (StringUtils.isEmpty(textString)) {
            throw new IllegalArgumentException("Parameter 'textString' was null or empty.");
        }
        StringBuilder barset = new StringBuilder();
        // The transmit field is fixed at 1 and the exclusion flag is inverted, exactly as in the
        // CODE128 writer.
        int transmitID = 1;
        barset.append("BT ");
        barset.append(SQ);
        barset.append(barcodeType.toString());
        barset.append(SQ);
        barset.append(EOC);
        barset.append("BARSET #4");
        barset.append(",");
        barset.append(parameters.getBarcodeEnlargement());
        barset.append(",");
        barset.append(parameters.getBarCodeHeight());
        barset.append(",");
        barset.append(transmitID);
        barset.append(",");
        barset.append(parameters.isBarcodeCharacterExclusion() ? "0" : "1"); //disable if isBarcodeCharacterExclusion = true
        writeBarCodeInternal(barcodeType.toString(), textString, row, column, parameters, barset.toString());
    }

    /**
     * Same checks as writeBarCodeEAN, in the same order. Only the error text differs.
     */
    private void writeBarCodeUPC(BarcodeType barcodeType, String textString, int lengthValue, String regExFormat, int row, int column, ParametersFP parameters) {
        log.info("DocumentFP::writeBarCodeUPC");
        if (parameters.getBarcodeEnlargement() > 8 || parameters.getBarcodeEnlargement() < 1) {
            throw new IllegalArgumentException("Parameter 'BarcodeEnlargement' in ParametersFP must be in valid range from 1 to 8." + " Value given was " + parameters.getBarcodeEnlargement());
        }

        if (StringUtils.isEmpty(textString)) {
            throw new IllegalArgumentException("Parameter 'textString' was null or empty.");
        }

        if (lengthValue != 0 && textString.length() != lengthValue) {
            throw new IllegalArgumentException(String.format(Locale.getDefault(), "Parameter 'textString' in barcode UPC must have %d characters", lengthValue));
        }

        if (!StringUtils.isEmpty(regExFormat) && !Document.matches(textString, regExFormat)) {
            throw new IllegalArgumentException("Parameter 'textString' in barcode UPC was not match format");
        }

        writeBarCodeInternal(barcodeType, textString, row, column, parameters);
    }

    private void writeBarcodeUPCA(String textString, int row, int column, ParametersFP parameters) {
        log.info("DocumentFP::writeBarcodeUPCA");
        // Takes exactly 11 digits.
        writeBarCodeUPC(BarcodeType.UPCA, textString, 11, REGEX_ONLY_DIGITS, row, column, parameters);
    }

    private void writeBarcodeUPCE(String textString, int row, int column, ParametersFP parameters) {
        log.info("DocumentFP::writeBarcodeUPCE");
        // Takes exactly 6 digits.
        writeBarCodeUPC(BarcodeType.UPCE, textString, 6, REGEX_ONLY_DIGITS, row, column, parameters);
    }


    public void writeBarCodeDataMatrix(String textString, int numOfRows, int NumOfCols, boolean gsSeparator, int row, int column, ParametersFP parameters) {
        log.info("DocumentFP::writeBarCodeDataMatrix");
        // The accepted range is 1 to 128, although the message says 2.
        if (parameters.getBarcodeEnlargement() < 1 || parameters.getBarcodeEnlargement() > 128) {
            throw new IllegalArgumentException("Parameter 'BarcodeEnlargement' in ParametersFP must be in range from 2 to 128. Value given was " + parameters.getBarcodeEnlargement());
        }

        StringBuilder str = new StringBuilder();
        // Example: enlargement 3, 10 rows, 10 columns and a GS separator give "BT
        // \"DATAMATRIX\":BARSET #4,3,1,10,10,1,1,1,1,1". The ones are fixed constants.
        str.append("BT " + SQ + BarcodeType.DATAMATRIX.toString() + SQ + ":BARSET #4," + parameters.getBarcodeEnlargement() + ",1"
                + "," + numOfRows + "," + NumOfCols + ",1" + ",1" + ",1" + ",1" + "," + (gsSeparator ? "1" : "0"));

        writeBarCodeInternal(BarcodeType.DATAMATRIX.toString(), textString, row, column, parameters, str.toString());
    }

    //RSS14, RSS14T, RSS14S, RSS14SO, RSS14L, RSS14E, RSS14ES
    public void writeBarCodeRss14(BarcodeType barcodeType, String textString, int row, int column, ParametersFP parameters) {
        log.info("DocumentFP::writeBarCodeRss14");
        // The accepted range is 1 to 128, the same as DataMatrix.
        if (parameters.getBarcodeEnlargement() < 1 || parameters.getBarcodeEnlargement() > 128) {
            throw new IllegalArgumentException("Parameter 'BarcodeEnlargement' in ParametersFP must be in range from 2 to 128. Value given was " + parameters.getBarcodeEnlargement());
        }

        String barID = barcodeType.toString();
        int numberOfXintoSequence = parameters.getBarcodeEnlargement();
        int heightInDots = parameters.getBarCodeHeight();

        // Only enlargement and height are sent. Segments per row for the expanded stacked form
        // need writeBarCodeRss14ES.
        writeBarCodeInternal(barcodeType.toString(), textString, row, column, parameters,
                "BT " + SQ + barID + SQ + EOC + "BARSET #4," + numberOfXintoSequence + "," + heightInDots);
    }


    public void writeBarCodeRss14ES(String textString, int segPerRow, int row, int column, ParametersFP parameters) {
        log.info("DocumentFP::writeBarCodeRss14ES");
        // segPerRow must be even and between 2 and 22. For example 4 and 22 pass, while 5 (odd)
        // and 24 (too large) fail.
        if ((segPerRow < 2 || segPerRow > 22) || (segPerRow % 2) != 0) {
            throw new IllegalArgumentException("Parameter 'segPerRow' must be in range from 2 - 22 and multiples of 2 only");
        }
        String barID = BarcodeType.RSS14ES.toString();
        int numberOfXintoSequence = parameters.getBarcodeEnlargement();
        int heightInDots = parameters.getBarCodeHeight();
        // The separator height is added as the last field, after the segment count.
        int separatorHeightInDots = parameters.getBarcodeHeightSeparator();

        writeBarCodeInternal(BarcodeType.RSS14ES.toString(), textString, row, column, parameters,
                "BT " + SQ + barID + SQ + EOC + "BARSET #4," + numberOfXintoSequence + "," + heightInDots + "," + segPerRow + "," + separatorHeightInDots);
    }

    /**
     * Write a composite barcode. The text must contain the separator character
     * between the linear part and the 2D part.
     */
    private void writeBarCodeComposite(BarcodeType barcodeType, String textString, int lengthTwoDValues, String regExFormat, int row, int column, ParametersFP parameters) {
        // Checks only the linear part of the text, the part before the separator, and then sends
        // the whole text, separator included, as the PB data.
        log.info("DocumentFP::writeBarCodeComposite");
        if (parameters.getBarcodeEnlargement() > 8 || parameters.getBarcodeEnlargement() < 1) {
            throw new IllegalArgumentException("Parameter 'BarcodeEnlargement' in ParametersFP must be in valid range from 1 to 8." + " Value given was " + parameters.getBarcodeEnlargement());
        }

        if (StringUtils.isEmpty(textString)) {
            throw new IllegalArgumentException("Parameter 'textString' was null or empty.");
        }

        // The separator character comes from parameters. Its presence is required, so plain linear
        // data without a 2D part is rejected.
        String paddingLinearAnd2D = String.valueOf(parameters.getBarcodePaddingLinearAnd2D());
        if (!textString.contains(paddingLinearAnd2D)) {
            throw new IllegalArgumentException(String.format(Locale.getDefault(), "Parameter 'textString' must contain Separator character %s between data to linear bar code and 2D bar code", paddingLinearAnd2D));
        }

        // The separator is placed inside a regex character class, and element 0 is the text before
        // its first occurrence. Example: with '|' as separator, "1234567|ABC" gives "1234567". A
        // text that begins with the separator gives "", which fails any non-zero length check.
        String oneDValues = textString.split("[" + paddingLinearAnd2D + "]")[0];

        if (barcodeType.equals(BarcodeType.EAN8_CC) || barcodeType.equals(BarcodeType.EAN13_CC)) {
            // Only for EAN8_CC and EAN13_CC, anything from the first '.' onward is also cut from
            // the linear part before checking. "1234567.8|X" is therefore checked as "1234567".
            int i = oneDValues.indexOf(".");
            if (i > -1) {
                oneDValues = oneDValues.substring(0, i);
            }
        }

        // A value of 0 turns off the length test. The EAN128 and RSS composites use 0 and only
        // need a non-empty text that contains the separator.
        if (lengthTwoDValues != 0 && oneDValues.length() != lengthTwoDValues) {
            throw new IllegalArgumentException(String.format(Locale.getDefault(), "Parameter 2D barcode text in 'textString' must have %d characters", lengthTwoDValues));
        }

        if (!StringUtils.isEmpty(regExFormat) && !Document.matches(oneDValues, regExFormat)) {
            throw new IllegalArgumentException("Parameter 2D barcode text in 'textString' was not match format");
        }

        // Like PDF417, this BARSET has no BT prefix. The fixed 1 fields sit around enlargement and
        // height, and then come separator height, row height, the separator's code and the
        // human-readable flag.
        StringBuilder barset = new StringBuilder();
        barset.append("BARSET ");
        barset.append(SQ);
        barset.append(barcodeType.toString());
        barset.append(SQ);
        barset.append(",1");
        barset.append(",1");
        barset.append(",");
        barset.append(parameters.getBarcodeEnlargement());
        barset.append(",");
        barset.append(parameters.getBarCodeHeight());
        barset.append(",1");
        barset.append(",1");
        barset.append(",");
        barset.append(parameters.getBarcodeHeightSeparator());
        barset.append(",");
        barset.append(parameters.getBarcodeHeightOfEachRow());
        barset.append(",");
        // The cast writes the separator's numeric character code, not the character. '|' is
        // written as 124.
        barset.append((int) parameters.getBarcodePaddingLinearAnd2D());
        barset.append(",");
        barset.append(parameters.isBarcode2DHumanReadable() ? "1" : "0");
        writeBarCodeInternal(barcodeType.toString(), textString, row, column, parameters, barset.toString());
    }


    //EAN8 Composite Code
    private void writeBarCodeEAN8CC(String textString, int row, int column, ParametersFP parameters) {
        log.info("DocumentFP::writeBarCodeEAN8CC");
        // The linear part must be exactly 7 digits.
        writeBarCodeComposite(BarcodeType.EAN8_CC, textString, 7, REGEX_ONLY_DIGITS, row, column, parameters);
    }

    //EAN13 Composite Code
    private void writeBarCodeEAN13CC(String textString, int row, int column, ParametersFP parameters) {
        log.info("DocumentFP::writeBarCodeEAN13CC");
        // The linear part must be exactly 12 digits.
        writeBarCodeComposite(BarcodeType.EAN13_CC, textString, 12, REGEX_ONLY_DIGITS, row, column, parameters);
    }

    //EAN128 Composite Code
    private void writeBarCodeEAN128CCAB(String textString, int row, int column, ParametersFP parameters) {
        log.info("DocumentFP::writeBarCodeEAN128CCAB");
        // Length and pattern checks are off: the text only has to be non-empty and contain the
        // separator.
        writeBarCodeComposite(BarcodeType.EAN128_CCAB, textString, 0, "", row, column, parameters);
    }

    /**
     * Does not require the separator in the text and does not split it, unlike
     * writeBarCodeComposite. Only enlargement, emptiness and the composite count are checked.
     */
    private void writeBarCodeEAN128CCC(String textString, int valueNumOfcomposite, int row, int column, ParametersFP parameters) {
        log.info("DocumentFP::writeBarCodeEAN128CCC");

        if (parameters.getBarcodeEnlargement() > 8 || parameters.getBarcodeEnlargement() < 1) {
            throw new IllegalArgumentException("Parameter 'BarcodeEnlargement' in ParametersFP have valid range from 1 to 8." + " Value given was " + parameters.getBarcodeEnlargement());
        }

        if (StringUtils.isEmpty(textString)) {
            throw new IllegalArgumentException("Parameter 'textString' was null or empty.");
        }

        // Zero is allowed and is the value the dispatcher passes.
        if (valueNumOfcomposite < 0) {
            throw new IllegalArgumentException("Parameter 'numCols2DBarcode' must not less than 0.");
        }

        StringBuilder str = new StringBuilder();
        str.append("BARSET ");
        str.append(SQ);
        str.append(BarcodeType.EAN128_CCC.toString());
        str.append(SQ);
        str.append(",1");
        str.append(",1");
        str.append("," + parameters.getBarcodeEnlargement());
        str.append("," + parameters.getBarCodeHeight());
        // The composite count takes the place of one of the fixed 1 fields in
        // writeBarCodeComposite's layout.
        str.append("," + valueNumOfcomposite);
        str.append(",1");
        str.append("," + parameters.getBarcodeHeightSeparator());
        str.append("," + parameters.getBarcodeHeightOfEachRow());
        str.append("," + (int) parameters.getBarcodePaddingLinearAnd2D());
        str.append("," + (parameters.isBarcode2DHumanReadable() ? "1" : "0"));
        writeBarCodeInternal(BarcodeType.EAN128_CCC.toString(), textString, row, column, parameters, str.toString());
    }

    //UPCA Composite Code
    private void writeBarCodeUPCACC(String textString, int row, int column, ParametersFP parameters) {
        log.info("DocumentFP::writeBarCodeUPCACC");
        // The linear part must be exactly 11 digits.
        writeBarCodeComposite(BarcodeType.UPCA_CC, textString, 11, REGEX_ONLY_DIGITS, row, column, parameters);
    }

    //UPCE Composite Code
    private void writeBarCodeUPCECC(String textString, int row, int column, ParametersFP parameters) {
        log.info("DocumentFP::writeBarCodeUPCECC");
        // The linear part must be exactly 6 digits.
        writeBarCodeComposite(BarcodeType.UPCE_CC, textString, 6, REGEX_ONLY_DIGITS, row, column, parameters);
    }

    //RSS14[T, S, SO, L, E] Composite Code
    public void writeBarCodeRss14Composite(BarcodeType barcodeType, String textString, int row, int column, ParametersFP parameters) {
        // barcodeType is not restricted to RSS types. Any constant is passed through with length
        // and pattern checks off.
        log.info("DocumentFP::writeBarCodeUPCECC");
        writeBarCodeComposite(barcodeType, textString, 0, "", row, column, parameters);
    }

    //RSS14ES Composite Code
    public void writeBarCodeRss14ESComposite(String textString, int segPerRow, int row, int column, ParametersFP parameters) {
        log.info("DocumentFP::writeBarCodeRss14ESComposite");
        // Same even 2 to 22 rule as writeBarCodeRss14ES, checked before the text.
        if (segPerRow < 2 || segPerRow > 22 || (segPerRow % 2 != 0)) {
            throw new IllegalArgumentException("Parameter 'segPerRow' must multiples of 2 only and valid range is 2-22");
        }

        if (StringUtils.isEmpty(textString)) {
            throw new IllegalArgumentException("Parameter 'textString' was null or empty.");
        }

        // Only the presence of the separator is checked. Enlargement and the linear part are not
        // validated here.
        String paddingLinearAnd2D = String.valueOf(parameters.getBarcodePaddingLinearAnd2D());
        if (!textString.contains(paddingLinearAnd2D)) {
            throw new IllegalArgumentException(String.format(Locale.getDefault(), "Parameter 'textString' must contain Separator character %s between data to linear bar code and 2D bar code", paddingLinearAnd2D));
        }
        // This BARSET starts with BT and uses #4, unlike writeBarCodeComposite. segPerRow takes
        // the slot right after the height.
        StringBuilder str = new StringBuilder();
        str.append("BT ");
        str.append(SQ);
        str.append(BarcodeType.RSS14ES.toString());
        str.append(SQ);
        str.append(EOC);
        str.append("BARSET #4");
        str.append(",");
        str.append(parameters.getBarcodeEnlargement());
        str.append(",");
        str.append(parameters.getBarCodeHeight());
        str.append(",");
        str.append(segPerRow);
        str.append(",1");
        str.append(",");
        str.append(parameters.getBarcodeHeightSeparator());
        str.append(",");
        str.append(parameters.getBarcodeHeightOfEachRow());
        str.append(",");
        str.append((int) parameters.getBarcodePaddingLinearAnd2D());
        str.append(",");
        str.append(parameters.isBarcode2DHumanReadable() ? "1" : "0");
        writeBarCodeInternal(BarcodeType.RSS14ES.toString(), textString, row, column, parameters, str.toString());
    }

    //DotCode
    public void writeBarCodeDotCode(String textString, int aspectHeightRatio, int aspectWidthRatio, int aspectMinHeight, int aspectMinWidth,
                                    int errorCorrectionLevel, int row, int column, ParametersFP parameters) {
        log.info("DocumentFP::writeBarCodeDotCode");
        // Only an upper bound is enforced, so 0 or negative enlargements pass through.
        if (parameters.getBarcodeEnlargement() > 127) {
            throw new IllegalArgumentException("Parameter 'BarcodeEnlargement' in parameters must be less than 128.");
        }

        // The aspect ratio parts must be 1 to 10 each, and the minimum height and width 5 to 127.
        if (aspectHeightRatio < 1 || aspectHeightRatio > 10) {
            throw new IllegalArgumentException("Parameter 'aspectHeightRatio' must be between 1 and 10.");
        }

        if (aspectWidthRatio < 1 || aspectWidthRatio > 10) {
            throw new IllegalArgumentException("Parameter 'aspectWidthRatio' must be between 1 and 10.");
        }

        if (aspectMinHeight < 5 || aspectMinHeight > 127) {
            throw new IllegalArgumentException("Parameter 'heightInElements' must be between 5 and 127.");
        }

        if (aspectMinWidth < 5 || aspectMinWidth > 127) {
            throw new IllegalArgumentException("Parameter 'widthInElements' must be between 5 and 127.");
        }

        // Only 0 or 1 is accepted.
        if (errorCorrectionLevel != 0 && errorCorrectionLevel != 1) {
            throw new IllegalArgumentException("Parameter 'reflectanceReversal' must be 0 or 1.");
        }

        String barID = BarcodeType.DOTCODE.toString();
        int numberOfXintoSequence = parameters.getBarcodeEnlargement();
        // Example: enlargement 2, ratio 1:1, minimum 5 by 5 and level 0 give "BARSET
        // #4,2,1,1,1,5,5,0" after the BT prefix.
        writeBarCodeInternal(BarcodeType.DOTCODE.toString(), textString, row, column, parameters,
                "BT " + SQ + barID + SQ + EOC + "BARSET #4," + numberOfXintoSequence + ",1,"
                        + aspectHeightRatio + "," + aspectWidthRatio + "," + aspectMinHeight + "," + aspectMinWidth + "," + errorCorrectionLevel);
    }

    //GridMatrix
    public void writeBarCodeGridMatrix(String textString, int selectableECI, boolean isMirror, int row, int column, ParametersFP parameters) {
        log.info("DocumentFP::writeBarCodeGridMatrix");
        // Only 1 to 5 is accepted. The enlargement is passed through unchecked.
        if (selectableECI < 1 || selectableECI > 5) {
            throw new IllegalArgumentException("Parameter 'selectableECI' must be between 1 and 5.");
        }

        StringBuilder str = new StringBuilder();
        str.append("BT " + SQ + BarcodeType.GRIDMATRIX.toString() + SQ + ":BARSET #4,"
                + parameters.getBarcodeEnlargement() + ",1," + selectableECI + "," + (isMirror ? "1" : "0"));

        writeBarCodeInternal(BarcodeType.GRIDMATRIX.toString(), textString, row, column, parameters, str.toString());
    }

    //HIBC_39, HIBC_128
    public void writeBarCodeHIBC(BarcodeType barcodeType, String textString, int nonStandardCheckCharMethod, int checkSumOfCheckChar, int row, int column, ParametersFP parameters) {
        log.info("DocumentFP::writeBarCodeHIBC");
        // Only the two HIBC constants are accepted, because the BARSET layout below differs
        // between them.
        if (!barcodeType.equals(BarcodeType.HIBC39) && !barcodeType.equals(BarcodeType.HIBC128)) {
            throw new IllegalArgumentException("Parameter 'barcodeType' must be HIBC39 or HIBC128.");
        }

        if (nonStandardCheckCharMethod < 0 || nonStandardCheckCharMethod > 4) {
            throw new IllegalArgumentException("Parameter 'dataStructure' must be between 0 to 4.");
        }

        if (checkSumOfCheckChar < 0 || checkSumOfCheckChar > 1) {
            throw new IllegalArgumentException("Parameter 'dataStructure' must be 0 or 1.");
        }

        // The allowed ratios for HIBC39. contains relies on BarRatioFP's equals and hashCode.
        Set<BarRatioFP> barRatios = new HashSet<BarRatioFP>() {
            {
                add(BarRatioFP.of(1, 2));
                add(BarRatioFP.of(1, 3));
                add(BarRatioFP.of(3, 7));
                add((BarRatioFP.of(2, 5)));
            }
        };

        StringBuilder str = new StringBuilder();
        str.append("BT ");
        str.append(SQ);
        str.append(barcodeType.toString());
        str.append(SQ);
        str.append(EOC);

        // HIBC39 uses BARSET #2 with the checked wide and narrow values. HIBC128 uses #4 and
        // ignores the bar ratio.
        if (barcodeType.equals(BarcodeType.HIBC39)) {
            BarRatioFP barRatio = parameters.getBarcodeRatio();
            if (!barRatios.contains(barRatio)) {
                throw new IllegalArgumentException("Parameter 'barcodeRatio' must be 1:2, 1:3, 3:7 or 2:5");
            }
            str.append("BARSET #2");
            str.append(",");
            str.append(barRatio.getWideBar());
            str.append(",");
            str.append(barRatio.getNarrowBar());
        } else {
            str.append("BARSET #4");
        }

        str.append(",");
        str.append(parameters.getBarcodeEnlargement());
        str.append(",");
        str.append(parameters.getBarCodeHeight());
        // After enlargement and height, a fixed 1 comes before the two check-character fields.
        str.append(",1");
        str.append(",");
        str.append(nonStandardCheckCharMethod);
        str.append(",");
        str.append(checkSumOfCheckChar);

        writeBarCodeInternal(barcodeType.toString(), textString, row, column, parameters, str.toString());
    }

    //ISBT128
    public void writeBarCodeISBT(String textString, int startLowerCaseChar, int UserDefinedCheckSubtractValue, int keyboardEntryCheckChar, int userDefinedCheckChar, int row, int column, ParametersFP parameters) {
        log.info("DocumentFP::writeBarCodeISBT");
        // Only 0 or 1 is accepted. The subtract value only has to be non-negative, and
        // userDefinedCheckChar is passed through unchecked.
        if (startLowerCaseChar < 0 || startLowerCaseChar > 1) {
            throw new IllegalArgumentException("Parameter 'flagCharacter' must be 0 or 1.");
        }

        if (UserDefinedCheckSubtractValue < 0) {
            throw new IllegalArgumentException("Parameter 'flagCharacter' must be equal or bigger than 0.");
        }

        if (keyboardEntryCheckChar < 0 || keyboardEntryCheckChar > 1) {
            throw new IllegalArgumentException("Parameter 'keyboardEntryCheck' must be 0 or 1.");
        }

        String barID = BarcodeType.ISBT128.toString();
        int numberOfXintoSequence = parameters.getBarcodeEnlargement();
        int heightInDots = parameters.getBarCodeHeight();

        writeBarCodeInternal(BarcodeType.ISBT128.toString(), textString, row, column, parameters,
                "BT " + SQ + barID + SQ + EOC + "BARSET #4," + numberOfXintoSequence + "," + heightInDots + "," + startLowerCaseChar
                        + "," + UserDefinedCheckSubtractValue + "," + keyboardEntryCheckChar + "," + userDefinedCheckChar);
    }

    //USPS_4CB
    public void writeBarCodeUSPS4CB(String textString, int row, int column, ParametersFP parameters) {
        log.info("DocumentFP::writeBarCodeUSPS4CB");
        // The digits check runs before the length check, so "12a" fails as non-numeric even though
        // its length is also wrong.
        if (!Document.matches(textString, REGEX_ONLY_DIGITS)) {
            throw new IllegalArgumentException("Parameter 'textString' must be only numeric.");
        }

        // Only these four exact lengths are accepted. A length of 21, for example, is rejected.
        Set<Integer> listLenghtUSPS4CB = new HashSet<Integer>(Arrays.asList(20, 25, 29, 31));
        if (!listLenghtUSPS4CB.contains(textString.length())) {
            throw new IllegalArgumentException("Parameter 'textString' must have length is 20, 25, 29 or 31.");
        }

        // The specific fragment is only the BT part. It is non-empty, so parameterString still
        // skips the generic BARSET and adds BARMAG and BF around it.
        writeBarCodeInternal(BarcodeType.USPS4CB.toString(), textString, row, column, parameters, "BT " + SQ + BarcodeType.USPS4CB.toString() + SQ);
    }

    //Aztec
    public void writeBarCodeAztec(String textString, int fixedSymbolFeatured, int errorCorrectionValue, int autoSetSymbolCount, boolean readerInitialization, int row, int column, ParametersFP parameters) {
        log.info("DocumentFP::writeBarCodeAztec");
        // Accepts fixed symbol 0 to 300, error correction 0 or 1, and symbol count 1 to 26.
        // Several messages name other parameters.
        if (fixedSymbolFeatured < 0 || fixedSymbolFeatured > 300) {
            throw new IllegalArgumentException("Parameter 'fixedSymbol' must be between 0 to 300.");
        }

        if (errorCorrectionValue < 0 || errorCorrectionValue > 1) {
            throw new IllegalArgumentException("Parameter 'menuSymbol' must be 0 or 1.");
        }

        if (autoSetSymbolCount < 1 || autoSetSymbolCount > 26) {
            throw new IllegalArgumentException("Parameter 'menuSymbol' must be between 1 to 26.");
        }

        StringBuilder stb = new StringBuilder();
        // Example: 0, 1, 1 and false produce "BT \"AZTEC\":BARSET #9,0,1,1,0".
        stb.append("BT ").append(SQ).append(BarcodeType.AZTEC.toString()).append(SQ).append(EOC)
                .append("BARSET #9").append(",")
                .append(fixedSymbolFeatured).append(",")
                .append(errorCorrectionValue).append(",")
                .append(autoSetSymbolCount).append(",")
                .append(readerInitialization ? "1" : "0");

        writeBarCodeInternal(BarcodeType.AZTEC.toString(), textString, row, column, parameters, stb.toString());
    }

    /**
     * Builds its command without parameterString or ValidatePosition. The row and column are
     * therefore not range-checked, and no BARMAG or BF is emitted, although the offsets are still
     * added. The data goes into two string variables, sexp$ and nexp$, which PB prints.
     */
    public void writeBarCodeMaxiCode(int showCodeword, MaxicodeMessage message, int maxicodeSymbolNumber,
                                     int maxicodeSymbolTotal, int row, int column, ParametersFP parameters) {
        log.info("DocumentFP::writeBarCodeMaxiCode");

        StringBuilder sexpStrb = new StringBuilder();
        StringBuilder nexpStrb = new StringBuilder();
        StringBuilder barcodeStr = new StringBuilder();

        // Only modes 2 and 3 are accepted. The mode decides how the postal code is checked and
        // split.
        if ((showCodeword != 2) && (showCodeword != 3)) {
            throw new IllegalArgumentException("Parameter 'mode' must be either 2 or 3. Value given was " + showCodeword);
        }

        // The symbol number and the total must each lie in 1 to 8. Their relation to each other is
        // not checked.
        if (maxicodeSymbolNumber < 1 || maxicodeSymbolNumber > 8) {
            throw new IllegalArgumentException("Parameter 'structuredAppend' must be between 1 to 8. Value given was " + maxicodeSymbolNumber);
        }

        if (maxicodeSymbolTotal < 1 || maxicodeSymbolTotal > 8) {
            throw new IllegalArgumentException("Parameter 'numOfSymbols' must be between 1 to 8. Value given was " + maxicodeSymbolTotal);
        }

        /**
         * SEXP: Zip Code (on the next line separated with LF)
         * Country Code (on the next line separated with LF)
         * Class Of Service (on the next line separated with LF)
         */
        if (showCodeword == 2) {
            // Mode 2 needs a 5- or 9-character postal code, and only its length is checked, not
            // the digits. A null message or postal code throws NullPointerException here.
            if ((message.getZipCode().length() != 5) && (message.getZipCode().length() != 9)) {
                throw new RuntimeException("Zip code provided for Mode 2 (US) must be 5 or 9 digits.");
            }
            // Example: "123456789" is split into "12345" and "6789", and "12345" becomes "12345"
            // and "0000". Both pieces are quoted and joined by CHR$(10).
            String zipCode = message.getZipCode().length() == 5 ? "0000" : message.getZipCode().substring(5);
            sexpStrb.append("sexp$=");
            sexpStrb.append(SQ);
            sexpStrb.append(message.getZipCode().substring(0, 5));
            sexpStrb.append(SQ);
            sexpStrb.append("+");
            sexpStrb.append("CHR$(10)+");
            sexpStrb.append(SQ);
            sexpStrb.append(zipCode);
            sexpStrb.append(SQ);
        } else {
            // Mode 3 needs exactly 6 characters, sent as a single quoted piece.
            if (message.getZipCode().length() != 6) {
                throw new RuntimeException("Zip code provided for Mode 3 (International) must be 6 characters in length.");
            }
            sexpStrb.append("sexp$=");
            sexpStrb.append(SQ);
            sexpStrb.append(message.getZipCode());
            sexpStrb.append(SQ);
        }

        sexpStrb.append("+");
        sexpStrb.append("CHR$(10)+");
        sexpStrb.append(SQ);
        // Zero-padded to three digits under Locale.US so the digits stay ASCII. Example: 5 gives
        // "005" and 840 stays "840". Values above 999 keep all their digits.
        sexpStrb.append(String.format(Locale.US, "%03d", message.getCountryCode()));
        sexpStrb.append(SQ);
        sexpStrb.append("+");
        sexpStrb.append("CHR$(10)+");
        sexpStrb.append(SQ);
        sexpStrb.append(String.format(Locale.US, "%03d", message.getClassOfService()));
        sexpStrb.append(SQ);
        sexpStrb.append("+");
        sexpStrb.append("CHR$(10)+");
        sexpStrb.append(SQ);
        // From here on, fields are joined with CHR$(29) and CHR$(30), the ASCII GS and RS control
        // characters.
        sexpStrb.append("[)>");    //Format header
        sexpStrb.append(SQ);
        sexpStrb.append("+");
        sexpStrb.append("CHR$(30)+"); //ASCII Character
        sexpStrb.append(SQ);
        sexpStrb.append("01");
        sexpStrb.append(SQ);
        sexpStrb.append("+");
        sexpStrb.append("CHR$(29)+"); //ASCII Character
        sexpStrb.append(SQ);
        // Two digits, zero-padded. The tracking number that follows is joined with only "+", so
        // year 7 and tracking "ABC" read as "07ABC".
        sexpStrb.append(String.format(Locale.US, "%02d", message.getYear()));
        sexpStrb.append(SQ);
        sexpStrb.append("+");
        sexpStrb.append(SQ);
        sexpStrb.append(message.getTrackingNumber());
        sexpStrb.append(SQ);
        sexpStrb.append("+");
        sexpStrb.append("CHR$(29)+");
        sexpStrb.append(SQ);
        sexpStrb.append(message.getSCAC());     //SCAC
        sexpStrb.append(SQ);
        sexpStrb.append("+");
        sexpStrb.append("CHR$(29)+");
        sexpStrb.append(SQ);
        sexpStrb.append(message.getShipperNumber());
        sexpStrb.append(SQ);
        sexpStrb.append("+");
        sexpStrb.append("CHR$(29)+");
        sexpStrb.append(SQ);
        // The pickup day is zero-padded to three digits, like the country code.
        sexpStrb.append(String.format(Locale.US, "%03d", message.getJulianPickupDay()));
        sexpStrb.append(SQ);
        sexpStrb.append("+");
        sexpStrb.append("CHR$(29)+");
        sexpStrb.append(SQ);
        sexpStrb.append(message.getShipmentID());
        sexpStrb.append(SQ);
        sexpStrb.append("+");

        sexpStrb.append("CHR$(29)+");
        sexpStrb.append(SQ);
        // Written as "current/total" in one quoted piece, for example "1/3".
        sexpStrb.append(message.getCurrentPackage());
        sexpStrb.append("/");
        sexpStrb.append(message.getTotalPackage());
        sexpStrb.append(SQ);

        sexpStrb.append("+");
        sexpStrb.append("CHR$(29)+");
        sexpStrb.append(SQ);
        sexpStrb.append(message.getPackageWeight());
        sexpStrb.append(SQ);
        sexpStrb.append("+");
        sexpStrb.append("CHR$(29)+");
        sexpStrb.append(SQ);
        // The boolean becomes the letter Y or N.
        sexpStrb.append(message.getValidateAddress() ? "Y" : "N");
        sexpStrb.append(SQ);
        sexpStrb.append("+");
        sexpStrb.append("CHR$(29)+");
        sexpStrb.append(SQ);
        sexpStrb.append(message.getShipToAddr());
        sexpStrb.append(SQ);

        /**
         * NEXP: Shipper To City  (First record separated with GS)
         * Shipper To State (on the next line separated with LF)
         * Escape EOT
         * Code and other
         */
        nexpStrb.append("nexp$=");
        // The second expression starts with GS. It carries city and state, then the GS, RS, EOT
        // and LF control characters, then the mode, symbol number and total, each separated by LF.
        nexpStrb.append("CHR$(29)+");
        nexpStrb.append(SQ);
        nexpStrb.append(message.getShipToCity());
        nexpStrb.append(SQ);
        nexpStrb.append("+");
        nexpStrb.append("CHR$(29)+");
        nexpStrb.append(SQ);
        nexpStrb.append(message.getShipToState());
        nexpStrb.append(SQ);
        nexpStrb.append("+");
        nexpStrb.append("CHR$(29)+");    //MessageMode delimiter
        nexpStrb.append("CHR$(30)+");    //String Delimiter
        nexpStrb.append("CHR$(4)+");     //ASCII Character for EOT
        nexpStrb.append("CHR$(10)+");    //ASCII Character for LF
        nexpStrb.append(SQ);
        // The mode value (2 or 3) appears again here as plain digits.
        nexpStrb.append(showCodeword);
        nexpStrb.append(SQ);
        nexpStrb.append("+");
        nexpStrb.append("CHR$(10)+");
        nexpStrb.append(SQ);
        nexpStrb.append(maxicodeSymbolNumber);
        nexpStrb.append(SQ);
        nexpStrb.append("+");
        nexpStrb.append("CHR$(10)+");
        nexpStrb.append(SQ);
        nexpStrb.append(maxicodeSymbolTotal);
        nexpStrb.append(SQ);

        // Only DIR and ALIGN come from parameters. Font, BARMAG and NASC settings do not affect
        // MaxiCode output.
        barcodeStr.append("PP ");
        barcodeStr.append(getRowWithOffset(row));
        barcodeStr.append(",");
        barcodeStr.append(getColumnWithOffset(column));
        barcodeStr.append(EOC);
        barcodeStr.append("DIR ");
        barcodeStr.append(parameters.getPrintDirection().getValue());
        barcodeStr.append(EOC);
        barcodeStr.append("ALIGN ");
        barcodeStr.append(parameters.getAlignment().getValue());
        barcodeStr.append(EOC);
        barcodeStr.append("BT ");
        barcodeStr.append(SQ);
        barcodeStr.append(BarcodeType.MAXICODE.toString());
        barcodeStr.append(SQ);
        barcodeStr.append(EOC);
        barcodeStr.append(sexpStrb.toString());
        barcodeStr.append(EOC);
        barcodeStr.append(nexpStrb.toString());
        barcodeStr.append(EOC);
        // The two expressions are assigned earlier on the same line, so PB refers to them by name,
        // joined with ";".
        barcodeStr.append("PB sexp$;nexp$");

        addNewCommand(m_Document, barcodeStr.toString());
    }


    /*
     * Helper methods
     */

    private void ValidatePosition(int row, int column) {
        // Both values must be 0 to 9999. The offsets are added later, so this bounds only the
        // caller's input.
        log.fine("DocumentFP::ValidatePosition with row: " + row + ",column: " + column);

        if (row < 0 || row > 9999) {
            throw new java.lang.IllegalArgumentException(String.format(Locale.getDefault(), "Parameter 'row' must be an integer from 0 to 9999, a value of %1$s was given.", row));
        }

        if (column < 0 || column > 9999) {
            throw new java.lang.IllegalArgumentException(String.format(Locale.getDefault(), "Parameter 'col' must be an integer from 0 to 9999, a value of %1$s was given.", column));
        }
    }

    /**
     * Passes an empty BARSET, which makes the Barcode type build the generic one.
     */
    private String parameterString(String barCodeType, ParametersFP parameters, PrintingType printingType) {
        return parameterString(barCodeType, parameters, printingType, "");
    }

    /**
     * Returns a ":"-terminated prefix whose parts depend on printingType. NASC is used for General
     * and Barcode, ALIGN and DIR always, MAG for Image, INVIMAGE or NORIMAGE for General and
     * Image, FONT for General, and BARMAG, BARSET and BF for Barcode. Graphics therefore gets only
     * ALIGN and DIR.
     */
    private String parameterString(String barCodeType, ParametersFP parameters, PrintingType printingType, String strBarset) {
        log.info("DocumentFP::parameterString");
        String fontName;
        // Font fallback order: the font in parameters, then the document's default font, then
        // ParametersFP.FP_FONT_DEFAULT. An empty string at either level moves on to the next
        // source.
        if (parameters.getFont().equals("")) {
            if (super.getDefaultFont().equals("")) {
                fontName = ParametersFP.FP_FONT_DEFAULT;
            } else {
                fontName = super.getDefaultFont();
            }
        } else
            fontName = parameters.getFont();
        StringBuilder stb = new StringBuilder();

        // NASC is added only when an encoding is set, and never for Image or Graphics.
        if ((printingType.equals(PrintingType.General) || printingType.equals(PrintingType.Barcode))
                && !StringUtils.isEmpty(parameters.getTextEncoding())) {
            stb.append("NASC ");
            stb.append(parameters.getTextEncoding());
            stb.append(":");
        }

        stb.append("ALIGN ");
        stb.append(parameters.getAlignment().getValue());
        stb.append(":");

        stb.append("DIR ");
        stb.append(parameters.getPrintDirection().getValue());
        stb.append(":");

        // The vertical multiplier is written before the horizontal one.
        if (printingType == PrintingType.Image) {
            stb.append("MAG ");
            stb.append(parameters.getVerticalMultiplier());
            stb.append(",");
            stb.append(parameters.getHorizontalMultiplier());
            stb.append(":");
        }

        if (printingType == PrintingType.General || printingType == PrintingType.Image) {
            stb.append(parameters.isInverse() ? "INVIMAGE" : "NORIMAGE");
            stb.append(":");
        }

        // Example for text: "ALIGN 1:DIR 1:NORIMAGE:FONT \"name\",12,0,100:", with the values
        // taken from parameters.
        if (printingType == PrintingType.General) {
            stb.append("FONT ");
            stb.append(SQ);
            stb.append(fontName);
            stb.append(SQ);
            stb.append(",");
            stb.append(parameters.getFontSize());
            stb.append(",");
            stb.append(parameters.getFontSlant());
            stb.append(",");
            stb.append(parameters.getWidthToHeightRatio());
            stb.append(":");
        }

        // BARMAG is emitted for every barcode, even when the specific BARSET repeats the
        // enlargement.
        if (printingType == PrintingType.Barcode) {
            stb.append("BARMAG ");
            stb.append(parameters.getBarcodeEnlargement());
            stb.append(":");

            // A caller-supplied BARSET is copied verbatim with a ":" added after it. Otherwise the
            // type id, wide bar, narrow bar, enlargement and height form the generic one.
            if (strBarset.length() > 0) {
                stb.append(strBarset);
                stb.append(":");
            } else {
                stb.append("BARSET ");
                stb.append(SQ);
                stb.append(barCodeType);
                stb.append(SQ);
                stb.append(",");
                stb.append(parameters.getBarcodeRatio().getWideBar());
                stb.append(",");
                stb.append(parameters.getBarcodeRatio().getNarrowBar());
                stb.append(",");
                stb.append(parameters.getBarcodeEnlargement());
                stb.append(",");
                stb.append(parameters.getBarCodeHeight());
                stb.append(":");
            }

            // With bar font disabled only "BF OFF:" is written. Otherwise the full font spec ends
            // in " ON:".
            if (!parameters.isBarFontEnable()) {
                stb.append("BF OFF");
                stb.append(":");
            } else {
                stb.append("BF ");
                stb.append(SQ);
                stb.append(fontName);
                stb.append(SQ);
                stb.append(",");
                stb.append(parameters.getFontSize());
                stb.append(",");
                stb.append(parameters.getFontSlant()); // font slant
                stb.append(",");
                stb.append(parameters.getBarFontOffset()); // Font offset in dots
                stb.append(",");
                stb.append(parameters.getVerticalMultiplier()); // vertical size
                stb.append(",");
                stb.append(parameters.getHorizontalMultiplier()); // horizontal size
                stb.append(",");
                stb.append(parameters.getWidthToHeightRatio()); // Width to height ratio fraction
                stb.append(",");
                stb.append(parameters.getBarFontInsertPoint().getValue()); // Insert position.
                stb.append(",");
                stb.append(parameters.getBarFontHorizontalInsertOffset()); // Optional Horizontal insert point offset
                stb.append(",");
                stb.append(parameters.getBarFontVerticalInsertOffset()); // Optional Vertical insert point offset
                stb.append(" ON");
                stb.append(":");
            }
        }

        log.fine("parameterString return command: " + stb.toString());
        return stb.toString();
    }

    /**
     * Add a command string to the document.
     *
     * @param graphicsString The graphics string
     * @param row            The row in pixels
     * @param column         The column in pixels
     * @param parameters     The graphics parameters
     */
    public void writeGraphics(String graphicsString, int row, int column, ParametersFP parameters) {
        // Shared endpoint for line, box and circle. graphicsString is appended after the prefix
        // exactly as given, so the caller supplies the whole drawing command.
        log.fine("DocumentFP::writeGraphics with value GraphicData, row: " + row + ", column: " + column);
        ValidatePosition(row, column);

        if (parameters == null) {
            throw new IllegalArgumentException("Parameter 'parameters' was null.");
        }

        if (graphicsString == null) {
            throw new IllegalArgumentException("Parameter 'graphicData' was null");
        }
        int rowWithOffset = getRowWithOffset(row);
        int columnWithOffset = getColumnWithOffset(column);

        // The "X" id is not read for Graphics. The prefix is just ALIGN and DIR, with no inverse
        // or font setting.
        String paramStr = parameterString("X", parameters, PrintingType.Graphics);
        String cmd = "PP " + rowWithOffset + "," + columnWithOffset + EOC + paramStr + graphicsString;

        addNewCommand(m_Document, cmd);
    }

    /**
     * Add a line to the document.
     *
     * @param row        The row in pixels
     * @param column     The column in pixels
     * @param length     The length of the line
     * @param thickness  The thickness of the line
     * @param parameters The graphics parameters
     */
    public void writeLine(int row, int column, int length, int thickness, ParametersFP parameters) {
        log.fine("DocumentFP::writeLine with row: " + row + ", column: " + column + ", lengthOfLine: " + length
                + ",lineWeight: " + thickness);
        // Length and thickness must each be 0 to 9999, checked before the position, which
        // writeGraphics then validates.
        if (length < 0 || length > 9999) {
            throw new java.lang.IllegalArgumentException("Parameter 'lengthOfLine' must be between 0 and 9999.");
        }

        if (thickness < 0 || thickness > 9999) {
            throw new java.lang.IllegalArgumentException("Parameter 'lineWeight' must be between 0 and 9999.");
        }

        // Example: length 300 and thickness 4 give "PL 300,4".
        String printMainString = "PL " + length + "," + thickness;
        writeGraphics(printMainString, row, column, parameters);
    }

    /**
     * Adds a box to the document.
     *
     * @param row             The row in pixels
     * @param column          The column in pixels
     * @param height          The height in pixels
     * @param width           The width in pixels
     * @param thickness       The thickness of the box in pixels
     * @param data            The text inside the box
     * @param sideThickness   The horizontal padding
     * @param topBottomHeight The vertical padding
     * @param lineDelimiter   The line delimiter, only used together with hyphenDelimiter
     * @param hyphenDelimiter The hyphen delimiter, only used together with lineDelimiter
     * @param parameters      The graphics parameters
     */
    public void writeBox(int row,
                         int column,
                         int height,
                         int width,
                         int thickness,
                         String data,
                         int sideThickness,
                         int topBottomHeight,
                         String lineDelimiter,
                         String hyphenDelimiter,
                         ParametersFP parameters) {
        log.fine("DocumentFP::writeBox with value row: " + row + ", column: " + column + ", heightInDot: " + height
                + ", widthInDot: " + width + ", lineWeight: " + thickness + ", textInside: " + data + ", horizontalPadding: " + sideThickness
                + ", verticalPadding: " + topBottomHeight + ", lineDelimiter: " + lineDelimiter + ", hyphenDelimiter: " + hyphenDelimiter);
        // Height, width and line weight must be 0 to 6000. The two paddings may be negative, from
        // -100 to 100.
        if (height < 0 || height > 6000) {
            throw new java.lang.IllegalArgumentException("Parameter 'heightInDot' must be between 0 and 6000.");
        }

        if (width < 0 || width > 6000) {
            throw new java.lang.IllegalArgumentException("Parameter 'widthInDot' must be between 0 and 6000.");
        }

        if (thickness < 0 || thickness > 6000) {
            throw new java.lang.IllegalArgumentException("Parameter 'lineWeight' must be between 0 and 6000.");
        }

        if (sideThickness < -100 || sideThickness > 100) {
            throw new java.lang.IllegalArgumentException("Parameter 'sideThickness' must be between -100 and 100.");
        }

        if (topBottomHeight < -100 || topBottomHeight > 100) {
            throw new java.lang.IllegalArgumentException("Parameter 'verticalPadding' must be between -100 and 100.");
        }

        // An empty string is allowed and gives a box with "" as its text. Only null is rejected.
        if (data == null) {
            throw new java.lang.IllegalArgumentException("Parameter 'textInside' must be not null.");
        }

        // Example: 100 by 200 with weight 2, text "A" and no padding give "PX
        // 100,200,2,\"A\",0,0".
        StringBuilder printStr = new StringBuilder();
        printStr.append("PX ");
        printStr.append(height);
        printStr.append(",");
        printStr.append(width);
        printStr.append(",");
        printStr.append(thickness);
        printStr.append(",");
        printStr.append(SQ);
        printStr.append(data);
        printStr.append(SQ);
        printStr.append(",");
        printStr.append(sideThickness);
        printStr.append(",");
        printStr.append(topBottomHeight);

        // The delimiters are appended only when both are non-empty. If one is missing, both are
        // left out.
        if (!StringUtils.isEmpty(lineDelimiter) && !StringUtils.isEmpty(hyphenDelimiter)) {
            printStr.append(",");
            printStr.append(lineDelimiter);
            printStr.append(",");
            printStr.append(hyphenDelimiter);
        }

        writeGraphics(printStr.toString(), row, column, parameters);
    }

    /**
     * Add a circle to the document.
     *
     * @param row        The row in pixels
     * @param column     The column in pixels
     * @param height     The height in pixels
     * @param width      The width in pixels
     * @param lineWeight The thickness of the circle in pixels
     * @param parameters The graphics parameters
     */
    public void writeCircle(int row, int column, int height, int width, int lineWeight, ParametersFP parameters) {
        log.info("DocumentFP::writeCircle with value row: " + row + ", column: " + column + ", heightInDot: " + height
                + ", widthInDot: " + width + ", lineWeightInDot: " + lineWeight);
        // All three sizes allow up to 32767, a wider range than box or line.
        if (height < 0 || height > 32767) {
            throw new java.lang.IllegalArgumentException("Parameter 'heightInDot' must be between 0 and 32767.");
        }

        if (width < 0 || width > 32767) {
            throw new java.lang.IllegalArgumentException("Parameter 'widthInDot' must be between 0 and 32767.");
        }

        if (lineWeight < 0 || lineWeight > 32767) {
            throw new java.lang.IllegalArgumentException("Parameter 'lineWeightInDot' must be between 0 and 32767.");
        }

        // Example: "PRELLIPSE 50,80,2" for height 50, width 80 and weight 2.
        String printMainString = "PRELLIPSE " + height + "," + width + "," + lineWeight;
        writeGraphics(printMainString, row, column, parameters);
    }

    /**
     * Puts a CRLF in front of every command except the first, so commands are separated by line
     * breaks and the buffer never starts with one. Writers that append raw bytes repeat this check
     * themselves.
     */
    private void addNewCommand(ByteArrayOutputStream docs, String commandStr) {
        log.fine("DocumentFP::addNewCommand with command: " + commandStr);
        if (docs.size() == 0) {
            addToDoc(docs, commandStr);
        } else {
            addToDoc(docs, "\r\n" + commandStr);
        }
    }

    /**
     * Produces a complete 1-bit BMP file in memory: a 14-byte file header, a 40-byte info header,
     * a 2-entry palette, then bottom-up pixel rows each padded to a 4-byte boundary.
     */
    private byte[] convertTo1BPP(BufferedImage image, int darknessThrehold) {
        log.info("DocumentFP::DocumentFP::convertTo1BPP");
        int bmWidth = image.getWidth();
        int bmHeight = image.getHeight();

        ByteArrayOutputStream bmp = new ByteArrayOutputStream();
        // Rounds the bits per row up to a multiple of 32. Example: width 50 gives (50 + 31) & ~31
        // = 64 bits, which is 8 bytes.
        int rowLength = (bmWidth * 1 + 31) & ~31;
        // 62 is 14 + 40 + 8 bytes of headers and palette. A 50x10 image gives 62 + 8 * 10 = 142.
        int bmSize = 62 + ((rowLength / 8) * bmHeight);

        // The same padded width in bytes as rowLength / 8. It is used to find each row's start in
        // imageArray.
        int rowBytes = ((bmWidth + 31) & ~31) / 8;// Allow 4 byte boundaries on the image lines
        // A new array is all zero, so any pixel whose bit is never set uses palette entry 0.
        byte[] imageArray = new byte[((bmWidth * 1 + 31) & ~31) / 8 * bmHeight];

        try {
            // Header
            bmp.write(new byte[]{(byte) 'B', (byte) 'M'});
            // The total file size is stored as a little-endian 32-bit value, followed by two
            // reserved 16-bit zeros.
            bmp.write(intToDWord(bmSize));
            bmp.write(intToWord(0));
            bmp.write(intToWord(0));
            // 62 is where the pixel bits start, right after the headers and the 8-byte palette.
            bmp.write(intToDWord(62)); // offset of the pixel data

            // DIB Header
            bmp.write(intToDWord(40)); // Info header size
            // The height is written as a positive value, which in BMP means rows are stored
            // bottom-up. That is why the row index is flipped below.
            bmp.write(intToDWord(bmWidth));
            bmp.write(intToDWord(bmHeight));
            bmp.write(intToWord(1)); // planes
            bmp.write(intToWord(1)); // bits
            bmp.write(intToDWord(0)); // compression (BI_RGB, no compression)
            bmp.write(intToDWord(imageArray.length)); // image size
            bmp.write(intToDWord(0)); // horizontal resolution in pixels per meter
            bmp.write(intToDWord(0)); // vertical resolution in pixels per meter
            bmp.write(intToDWord(2)); // number of colors
            bmp.write(intToDWord(2)); // important colors

            // color palette
            bmp.write(new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0xFF});
            // Palette entry 0 is black (the line above) and entry 1 is white (this line). A set
            // bit therefore prints as white and a clear bit as black.
            bmp.write(new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF});

            int mask = 0x80;
            int pixRGB;
            int red;
            int green;
            int blue;
            boolean color;
            int pos;

            int[] pixArray = new int[bmHeight * bmWidth];
            // Reads every pixel as packed ARGB into one array, row by row, so the pixel at (x, y)
            // is at y * width + x.
            image.getRGB(0, 0, bmWidth, bmHeight, pixArray, 0, bmWidth);
            for (int y = 0; y < bmHeight; y++) {
                for (int x = 0; x < bmWidth; x++) {
                    // The leftmost pixel of each byte takes the highest bit. For x = 10 the mask
                    // is 0x80 >> 2 = 0x20, in byte 1 of the row.
                    mask = 0x80 >> (x & 0x7);
                    pixRGB = pixArray[(y * bmWidth) + x];
                    // Color(int) builds an opaque colour, so getAlpha returns 255 and the alpha
                    // test passes for any threshold in 0..255. The result then depends on the
                    // channel sum alone.
                    Color RGB = new Color(pixRGB);
                    red = RGB.getRed();
                    green = RGB.getGreen();
                    blue = RGB.getBlue();
                    // A pixel stays dark when red + green + blue is at most three times the
                    // threshold. With 128 the cutoff is 384: (100,100,100) sums to 300 and stays
                    // black, while (200,200,200) sums to 600 and becomes a white bit.
                    color = (RGB.getAlpha() >= darknessThrehold) && (red + green + blue) <= (darknessThrehold * 3) ? false : true;

                    if (color) {
                        // rows are stored bottom-up
                        pos = (bmHeight - y - 1) * rowBytes + (x >>> 3);
                        // The bit is ORed in with the mask. Pixel y lands in stored row height - y
                        // - 1, so image row 0 becomes the last row of the file.
                        imageArray[pos] = (byte) (mask | imageArray[pos]);
                    }
                }
            }
            // The pixel bytes come after the palette, at the offset of 62 declared in the header.
            bmp.write(imageArray);
        } catch (Exception e) {
        }
        // The result is whatever reached the stream. For a successful run its length equals
        // bmSize.
        return bmp.toByteArray();
    }

    /**
     * Each byte becomes two hex digits. Formatter maps a negative byte into 0..255, so -1 becomes
     * "ff", and the result is upper-cased to "FF".
     */
    private String bytesToHex(byte[] buffer) {
        StringBuilder buf = new StringBuilder();
        for (byte b : buffer) {
            buf.append(String.format(Locale.US, "%02x", b));
        }
        return buf.toString().toUpperCase(Locale.US);
    }

    private int getRowWithOffset(int value) {
        // This addition is the only place the row offset reaches the output.
        return value + m_RowOffset;
    }

    private int getColumnWithOffset(int value) {
        return value + m_ColumnOffset;
    }

    private byte[] bytesFromFile(File file) throws IOException {
        // The buffer size is the file length cast to int. One read call fills it, and a -1 result,
        // which means an empty file, is only logged.
        FileInputStream fin = new FileInputStream(file);
        byte[] buffer = new byte[(int) file.length()];
        try {
            // reads from InputStream b.length bytes of data and stores them into buffer b
            int b = fin.read(buffer);
            // when this return -1 then we have reached end of file
            if (b == -1) log.info("No data in file");
        } catch (IOException e) {
        }

        // The buffer is returned at its full file length whatever count read reported.
        fin.close();
        return buffer;
    }

    private void validateInput(String filePath, String fileName) {
        log.info("DocumentFP::validateInput with input value path: " + filePath + ", name: " + fileName);

        // Only null or empty strings are rejected. Whether the path exists is found out later,
        // when the file is opened.
        if (StringUtils.isEmpty(filePath)) {
            throw new IllegalArgumentException("File path must not be null or empty");
        }

        if (StringUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException("File name must not be null or empty");
        }
    }

    /**
     * Emits an IMAGE LOAD command that names the file and states its byte count, then the EOL
     * entry, then the raw bytes. The count should equal the number of bytes so the payload
     * boundary matches.
     */
    private void installFile(String fileName, byte[] bytes, long length) {
        log.fine("DocumentFP::installFile with value name: " + fileName + ", length: " + length);
        // Example: name "logo" and length 142 give "SYSVAR(43)=1:IMAGE LOAD \"logo\",142,\"S\"".
        // %d uses the default locale here, unlike the Locale.US calls elsewhere.
        String printStr = String.format("SYSVAR(43)=1:IMAGE LOAD \"%s\",%d,\"S\"", fileName, length);
        addNewCommand(m_Document, printStr);
        addToDoc(m_Document, EOL[0]);
        addToDoc(m_Document, bytes);
    }

    public void installImage(String imagePath, String fileName) throws IOException {
        log.fine("DocumentFP::installImage with value path: " + imagePath + ", name: " + fileName);
        // Both strings are checked before any file access.
        validateInput(imagePath, fileName);
        File imageFile = new File(imagePath);

        // ImageIO.read returns null when no reader supports the file. That case is turned into the
        // NullPointerException below, which names the target file name.
        BufferedImage image = ImageIO.read(imageFile);

        if (image == null) {
            throw new NullPointerException("Not able to load data from " + fileName);
        }
        // The image is converted with the same fixed threshold of 128 as writeImage, and the
        // length passed on is the exact size of the generated BMP.
        byte[] imageData = convertTo1BPP(image, 128);
        installFile(fileName, imageData, imageData.length);
    }

    /**
     * Sends the file's bytes unchanged, with no image conversion, under fileName on the printer
     * side.
     */
    public void installFile(String sourcePath, String fileName) throws IOException {
        log.info("DocumentFP::installFile with path: " + sourcePath + ", filename: " + fileName);

        validateInput(sourcePath, fileName);

        File file = new File(sourcePath);
        byte[] fileData = bytesFromFile(file);

        // The declared length comes from file.length(), read separately from the byte buffer.
        installFile(fileName, fileData, file.length());
    }

    /**
     * Integer to DWORD conversion.
     *
     * @param x Integer value to convert.
     */

    private byte[] intToDWord(int x) {
        // Little-endian: the lowest byte comes first. Example: 62 is written as 3E 00 00 00, as
        // the BMP headers require.
        byte[] dword = new byte[4];
        dword[0] = (byte) (x & 0x00FF);
        dword[1] = (byte) ((x >> 8) & 0x000000FF);
        dword[2] = (byte) ((x >> 16) & 0x000000FF);
        dword[3] = (byte) ((x >> 24) & 0x000000FF);
        return dword;
    }

    /**
     * Integer to WORD conversion.
     *
     * @param num Integer value to convert.
     */

    private byte[] intToWord(int num) {
        // Little-endian 16-bit. Example: 0x1234 is written as 34 12. Bits above 16 are dropped.
        byte[] bytes = new byte[2];
        bytes[0] = (byte) (num & 0xFF);
        bytes[1] = (byte) ((num >> 8) & 0xFF);
        return bytes;
    }

    /**
     * The private writeImage passes BMPFlipped_8Bit for bitmaps built by convertTo1BPP. The public
     * raw writers take a type from the caller.
     */
    public enum ImageType {
        BMPFlipped_8Bit,
        BMP_8Bit,
        Other
    }
}
