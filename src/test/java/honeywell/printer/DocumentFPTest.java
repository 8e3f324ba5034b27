/*
 * Checks the printer commands DocumentFP builds by decoding getDocumentData and comparing it with
 * expected text, and checks that out-of-range arguments throw IllegalArgumentException. Most
 * commands come out as one CRLF-ended line starting with PP and the position; printDocument adds a
 * blank line and a PF line. Image and file payloads follow their command as a byte count and then
 * exactly that many raw bytes, which payload verifies. A document with no accepted command yields
 * two bytes, so a length of 2 after rejected calls shows that none of them wrote anything.
 */
package honeywell.printer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DocumentFPTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static String text(DocumentFP doc) {
        // ISO-8859-1 maps each byte to one char, so string indexes equal byte offsets and binary
        // payloads survive the round trip; payload relies on this.
        return new String(doc.getDocumentData(), StandardCharsets.ISO_8859_1);
    }

    private static void assertRejected(Runnable call) {
        // Only IllegalArgumentException passes; fail throws AssertionError, and any other
        // exception propagates, so both of those fail the test.
        try {
            call.run();
            fail("expected IllegalArgumentException");
        } catch (IllegalArgumentException expected) {
        }
    }

    /** The image payload after "PRBUF n" + CRLF, checked to be exactly n bytes. */
    private static byte[] payload(byte[] data, String command) {
        String all = new String(data, StandardCharsets.ISO_8859_1);
        int at = all.indexOf(command);
        int lineEnd = all.indexOf("\r\n", at);
        // The count runs from the command to the line end, and anything from a comma on is cut
        // off, so only the leading number is parsed.
        int n = Integer.parseInt(all.substring(at + command.length(), lineEnd).replaceAll(",.*", ""));
        byte[] bytes = Arrays.copyOfRange(data, lineEnd + 2, lineEnd + 2 + n);
        // A CRLF right after the n bytes proves that the announced length matches the payload
        // exactly.
        assertTrue(all.startsWith("\r\n", lineEnd + 2 + n));
        return bytes;
    }

    @Test
    public void textLabelHoldsOneCommandPerCallAndPrintQuantity() {
        DocumentFP doc = new DocumentFP();
        // Offsets are added to every later position: row 10 and column 20 come out as PP 15,27,
        // and 30,40 as PP 35,47.
        doc.setRowOffset(5);
        doc.setColumnOffset(7);
        doc.writeText("AB", 10, 20, new ParametersFP());
        doc.writeText("CD".getBytes(StandardCharsets.US_ASCII), 30, 40, new ParametersFP());
        doc.setPrintQuantity(3);
        doc.printDocument();
        String prefix = "ALIGN 1:DIR 1:NORIMAGE:FONT \"Univers\",12,0,100:";
        // Default parameters give the same prefix for the String and byte[] overloads;
        // printDocument then adds a blank line and PF with the quantity, 3.
        assertEquals("PP 15,27:" + prefix + "PT \"AB\"\r\nPP 35,47:" + prefix + "PT \"CD\"\r\n\r\nPF 3\r\n", text(doc));
    }

    @Test
    public void textFontFallsBackFromOwnToDocumentDefaultToUnivers() {
        DocumentFP doc = new DocumentFP();
        ParametersFP own = new ParametersFP();
        own.setFont("Own");
        own.setTextEncoding("\"UTF-8\"");
        own.setFontSlant(10);
        own.setFontSize(20);
        own.setWidthToHeightRatio(50);
        own.setAlignment(ParametersFP.Alignment.Top_Left);
        own.setPrintDirection(ParametersFP.Rotation.Rotate_90);
        own.setInverse(true);
        doc.writeText("a", 0, 0, own);
        doc.writeText("b", 0, 0, new ParametersFP());
        // Set after "b" was written, the document default changes only the later "c": the font is
        // chosen at write time, taking the parameters' own first, then the document's, then
        // Univers.
        doc.setDefaultFont("Doc");
        doc.writeText("c", 0, 0, new ParametersFP());
        String[] lines = text(doc).split("\r\n");
        // The own settings map to NASC with the encoding as given (quotes included), ALIGN 7 for
        // Top_Left, DIR 2 for Rotate_90, INVIMAGE for inverse, and FONT with name, size 20, slant
        // 10 and ratio 50.
        assertEquals("PP 0,0:NASC \"UTF-8\":ALIGN 7:DIR 2:INVIMAGE:FONT \"Own\",20,10,50:PT \"a\"", lines[0]);
        assertTrue(lines[1].contains("FONT \"Univers\""));
        assertTrue(lines[2].contains("FONT \"Doc\""));
    }

    @Test
    public void textAndPositionsOutOfRangeAreRejected() {
        DocumentFP doc = new DocumentFP();
        assertRejected(() -> doc.writeText("", 0, 0, new ParametersFP()));
        assertRejected(() -> doc.writeText("x", 10000, 0, new ParametersFP()));
        assertRejected(() -> doc.writeText(new byte[0], 0, 0, new ParametersFP()));
        assertRejected(() -> doc.setRowOffset(-1));
        assertRejected(() -> doc.setPrintQuantity(0));
        // Empty text, row 10000, an empty byte array, a negative offset and a quantity of 0 all
        // throw, and the document stays at its empty two-byte length.
        assertEquals(0, doc.getDocumentData().length - 2);
    }

    @Test
    public void graphicsCarryAlignAndDirectionAndRejectBadSizes() {
        DocumentFP doc = new DocumentFP();
        ParametersFP p = new ParametersFP();
        p.setPrintDirection(ParametersFP.Rotation.Rotate_180);
        doc.writeLine(10, 20, 300, 2, p);
        doc.writeBox(1, 2, 100, 200, 3, "in", 4, 5, "", "", p);
        doc.writeBox(1, 2, 100, 200, 3, "", 4, 5, "/", "-", p);
        doc.writeCircle(3, 4, 50, 60, 2, p);
        doc.writeGraphics("PL 1,1", 5, 6, p);
        // Graphics carry PP, ALIGN and DIR but no font or image mode; Rotate_180 gives DIR 3, and
        // writeBox leaves out its last two fields when both strings are empty.
        assertEquals("PP 10,20:ALIGN 1:DIR 3:PL 300,2\r\n"
                + "PP 1,2:ALIGN 1:DIR 3:PX 100,200,3,\"in\",4,5\r\n"
                + "PP 1,2:ALIGN 1:DIR 3:PX 100,200,3,\"\",4,5,/,-\r\n"
                + "PP 3,4:ALIGN 1:DIR 3:PRELLIPSE 50,60,2\r\n"
                + "PP 5,6:ALIGN 1:DIR 3:PL 1,1\r\n", text(doc));
        DocumentFP anchored = new DocumentFP();
        // p is changed in place, so each alignment holds for the calls after it: Middle_Center
        // gives ALIGN 5, and Top_Right gives ALIGN 9.
        p.setAlignment(ParametersFP.Alignment.Middle_Center);
        anchored.writeLine(0, 0, 1, 1, p);
        p.setAlignment(ParametersFP.Alignment.Top_Right);
        anchored.writeLine(0, 0, 1, 1, p);
        assertEquals("PP 0,0:ALIGN 5:DIR 3:PL 1,1\r\nPP 0,0:ALIGN 9:DIR 3:PL 1,1\r\n", text(anchored));
        // Each call pushes one argument past its range: line length 10000, box width 6001, the
        // seventh box argument at 101, a null box text, and an ellipse height of 32768.
        assertRejected(() -> doc.writeLine(0, 0, 10000, 1, p));
        assertRejected(() -> doc.writeBox(0, 0, 6001, 1, 1, "", 0, 0, "", "", p));
        assertRejected(() -> doc.writeBox(0, 0, 1, 1, 1, "", 101, 0, "", "", p));
        assertRejected(() -> doc.writeBox(0, 0, 1, 1, 1, null, 0, 0, "", "", p));
        assertRejected(() -> doc.writeCircle(0, 0, 1, 32768, 1, p));
    }

    @Test
    public void imageIsSentAsResizedOneBitBmpOfItsExactLength() throws Exception {
        BufferedImage image = new BufferedImage(10, 4, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 4; y++) {
                image.setRGB(x, y, x < 5 ? 0x000000 : 0xFFFFFF);
            }
        }
        DocumentFP doc = new DocumentFP();
        // Width 40 and height -1 stretch the 10 by 4 image to 40 by 4; the height is kept rather
        // than scaled with the width.
        doc.writeImage(image, 1, 2, 40, -1, new ParametersFP());
        doc.printDocument();
        byte[] data = doc.getDocumentData();
        assertTrue(text(doc).startsWith("PP 1,2:ALIGN 1:DIR 1:MAG 1,1:NORIMAGE:PRBUF "));
        byte[] bmp = payload(data, "PRBUF ");
        // 40 pixels pad to 8 bytes a row; 62 bytes of headers and palette.
        assertEquals(62 + 8 * 4, bmp.length);
        // Offset 28 is the bits-per-pixel field of the BMP info header, which is 1 for a one-bit
        // image.
        assertEquals(1, bmp[28]);
        BufferedImage back = ImageIO.read(new ByteArrayInputStream(bmp));
        assertEquals(40, back.getWidth());
        assertEquals(4, back.getHeight());
        for (int y = 0; y < 4; y++) {
            assertEquals(0x000000, back.getRGB(2, y) & 0xFFFFFF);
            assertEquals(0xFFFFFF, back.getRGB(37, y) & 0xFFFFFF);
        }
        assertTrue(text(doc).endsWith("\r\n\r\nPF 1\r\n"));
    }

    @Test
    public void rawAndStoredImages() throws Exception {
        byte[] raw = {0, 1, 2, '\r', '\n', (byte) 0xFF};
        DocumentFP doc = new DocumentFP();
        doc.writeImageRaw(raw, DocumentFP.ImageType.Other, 0, 0, new ParametersFP());
        // The raw bytes, including CR, LF and 0xFF, come back unchanged because the payload is
        // framed by its length and not by line ends.
        assertArrayEquals(raw, payload(doc.getDocumentData(), "PRBUF "));

        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        DocumentFP resized = new DocumentFP();
        // With a width and a height given, the PNG is decoded and re-encoded at 16 by 2 instead of
        // being passed through.
        resized.writeImageRaw(png.toByteArray(), DocumentFP.ImageType.Other, 0, 0, 16, 2, new ParametersFP());
        BufferedImage back = ImageIO.read(new ByteArrayInputStream(payload(resized.getDocumentData(), "PRBUF ")));
        assertEquals(16, back.getWidth());
        assertEquals(2, back.getHeight());

        DocumentFP stored = new DocumentFP();
        stored.writeImageStored("LOGO.1", 3, 4, new ParametersFP());
        // A stored image is referenced by name with PM and gets the same MAG and NORIMAGE prefix
        // as a sent image; an empty name is rejected.
        assertEquals("PP 3,4:ALIGN 1:DIR 1:MAG 1,1:NORIMAGE:PM \"LOGO.1\"\r\n", text(stored));
        assertRejected(() -> stored.writeImageStored("", 0, 0, new ParametersFP()));
    }

    @Test
    public void installImageAndFileSendExactlyTheLengthTheyAnnounce() throws Exception {
        File png = folder.newFile("logo.png");
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        DocumentFP images = new DocumentFP();
        images.installImage(png.getPath(), "LOGO.1");
        // installImage puts a SYSVAR assignment before IMAGE LOAD and the name, and the payload
        // decodes back to the original 30 by 20 size.
        assertTrue(text(images).startsWith("SYSVAR(43)=1:IMAGE LOAD \"LOGO.1\","));
        BufferedImage back = ImageIO.read(new ByteArrayInputStream(payload(images.getDocumentData(), "IMAGE LOAD \"LOGO.1\",")));
        assertEquals(30, back.getWidth());
        assertEquals(20, back.getHeight());

        File file = folder.newFile("data.bin");
        byte[] bytes = {1, 2, '\r', '\n', 3};
        Files.write(file.toPath(), bytes);
        DocumentFP files = new DocumentFP();
        files.installFile(file.getPath(), "DATA.BIN");
        // installFile sends the file's bytes exactly as they are, with the CRLF inside included,
        // under IMAGE LOAD with the given name.
        assertArrayEquals(bytes, payload(files.getDocumentData(), "IMAGE LOAD \"DATA.BIN\","));
    }

    @Test
    public void linearBarcodesCarryTheirBarset() {
        DocumentFP doc = new DocumentFP();
        ParametersFP p = new ParametersFP();
        doc.writeBarCode(DocumentFP.BarcodeType.CODE128, "Ab1", 10, 20, p);
        doc.writeBarCode(DocumentFP.BarcodeType.EAN13, "123456789012", 0, 0, p);
        doc.writeBarCode(DocumentFP.BarcodeType.CODABAR, "A123A", 0, 0, p);
        p.setBarFontEnable(false);
        doc.writeBarCode(DocumentFP.BarcodeType.EAN8_CC, "1234567|XY", 0, 0, p);
        String[] lines = text(doc).split("\r\n");
        String bf = "BF \"Univers\",12,0,6,1,1,100,1,0,0 ON:";
        // CODE128 is written as BT plus a numbered BARSET, while EAN13 and CODABAR use a BARSET
        // that names the type; default parameters give BARMAG 2 and the full BF line.
        assertEquals("PP 10,20:ALIGN 1:DIR 1:BARMAG 2:BT \"CODE128\":BARSET #4,2,100,1,1:" + bf + "PB \"Ab1\"", lines[0]);
        assertEquals("PP 0,0:ALIGN 1:DIR 1:BARMAG 2:BARSET \"EAN13\",3,1,2,100:" + bf + "PB \"123456789012\"", lines[1]);
        assertEquals("PP 0,0:ALIGN 1:DIR 1:BARMAG 2:BARSET \"CODABAR\",3,1,2,100:" + bf + "PB \"A123A\"", lines[2]);
        // With the bar font disabled, BF OFF replaces the font fields, and the composite type
        // keeps the '|' in its data unchanged.
        assertEquals("PP 0,0:ALIGN 1:DIR 1:BARMAG 2:BARSET \"EAN8_CC\",1,1,2,100,1,1,2,0,124,1:BF OFF:PB \"1234567|XY\"", lines[3]);
    }

    @Test
    public void linearBarcodeDataRulesRejectBadData() {
        DocumentFP doc = new DocumentFP();
        ParametersFP p = new ParametersFP();
        // Each call breaks a data rule: lowercase for CODE39 and CODE128A, a letter for CODE128C
        // and UPCA, six digits for EAN8 and UPCE_CC, "12345|X" for EAN13_CC, and empty data for
        // RSS14.
        assertRejected(() -> doc.writeBarCode(DocumentFP.BarcodeType.CODE39, "abc", 0, 0, p));
        assertRejected(() -> doc.writeBarCode(DocumentFP.BarcodeType.CODE128C, "12A", 0, 0, p));
        assertRejected(() -> doc.writeBarCode(DocumentFP.BarcodeType.CODE128A, "abc", 0, 0, p));
        assertRejected(() -> doc.writeBarCode(DocumentFP.BarcodeType.EAN8, "123456", 0, 0, p));
        assertRejected(() -> doc.writeBarCode(DocumentFP.BarcodeType.UPCA, "1234567890A", 0, 0, p));
        assertRejected(() -> doc.writeBarCode(DocumentFP.BarcodeType.UPCE_CC, "123456", 0, 0, p));
        assertRejected(() -> doc.writeBarCode(DocumentFP.BarcodeType.EAN13_CC, "12345|X", 0, 0, p));
        assertRejected(() -> doc.writeBarCode(DocumentFP.BarcodeType.RSS14, "", 0, 0, p));
        // Code 39 with a narrow element under 4 dots needs a ratio above 2.25:1.
        p.setBarcodeRatio(BarRatioFP.of(1, 2));
        assertRejected(() -> doc.writeBarCode(DocumentFP.BarcodeType.CODE39, "ABC", 0, 0, p));
        // p keeps each change: with enlargement 4 the same CODE39 call passes, and enlargement 9
        // then makes EAN13 fail.
        p.setBarcodeEnlargement(4);
        doc.writeBarCode(DocumentFP.BarcodeType.CODE39, "ABC", 0, 0, p);
        p.setBarcodeEnlargement(9);
        assertRejected(() -> doc.writeBarCode(DocumentFP.BarcodeType.EAN13, "123456789012", 0, 0, p));
        assertEquals(1, text(doc).split("\r\n").length);
    }

    @Test
    public void twoDimensionalBarcodesWriteTheirFieldsInOrder() {
        DocumentFP doc = new DocumentFP();
        ParametersFP p = new ParametersFP();
        p.setBarFontEnable(false);
        doc.writeBarCodeQRCode("q", 0, 0, 2, DocumentFP.QRCodeLevel.H, 3, p);
        doc.writeBarCodePDF417("p", true, 2, 3, 4, 5, 6, 0, 0, p);
        doc.writeBarCodeMicroPDF417("m", 2, 3, 4, 1, 0, 0, p);
        doc.writeBarCodeDataMatrix("d", 10, 12, true, 0, 0, p);
        doc.writeBarCodeDotCode("o", 1, 2, 5, 6, 1, 0, 0, p);
        doc.writeBarCodeGridMatrix("g", 3, true, 0, 0, p);
        doc.writeBarCodeAztec("a", 7, 1, 2, false, 0, 0, p);
        doc.writeBarCodeHIBC(DocumentFP.BarcodeType.HIBC39, "h", 1, 0, 0, 0, p);
        doc.writeBarCodeHIBC(DocumentFP.BarcodeType.HIBC128, "h", 1, 0, 0, 0, p);
        doc.writeBarCodeISBT("i", 1, 2, 0, 9, 0, 0, p);
        doc.writeBarCodeUSPS4CB("12345678901234567890", 0, 0, p);
        doc.writeBarCodeRss14ES("r", 4, 0, 0, p);
        doc.writeBarCodeRss14Composite(DocumentFP.BarcodeType.RSS14T, "1|2", 0, 0, p);
        doc.writeBarCodeRss14ESComposite("1|2", 6, 0, 0, p);
        // Every call writes exactly one line, checked by its prefix up to the data. PDF417 and
        // RSS14T use a BARSET naming the type, USPS4CB has no BARSET, and the rest use BT and a
        // numbered BARSET.
        String[] lines = text(doc).split("\r\n");
        String[] barsets = {
                "BT \"QRCODE\":BARSET #4,3,2,4",
                "BARSET \"PDF417\",3,1,2,100,2,3,4,5,6,1",
                "BT \"MICROPDF417\":BARSET #4,2,3,1,1,1,4,1",
                "BT \"DATAMATRIX\":BARSET #4,2,1,10,12,1,1,1,1,1",
                "BT \"DOTCODE\":BARSET #4,2,1,1,2,5,6,1",
                "BT \"GRIDMATRIX\":BARSET #4,2,1,3,1",
                "BT \"AZTEC\":BARSET #9,7,1,2,0",
                "BT \"HIBC39\":BARSET #2,3,1,2,100,1,1,0",
                "BT \"HIBC128\":BARSET #4,2,100,1,1,0",
                "BT \"ISBT128\":BARSET #4,2,100,1,2,0,9",
                "BT \"USPS4CB\"",
                "BT \"RSS14ES\":BARSET #4,2,100,4,2",
                "BARSET \"RSS14T\",1,1,2,100,1,1,2,0,124,1",
                "BT \"RSS14ES\":BARSET #4,2,100,6,1,2,0,124,1"};
        assertEquals(barsets.length, lines.length);
        for (int i = 0; i < barsets.length; i++) {
            assertTrue(lines[i], lines[i].startsWith("PP 0,0:ALIGN 1:DIR 1:BARMAG 2:" + barsets[i] + ":BF OFF:PB \""));
        }
    }

    @Test
    public void twoDimensionalBarcodeRangesAreChecked() {
        DocumentFP doc = new DocumentFP();
        ParametersFP p = new ParametersFP();
        // Each call puts one argument out of range or passes a type from outside the writer's
        // family, such as CODE39 for the HIBC writer or a five-digit USPS4CB value.
        assertRejected(() -> doc.writeBarCodeQRCode("q", 0, 0, 3, DocumentFP.QRCodeLevel.L, 1, p));
        assertRejected(() -> doc.writeBarCodeQRCode("q", 0, 0, 1, DocumentFP.QRCodeLevel.L, 128, p));
        assertRejected(() -> doc.writeBarCodePDF417("p", true, 6, 1, 1, 1, 1, 0, 0, p));
        assertRejected(() -> doc.writeBarCodeMicroPDF417("m", 1, 1, 3, 0, 0, 0, p));
        assertRejected(() -> doc.writeBarCodeDotCode("o", 1, 1, 4, 5, 0, 0, 0, p));
        assertRejected(() -> doc.writeBarCodeGridMatrix("g", 6, false, 0, 0, p));
        assertRejected(() -> doc.writeBarCodeAztec("a", 0, 0, 27, false, 0, 0, p));
        assertRejected(() -> doc.writeBarCodeHIBC(DocumentFP.BarcodeType.CODE39, "h", 0, 0, 0, 0, p));
        assertRejected(() -> doc.writeBarCodeISBT("i", 2, 0, 0, 0, 0, 0, p));
        assertRejected(() -> doc.writeBarCodeUSPS4CB("12345", 0, 0, p));
        assertRejected(() -> doc.writeBarCodeRss14ES("r", 3, 0, 0, p));
        assertRejected(() -> doc.writeBarCodeRss14ESComposite("12", 4, 0, 0, p));
        // Bar settings on p are checked too: a 1:4 ratio rejects HIBC39, and enlargement 1 rejects
        // PDF417.
        p.setBarcodeRatio(BarRatioFP.of(1, 4));
        assertRejected(() -> doc.writeBarCodeHIBC(DocumentFP.BarcodeType.HIBC39, "h", 0, 0, 0, 0, p));
        p.setBarcodeEnlargement(1);
        assertRejected(() -> doc.writeBarCodePDF417("p", true, 1, 1, 1, 1, 1, 0, 0, p));
        assertEquals(2, doc.getDocumentData().length);
    }

    private static MaxicodeMessage message(String zip) {
        return new MaxicodeMessage(zip, 840, 1, "1Z123", "UPSN", "12345E", 123, "SHIP1", 1, 3, 10,
                true, "1 MAIN ST", "TOWN", "ST");
    }

    @Test
    public void maxiCodeBuildsItsStringsFromTheMessage() {
        DocumentFP doc = new DocumentFP();
        MaxicodeMessage message = message("123456789");
        message.setYear(7);
        doc.writeBarCodeMaxiCode(2, message, 1, 2, 5, 6, new ParametersFP());
        // Mode 2 splits the nine-digit zip into 5 and 4 digits, pads class 1 to "001", writes year
        // 7 as "07", packages 1 of 3 as "1/3" and true as "Y". nexp$ ends with the mode 2 and then
        // 1 and 2 from the call, and row 5, column 6 go to PP.
        assertEquals("PP 5,6:DIR 1:ALIGN 1:BT \"MAXICODE\":"
                + "sexp$=\"12345\"+CHR$(10)+\"6789\"+CHR$(10)+\"840\"+CHR$(10)+\"001\"+CHR$(10)+\"[)>\"+CHR$(30)+\"01\"+CHR$(29)+\"07\"+"
                + "\"1Z123\"+CHR$(29)+\"UPSN\"+CHR$(29)+\"12345E\"+CHR$(29)+\"123\"+CHR$(29)+\"SHIP1\"+CHR$(29)+\"1/3\"+CHR$(29)+\"10\"+"
                + "CHR$(29)+\"Y\"+CHR$(29)+\"1 MAIN ST\":"
                + "nexp$=CHR$(29)+\"TOWN\"+CHR$(29)+\"ST\"+CHR$(29)+CHR$(30)+CHR$(4)+CHR$(10)+\"2\"+CHR$(10)+\"1\"+CHR$(10)+\"2\":"
                + "PB sexp$;nexp$\r\n", text(doc));

        DocumentFP international = new DocumentFP();
        // Mode 3 keeps the alphanumeric zip whole, and with no year set the output contains "96"
        // after CHR$(29).
        international.writeBarCodeMaxiCode(3, message("A1B2C3"), 1, 1, 0, 0, new ParametersFP());
        assertTrue(text(international).contains("sexp$=\"A1B2C3\"+CHR$(10)+\"840\""));
        assertTrue(text(international).contains("CHR$(29)+\"96\"+"));
    }

    @Test
    public void maxiCodeRejectsBadZipModeAndSymbolCount() {
        DocumentFP doc = new DocumentFP();
        ParametersFP p = new ParametersFP();
        // A zip the mode cannot use, four digits for mode 2 or a numeric five for mode 3, throws a
        // RuntimeException that need not be IllegalArgumentException.
        try {
            doc.writeBarCodeMaxiCode(2, message("1234"), 1, 1, 0, 0, p);
            fail();
        } catch (RuntimeException expected) {
        }
        try {
            doc.writeBarCodeMaxiCode(3, message("12345"), 1, 1, 0, 0, p);
            fail();
        } catch (RuntimeException expected) {
        }
        // Mode 4 and a 9 as the third argument throw IllegalArgumentException, and none of the
        // four calls adds anything to the two-byte empty document.
        assertRejected(() -> doc.writeBarCodeMaxiCode(4, message("12345"), 1, 1, 0, 0, p));
        assertRejected(() -> doc.writeBarCodeMaxiCode(2, message("12345"), 9, 1, 0, 0, p));
        assertEquals(2, doc.getDocumentData().length);
    }
}
