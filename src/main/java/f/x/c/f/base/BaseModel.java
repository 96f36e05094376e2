package f.x.c.f.base;

/**
 * The server's answer envelope as a model: its code (0 is success) and message. Answers are
 * parsed into it with Gson.
 */
public class BaseModel {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
