/*
 * Stand-in for the card OCR engine's SDK (dalravex), which no registry serves: the raw result of one card recognition. The stand-in engine recognises nothing, so a
 * CardInfo is always empty.
 */
package dalravex.exocrengine;

public class CardInfo {
}
