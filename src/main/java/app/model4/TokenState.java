/*
 * Plain pair of an id and a boolean flag, set by the constructor and read through getters.
 */
package app.model4;

public class TokenState {
    public long id;
    public boolean flag;
    
    public TokenState(long id, boolean flag) {
        this.id = id;
        this.flag = flag;
    }

    public long getId() {
        return id;
    }

    public boolean getFlag() {
        return flag;
    }
}
