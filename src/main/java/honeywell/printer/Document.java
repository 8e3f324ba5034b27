package honeywell.printer;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Printer document: the commands accumulate in m_Document as bytes.
 */
public abstract class Document {
    /**
     * Line ends; EOL[0], CRLF, separates a command from the raw data that follows it.
     */
    protected static final String[] EOL = {"\r\n"};

    protected ByteArrayOutputStream m_Document = new ByteArrayOutputStream();
    private String m_DefaultFont = "";

    public enum PrintingType {
        General,
        Barcode,
        Image,
        Graphics
    }

    /**
     * Font used when the parameters name none; empty means the language's own default.
     */
    public String getDefaultFont() {
        return m_DefaultFont;
    }

    public void setDefaultFont(String defaultFont) {
        m_DefaultFont = defaultFont;
    }

    /**
     * @return the whole document, ready to be written to the printer
     */
    public abstract byte[] getDocumentData();

    protected void addToDoc(ByteArrayOutputStream docs, String text) {
        addToDoc(docs, text.getBytes(StandardCharsets.UTF_8));
    }

    protected void addToDoc(ByteArrayOutputStream docs, byte[] data) {
        docs.write(data, 0, data.length);
    }

    /**
     * @return true when the whole text matches regex
     */
    public static boolean matches(String text, String regex) {
        return Pattern.matches(regex, text);
    }
}
