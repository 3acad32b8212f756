package ri.cache.transport.events;

/**
 * Cache PUT request sent by the client to the server.
 */
public class CachePutRequest implements CacheRequest {

	public final Object key;
	public final Object value;

	/**
	 * Parameter val is stored as value; both must be serializable.
	 */
	public CachePutRequest (Object key, Object val) {
		this.key = key;
		this.value = val;
	}

}
