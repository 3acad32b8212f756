package ri.cache.transport.events;

/**
 * Cache INVALIDATE request sent by the client to the server.
 */
public class CacheInvalidateRequest implements CacheRequest {

	/**
	 * The key must be serializable to travel inside this request.
	 */
	public final Object key;

	public CacheInvalidateRequest (final Object key) {
		this.key = key;
	}

}
