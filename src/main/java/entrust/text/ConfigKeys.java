/*
 * Holds three public static, non-final strings that callers read by field name.
 */
package entrust.text;

public abstract class ConfigKeys {
    public static String urlTypeKey = "url_type";
    public static String bringSidKey = "bring_sid";
    public static String isBodyKey = "is_body";
}
