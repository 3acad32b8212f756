package ri.cache.transport.events;

/**
 * Cache PUT response object from the server to the client. <code>true</code> if the object was present at the server.
 */
public class CachePutResponse implements CacheResponse {

	/**
	 * Not final, unlike the invalidate response, so it can be changed after construction.
	 */
	public boolean wasPresent;

	public CachePutResponse (boolean wasPresent) {
		this.wasPresent = wasPresent;
	}

}
