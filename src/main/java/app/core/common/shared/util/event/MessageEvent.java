/*
 * Immutable event-bus payload; only the code has a getter.
 */
package app.core.common.shared.util.event;

/**
 * An event-bus message: a code and optional data.
 */
public class MessageEvent {
    private final int code;
    private final Object data;

    public MessageEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }
}
