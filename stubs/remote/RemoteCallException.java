package remote;

/** Replacement of play-services' unchecked wrapper of a failed remote call. */
public final class RemoteCallException extends RuntimeException {
    public RemoteCallException(Throwable cause) {
        super(cause);
    }
}
