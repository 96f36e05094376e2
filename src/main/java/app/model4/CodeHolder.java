/*
 * Holds one int code, set at construction and exposed by a getter.
 */
package app.model4;

public class CodeHolder {
    public int code;
    
    public CodeHolder(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
