/*
 * Checks ParametersFP on its own: one test pins the values a new instance reports. The other
 * passes setters out-of-range or null arguments and expects IllegalArgumentException each time,
 * with the earlier value left in place.
 */
package honeywell.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ParametersFPTest {

    /**
     * Passes only when the call throws IllegalArgumentException. If the call returns normally the
     * test fails, and any other runtime exception escapes and errors the test.
     */
    private static void assertRejected(Runnable call) {
        try {
            call.run();
            fail("expected IllegalArgumentException");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void defaultsComeFromTheConstructor() {
        ParametersFP p = new ParametersFP();
        assertEquals(ParametersFP.Alignment.Bottom_Left, p.getAlignment());
        assertEquals(ParametersFP.Rotation.Rotate_0, p.getPrintDirection());
        assertEquals(12, p.getFontSize());
        assertEquals(100, p.getWidthToHeightRatio());
        assertEquals(2, p.getBarcodeEnlargement());
        assertEquals(100, p.getBarCodeHeight());
        assertEquals('|', p.getBarcodePaddingLinearAnd2D());
        assertEquals(BarRatioFP.of(1, 3), p.getBarcodeRatio());
        assertEquals("", p.getFont());
        assertEquals("", p.getTextEncoding());
    }

    @Test
    public void outOfRangeValuesAreRejectedAndTheOldValueKept() {
        ParametersFP p = new ParametersFP();
        // Both 0 and 4163 are accepted while 3 is rejected below, so the accepted font sizes do
        // not form one range starting at zero.
        p.setFontSize(0);
        p.setFontSize(4163);
        assertRejected(() -> p.setFontSize(3));
        assertRejected(() -> p.setFontSlant(66));
        assertRejected(() -> p.setWidthToHeightRatio(0));
        assertRejected(() -> p.setHorizontalMultiplier(5));
        assertRejected(() -> p.setVerticalMultiplier(0));
        assertRejected(() -> p.setBarcodeEnlargement(129));
        assertRejected(() -> p.setBarCodeHeight(-1));
        assertRejected(() -> p.setBarFontOffset(-1));
        assertRejected(() -> p.setBarFontVerticalInsertOffset(-1));
        assertRejected(() -> p.setBarFontHorizontalInsertOffset(-1));
        // A digit and the first char above 255 must both be refused as padding.
        assertRejected(() -> p.setBarcodePaddingLinearAnd2D('5'));
        assertRejected(() -> p.setBarcodePaddingLinearAnd2D((char) 256));
        assertRejected(() -> p.setAlignment(null));
        assertRejected(() -> p.setPrintDirection(null));
        assertRejected(() -> p.setBarcodeRatio(null));
        // 4163 is the last size accepted above, so the failed setFontSize(3) kept it. Slant 0 and
        // horizontal multiplier 1 are set by no test, so these lines also pin those defaults.
        assertEquals(4163, p.getFontSize());
        assertEquals(0, p.getFontSlant());
        assertEquals(1, p.getHorizontalMultiplier());
        assertEquals('|', p.getBarcodePaddingLinearAnd2D());
        assertEquals(ParametersFP.Alignment.Bottom_Left, p.getAlignment());
    }
}
