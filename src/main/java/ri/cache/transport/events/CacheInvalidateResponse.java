package ri.cache.transport.events;

/**
 * Cache INVALIDATE response object from the server to the client. <code>true</code> if the object was present at the
 * server.
 */
public class CacheInvalidateResponse implements CacheResponse {

	/**
	 * Reports only whether the key was present at the server, not the removed value.
	 */
	public final boolean wasPresent;

	public CacheInvalidateResponse (final boolean wasPresent) {
		this.wasPresent = wasPresent;
	}

}
