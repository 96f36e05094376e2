/* Stand-in for the card OCR engine's SDK (dalravex), which no registry serves: how a scan ended. */
package dalravex.cardrec;

public enum Status {
    SCAN_SUCCESS, SCAN_CANCEL, SCAN_FAILED
}
