/*
 * Unchecked exception that carries a message and the original exception as its cause.
 */
package unnamed;

public class WrappedRuntimeException extends RuntimeException {

    public WrappedRuntimeException(String message, Exception cause) {
        super(message, cause);
    }
}
