/*
 * Captures standard output while a DocumentFP draws three lines, and checks that only the line
 * drawn while logging is on is logged, once, along with the single message printed when logging is
 * switched off.
 */
package honeywell.log;

import static org.junit.Assert.assertEquals;

import honeywell.printer.DocumentFP;
import honeywell.printer.ParametersFP;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class LogManagerTest {

    /**
     * Splitting with limit -1 keeps trailing empty strings, so a match at the very end still
     * counts: "a,b," split on "," gives three parts, which is two matches.
     */
    private static int count(String text, String part) {
        return text.split(part, -1).length - 1;
    }

    @Test
    public void logLinesGoToStandardOutputOnceWhileLoggingIsOn() throws Exception {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            DocumentFP doc = new DocumentFP();
            doc.writeLine(1, 0, 10, 1, new ParametersFP());
            LogManager.getLogManager().setLogEnabled(true);
            doc.writeLine(2, 0, 10, 1, new ParametersFP());
            LogManager.getLogManager().setLogEnabled(false);
            doc.writeLine(3, 0, 10, 1, new ParametersFP());
        } finally {
            System.setOut(original);
        }
        String text = out.toString("UTF-8");
        assertEquals(0, count(text, "with row: 1,"));
        assertEquals(1, count(text, "DocumentFP::writeLine with row: 2,"));
        assertEquals(1, count(text, "setLogEnabled disable logging system"));
        assertEquals(0, count(text, "with row: 3,"));
    }
}
