package ri.cache.transport;

/**
 * A checked exception thrown when a transport endpoint or listener cannot be obtained, registered or reached.
 */
public class TransportException extends Exception {

  public TransportException(String message) {
    super(message);
  }

  /**
   * Keeps the underlying failure as the cause for callers to inspect.
   */
  public TransportException(String message, Throwable cause) {
    super(message, cause);
  }
}
