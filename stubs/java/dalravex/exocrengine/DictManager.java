/*
 * Stand-in for the card OCR engine's SDK (dalravex), which no registry serves: the engine's recognition dictionary. The stand-in has none.
 */
package dalravex.exocrengine;

public class DictManager {

    public static boolean hasInit() {
        return false;
    }

    /** The dictionary's expiry date (yyyyMMdd); none without a dictionary. */
    public static String getValidDate() {
        return "";
    }

    public static String getErrorMessage() {
        return "The card recognition engine is not available";
    }
}
