/*
 * Integration tests that drive the printer job classes over a real TCP connection. Before any test
 * runs, the PrinterStandIn program under stubs starts as a separate Java process with its output
 * sent to a temporary file. The port it prints there is read back to open one shared
 * Connection_TCP. Each test sends documents or queries through it, and settings or images one test
 * sends stay in that process for later tests. The last test opens its own loopback server instead,
 * whose malformed replies exercise error handling.
 */
package honeywell.printer.configuration.fp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import honeywell.connection.Connection_TCP;
import honeywell.printer.DocumentFP;
import honeywell.printer.ParametersFP;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs that talk to a printer, run against the printer stand-in, stubs/PrinterStandIn.java,
 * started as the README starts it.
 */
public class PrinterJobsTest {
    /**
     * These are set once in startPrinter and used by every test but the last.
     */
    private static Process s_Printer;
    private static File s_PrinterOutput;
    private static Connection_TCP s_Connection;

    @BeforeClass
    public static void startPrinter() throws Exception {
        // The child's combined output goes to this file, which waitForOutput rereads. With a file,
        // nothing has to drain the child's output while tests run.
        s_PrinterOutput = File.createTempFile("printer", ".txt");
        s_PrinterOutput.deleteOnExit();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        s_Printer = new ProcessBuilder(java, "stubs/PrinterStandIn.java", "0")
                .redirectErrorStream(true).redirectOutput(s_PrinterOutput).start();
        // For output such as "PrinterStandIn listening on port 40123" plus a newline, the (?s)
        // flag lets .* span line breaks, so the whole text is replaced by 40123.
        String port = waitForOutput("listening on port ").replaceAll("(?s).*listening on port (\\d+).*", "$1");
        s_Connection = Connection_TCP.createClient("127.0.0.1", Integer.parseInt(port));
        s_Connection.open();
    }

    @AfterClass
    public static void stopPrinter() {
        s_Connection.close();
        // The printer process accepts clients in an endless loop and never exits by itself, so it
        // must be destroyed.
        s_Printer.destroy();
    }

    /**
     * Rereads the whole file every 50 ms for up to 60 seconds. It returns everything printed so
     * far, not just the match, or throws AssertionError on timeout. The file grows across tests,
     * so a match may come from an earlier test.
     */
    private static String waitForOutput(String part) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            String output = new String(Files.readAllBytes(s_PrinterOutput.toPath()), StandardCharsets.UTF_8);
            if (output.contains(part)) {
                return output;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the printer stand-in did not print: " + part);
    }

    @Test
    public void labelSentOverTheConnectionIsPrinted() throws Exception {
        DocumentFP doc = new DocumentFP();
        doc.writeText("Sent label", 10, 20, new ParametersFP());
        doc.writeBarCode(DocumentFP.BarcodeType.CODE128, "LBL-1", 60, 20, new ParametersFP());
        doc.writeImage(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), 100, 20, -1, -1, new ParametersFP());
        doc.writeLine(200, 20, 300, 2, new ParametersFP());
        doc.setPrintQuantity(2);
        doc.printDocument();
        s_Connection.write(doc.getDocumentData());
        // The label's last field, as the stand-in prints it after its header.
        String printed = waitForOutput("    PP 200,20:ALIGN 1:DIR 1:PL 300,2");
        // The wait above ends when the label's last field is printed, and that field follows its
        // header, so the label is complete. Cutting at the last header keeps an earlier label in
        // the same output from passing the checks.
        printed = printed.substring(printed.lastIndexOf("=== label printed, 2 copies ==="));
        assertTrue(printed.contains("PT \"Sent label\""));
        assertTrue(printed.contains("PB \"LBL-1\""));
        // The printer program reads exactly the byte count given after PRBUF and reports it, so
        // 126 must match what DocumentFP sent for the 16 by 16 image.
        assertTrue(printed.contains("PRBUF 126 (126 bytes of image data)"));
    }

    @Test
    public void commandOutputLosesItsEchoAndOk() throws Exception {
        assertEquals("832", new PrinterStatFP(s_Connection).getCmdOutput("PRINT SYSVAR(22)"));
        try {
            // A null connection must fail, in the constructor or in the call, with exactly this
            // message.
            new PrinterStatFP(null).getCmdOutput("PRINT SYSVAR(22)");
            fail();
        } catch (Exception expected) {
            assertEquals("Connection is null.", expected.getMessage());
        }
    }

    @Test
    public void settingsAreSetReadBackAndListed() throws Exception {
        MediaConfigFP media = new MediaConfigFP(s_Connection);
        assertTrue(media.setMediaType("Continuous"));
        assertEquals("Continuous", media.getMediaType());
        PrintQualConfigFP quality = new PrintQualConfigFP(s_Connection);
        assertTrue(quality.setDarkness("7"));
        SystemConfigFP system = new SystemConfigFP(s_Connection);
        assertTrue(system.setSystemName("Shelf 3"));
        assertEquals("Shelf 3", system.getSystemName());
        assertFalse(system.setPrinterConfigFromPath("No,Such,Setting", "1"));

        List<String> keys = system.getConfigList();
        // The printer program starts with 31 settings and only overwrites paths it already has, so
        // the list stays at 31 whatever the tests set.
        assertEquals(31, keys.size());
        assertTrue(keys.contains("Printing,Media,Print Area,Media Width"));
        List<String> values = system.getConfigKeyAndValueList();
        // The printer program writes each setting as path,value, and the list returns it as path:
        // value, with the values set earlier in this test.
        assertTrue(values.contains("Printing,Media,Media Type: Continuous"));
        assertTrue(values.contains("Printing,Print Quality,Darkness: 7"));
    }

    @Test
    public void informationComesFromThePrintersAnswers() throws Exception {
        File png = File.createTempFile("logo", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", png);
        DocumentFP install = new DocumentFP();
        install.installImage(png.getPath(), "JOBS LOGO.1");
        s_Connection.write(install.getDocumentData());

        PrinterInformationFP info = new PrinterInformationFP(s_Connection);
        assertTrue(info.getResourcesImageList().contains("JOBS LOGO.1"));
        assertEquals(Arrays.asList("Univers", "Univers Bold", "Courier"), info.getResourcesFontList());
        // These values are fixed answers of the printer program: three fonts, 203 dots an inch,
        // 832 dots across, both sensors 0, plus its model and serial lines.
        assertEquals(203, info.getTphResolution());
        assertEquals(832, info.getTphDots());
        assertEquals(0, info.getPaperLowSensorStatus());
        assertEquals(0, info.getRibbonLowSensorStatus());
        assertEquals("FP StandIn", info.getPrinterModelNumber());
        assertEquals("STANDIN-0001", info.getPrinterSerialNumber());
        assertEquals(0, info.getPrintJobErrorCode());
        assertEquals("1", info.getResourcesEncoding().get(0).getValue());
    }

    @Test
    public void statusListsKeysAndGivesAKeysValue() throws Exception {
        PrinterStatFP stat = new PrinterStatFP(s_Connection);
        assertTrue(stat.getStatList().contains("images_stored"));
        assertTrue(stat.getPrinterStatFromPath("lines_received").matches("\\d+"));
        // A double quote, LF or CR in the key must raise IllegalArgumentException. The printer
        // program ends a line at LF, so such a key could not stay within one command.
        for (String key : new String[]{"a\"b", "a\nb", "a\rb"}) {
            try {
                stat.getPrinterStatFromPath(key);
                fail(key);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void aManyLineValueIsRejectedAndANonNumberGivesMinusOne() throws Exception {
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread answering = new Thread(() -> {
                try (Socket socket = printer.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    String line;
                    while ((line = in.readLine()) != null) {
                        // Each line is answered with its echo, then two lines, n/a and second
                        // line, then Ok, so every query gets two value lines instead of one.
                        socket.getOutputStream().write((line + "\r\nn/a\r\nsecond line\r\nOk\r\n").getBytes(StandardCharsets.UTF_8));
                    }
                } catch (IOException ignored) {
                }
            });
            answering.setDaemon(true);
            answering.start();
            Connection_TCP connection = Connection_TCP.createClient("127.0.0.1", printer.getLocalPort());
            try {
                new PrinterConfigFP(connection).getPrinterConfigFromPath("Printing,Media,Media Type");
                fail();
            } catch (Exception expected) {
                // Two value lines between the echo and Ok are refused with this message, while the
                // same reply read as a number gives -1 below.
                assertEquals("Printer response wrong format", expected.getMessage());
            }
            assertEquals(-1, new PrinterInformationFP(connection).getTphDots());
            connection.close();
        }
    }
}
