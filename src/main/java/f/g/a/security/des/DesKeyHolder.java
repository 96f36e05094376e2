/*
 * Holds the static key string that DesUtils decodes for both encryption and decryption.
 */
package f.g.a.security.des;

public abstract class DesKeyHolder {
    // 默认的密钥
    public
    static String key = new String(new byte[] { });
}
