/*
 * A stand-in for the FP label printer, for trying this library here: it is not a printer and
 * puts nothing on paper. It listens on loopback on the port given (9100 by default, 0 picks a
 * free one), serves one client after another and reads CRLF lines of FP commands, split into
 * statements at the colons outside quotes. Like a printer's command shell, it echoes each line,
 * then writes what the line answers, then a line "Ok". Settings, loaded images, variables and the
 * printed count live in memory and change with what is sent. Every line received, and each label
 * that PF prints, is written to standard output.
 *
 *   java stubs/PrinterStandIn.java 9100
 */

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrinterStandIn {
    private static final int FLAGS = Pattern.CASE_INSENSITIVE;
    private static final Pattern SETUP_GET = Pattern.compile("SETUP GET\\s+\"([^\"]*)\"\\s*,\\s*(\\w+\\$)", FLAGS);
    private static final Pattern SETUP_WRITE = Pattern.compile("SETUP WRITE\\s+\"All\"\\s*,\\s*\"stdout\"", FLAGS);
    private static final Pattern SETUP_SET = Pattern.compile("SETUP\\s+\"([^\"]*)\"", FLAGS);
    private static final Pattern PRINT = Pattern.compile("(?:PRINT\\s+|\\?)\\s*(.+)", FLAGS);
    private static final Pattern FUNCTION = Pattern.compile("(SYSVAR|PRSTAT)\\s*\\(\\s*(\\d+)\\s*\\)", FLAGS);
    private static final Pattern ASSIGN = Pattern.compile("(\\w+\\$?(?:\\(\\d+\\))?)\\s*=(.*)");
    private static final Pattern RUN = Pattern.compile("run\\s+\"(.*)\"", FLAGS);
    private static final Pattern STAT_VALUE = Pattern.compile("shmutil -o getstatvalue -k '(.*)'");
    private static final Pattern IMAGE_LOAD = Pattern.compile("IMAGE LOAD\\s+\"([^\"]+)\"\\s*,\\s*(\\d+).*", FLAGS);
    private static final Pattern PRBUF = Pattern.compile("PRBUF\\s+(\\d+)", FLAGS);
    private static final Pattern PF = Pattern.compile("PF(?:\\s+(\\d+))?", FLAGS);

    /** The print head: dots across and dots an inch. */
    private static final int HEAD_DOTS = 832;
    private static final int HEAD_RESOLUTION = 203;

    private final Map<String, String> m_Settings = new LinkedHashMap<>();
    private final Map<String, Integer> m_Images = new LinkedHashMap<>();
    private final Map<String, String> m_Variables = new HashMap<>();
    private final List<String> m_Label = new ArrayList<>();
    private int m_LabelsPrinted = 0;
    private int m_LinesReceived = 0;
    private int m_LastJobError = 0;
    /** Whether the line being run holds a query, which is answered. */
    private boolean m_Query;

    private PrinterStandIn() {
        String[] settings = {
                "Printing,Media,Media Type", "Label (w Gaps)",
                "Printing,Media,Print Method", "Thermal Transfer",
                "Printing,Media,Print Area,Media Margin (X)", "0",
                "Printing,Media,Print Area,Media Width", "832",
                "Printing,Media,Print Area,Media Length", "1200",
                "Printing,Media,Clip Default", "Off",
                "Printing,Media,Print Mode", "Tear Off",
                "Printing,Media,Label Top Adjust", "0",
                "Printing,Media,Label Rest Adjust", "0",
                "Printing,Media,Media Calibration Mode", "Fast",
                "Printing,Media,Length (Slow Mode)", "0",
                "Printing,Media,Action,Power Up Action", "No Action",
                "Printing,Media,Action,Head Down Action", "No Action",
                "Printing,Media,Action,Hold Feed Button Action", "Feed",
                "Printing,Print Quality,Print Speed", "100",
                "Printing,Print Quality,Media Sensitivity", "420",
                "Printing,Print Quality,Darkness", "0",
                "Printing,Print Quality,Contrast", "+0%",
                "Printing,Print Quality,Label Rotation", "0",
                "System Settings,General,System Name", "StandIn",
                "System Settings,General,System Location", "Here",
                "System Settings,General,System Contact", "Nobody",
                "System Settings,General,Display Language", "English",
                "System Settings,General,Time", "12:00:00",
                "System Settings,General,Date", "2026-01-01",
                "System Settings,General,Command Language", "FP",
                "System Settings,Display,Brightness", "5",
                "System Settings,Display,Time Format", "24 Hour",
                "System Settings,Display,Date Format", "YYYY-MM-DD",
                "System Settings,Maintenance Alerts,Media Low Diameter (mm)", "0",
                "System Settings,Maintenance Alerts,Ribbon Low Diameter (mm)", "0"};
        for (int i = 0; i < settings.length; i += 2) {
            m_Settings.put(settings[i], settings[i + 1]);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9100;
        PrinterStandIn printer = new PrinterStandIn();
        try (ServerSocket listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("PrinterStandIn listening on port " + listener.getLocalPort());
            while (true) {
                try (Socket client = listener.accept()) {
                    System.out.println("client connected: " + client.getRemoteSocketAddress());
                    printer.serve(new BufferedInputStream(client.getInputStream()), client.getOutputStream());
                } catch (IOException e) {
                    System.out.println("client error: " + e.getMessage());
                }
                System.out.println("client left");
            }
        }
    }

    private void serve(InputStream in, OutputStream out) throws IOException {
        String line;
        while ((line = readLine(in)) != null) {
            if (line.trim().isEmpty()) {
                continue;
            }
            m_LinesReceived++;
            System.out.println("< " + line);
            StringBuilder answer = new StringBuilder();
            m_Query = false;
            int first = m_Label.size();
            for (String statement : statements(line)) {
                if (!execute(statement.trim(), in, answer)) {
                    break;
                }
            }
            // The layout statements of one line make one field of the label.
            List<String> field = m_Label.subList(Math.min(first, m_Label.size()), m_Label.size());
            if (field.size() > 1) {
                String joined = String.join(":", field);
                field.clear();
                m_Label.add(joined);
            }
            if (m_Query) {
                out.write((line + "\r\n" + answer + "Ok\r\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        }
    }

    /**
     * Runs one statement; false, with an error line in the answer, when it fails. Queries always
     * answer (SETUP, PRINT, run, IMAGES, FONTS); label statements, image loads and PF do not.
     */
    private boolean execute(String statement, InputStream in, StringBuilder answer) throws IOException {
        Matcher m;
        m_Query |= statement.matches("(?i)(SETUP|PRINT|\\?|run|IMAGES|FONTS)\\b.*");
        if ((m = SETUP_GET.matcher(statement)).matches()) {
            String value = m_Settings.get(m.group(1));
            if (value == null) {
                return error(answer, "unknown setup path " + m.group(1));
            }
            m_Variables.put(m.group(2).toUpperCase(), value);
        } else if (SETUP_WRITE.matcher(statement).matches()) {
            for (Map.Entry<String, String> setting : m_Settings.entrySet()) {
                answer.append(setting.getKey()).append(',').append(setting.getValue()).append("\r\n");
            }
        } else if ((m = SETUP_SET.matcher(statement)).matches()) {
            int comma = m.group(1).lastIndexOf(',');
            if (comma < 0 || !m_Settings.containsKey(m.group(1).substring(0, comma))) {
                return error(answer, "unknown setup path " + m.group(1));
            }
            m_Settings.put(m.group(1).substring(0, comma), m.group(1).substring(comma + 1));
        } else if ((m = PRINT.matcher(statement)).matches()) {
            String value = evaluate(m.group(1).trim());
            if (value == null) {
                return error(answer, "cannot print " + m.group(1));
            }
            answer.append(value).append("\r\n");
        } else if ((m = RUN.matcher(statement)).matches()) {
            return run(m.group(1), answer);
        } else if (statement.equalsIgnoreCase("IMAGES")) {
            answer.append(String.join("  ", m_Images.keySet())).append("\r\n");
        } else if (statement.equalsIgnoreCase("FONTS")) {
            // This stub always answers with these three names, whatever has been loaded. A
            // printer's FONTS lists the fonts it actually holds.
            answer.append("Univers  Univers Bold  Courier").append("\r\n");
        } else if ((m = IMAGE_LOAD.matcher(statement)).matches()) {
            int length = readBytes(in, Integer.parseInt(m.group(2))).length;
            // This stub keeps only the image's name and byte count and drops the data, unlike a
            // printer, which stores the image itself.
            m_Images.put(m.group(1), length);
            System.out.println("  image " + m.group(1) + " stored, " + length + " bytes");
        } else if ((m = PRBUF.matcher(statement)).matches()) {
            byte[] image = readBytes(in, Integer.parseInt(m.group(1)));
            // This stub reads and discards the image bytes and puts only their count on the label.
            // A printer prints the image from this data.
            m_Label.add(statement + " (" + image.length + " bytes of image data)");
        } else if ((m = PF.matcher(statement)).matches()) {
            print(m.group(1) == null ? 1 : Integer.parseInt(m.group(1)));
        } else if ((m = ASSIGN.matcher(statement)).matches()) {
            m_Variables.put(m.group(1).toUpperCase(), m.group(2).trim());
        } else {
            // A layout statement (PP, PT, PB, FONT, BARSET, ...) belongs to the label being built.
            m_Label.add(statement);
        }
        return true;
    }

    private String evaluate(String expression) {
        Matcher m = FUNCTION.matcher(expression);
        if (!m.matches()) {
            return m_Variables.get(expression.toUpperCase());
        }
        int n = Integer.parseInt(m.group(2));
        if (m.group(1).equalsIgnoreCase("PRSTAT")) {
            return n == 9 ? String.valueOf(m_LastJobError) : null;
        }
        switch (n) {
            case 22:
                return String.valueOf(HEAD_DOTS);
            case 45:
                return String.valueOf(HEAD_RESOLUTION);
            case 26:
            case 46:
                // Ribbon low and paper low sensors: never low here.
                return "0";
            default:
                return m_Variables.get("SYSVAR(" + n + ")");
        }
    }

    private boolean run(String program, StringBuilder answer) {
        Map<String, String> stats = new LinkedHashMap<>();
        stats.put("labels_printed", String.valueOf(m_LabelsPrinted));
        stats.put("images_stored", String.valueOf(m_Images.size()));
        stats.put("lines_received", String.valueOf(m_LinesReceived));
        stats.put("last_job_error", String.valueOf(m_LastJobError));
        Matcher m = STAT_VALUE.matcher(program);
        if (program.equals("cat /proc/printer/printer")) {
            answer.append("Model=FP StandIn\r\nPrinterSerialNumber=STANDIN-0001\r\n");
        } else if (program.equals("shmutil -o getstatlist")) {
            for (String key : stats.keySet()) {
                answer.append(key).append("\r\n");
            }
        } else if (m.matches()) {
            String value = stats.get(m.group(1).replace("'\\''", "'"));
            if (value != null) {
                answer.append(value).append("\r\n");
            }
        } else {
            return error(answer, "cannot run " + program);
        }
        return true;
    }

    private void print(int copies) {
        if (m_Label.isEmpty()) {
            m_LastJobError = 1;
            System.out.println("=== nothing to print (job error 1) ===");
            return;
        }
        m_LastJobError = 0;
        m_LabelsPrinted += copies;
        System.out.println("=== label printed, " + copies + (copies == 1 ? " copy" : " copies") + " ===");
        for (String statement : m_Label) {
            System.out.println("    " + statement);
        }
        m_Label.clear();
    }

    private static boolean error(StringBuilder answer, String message) {
        System.out.println("  Error: " + message);
        answer.append("Error: ").append(message).append("\r\n");
        return false;
    }

    /** Splits a line at the colons that stand outside double quotes. */
    private static List<String> statements(String line) {
        List<String> result = new ArrayList<>();
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == ':' && !quoted) {
                result.add(line.substring(start, i));
                start = i + 1;
            }
        }
        result.add(line.substring(start));
        return result;
    }

    /** A line up to LF, without its CR; null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            line.write(b);
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        String text = new String(line.toByteArray(), StandardCharsets.UTF_8);
        return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
    }

    private static byte[] readBytes(InputStream in, int length) throws IOException {
        byte[] data = new byte[length];
        int done = 0;
        while (done < length) {
            int count = in.read(data, done, length - done);
            if (count < 0) {
                throw new IOException("stream ended after " + done + " of " + length + " bytes");
            }
            done += count;
        }
        return data;
    }
}
