/*
 * Declares an empty final class that has no fields or methods.
 */
package honeywell.printer.configuration.fp;

public final class PrinterStateFP$$ExternalSyntheticBackport0 {
}
