/*
 * Example: reads a setting and the model from the printer, then prints one label on it.
 * Arguments: host (127.0.0.1 by default) and port (9100 by default); see the README to run it
 * against the printer stand-in.
 */

import honeywell.connection.Connection_TCP;
import honeywell.printer.DocumentFP;
import honeywell.printer.ParametersFP;
import honeywell.printer.configuration.fp.MediaConfigFP;
import honeywell.printer.configuration.fp.PrinterInformationFP;

public class PrintLabel {
    public static void main(String[] args) throws Exception {
        String host = args.length > 0 ? args[0] : "127.0.0.1";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 9100;

        Connection_TCP connection = Connection_TCP.createClient(host, port);
        connection.open();
        System.out.println("Media type: " + new MediaConfigFP(connection).getMediaType());
        System.out.println("Model: " + new PrinterInformationFP(connection).getPrinterModelNumber());

        DocumentFP document = new DocumentFP();
        ParametersFP parameters = new ParametersFP();
        document.writeText("Hello from the FP library", 50, 50, parameters);
        document.writeBarCode(DocumentFP.BarcodeType.CODE128, "FP-0001", 120, 50, parameters);
        document.writeLine(300, 50, 600, 4, parameters);
        document.printDocument();

        connection.write(document.getDocumentData());
        System.out.println("Label sent: " + document.getDocumentData().length + " bytes");
        connection.close();
    }
}
