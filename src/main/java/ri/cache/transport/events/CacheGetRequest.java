package ri.cache.transport.events;

/**
 * Cache GET request sent by the client to the server.
 */
public class CacheGetRequest implements CacheRequest {

	/**
	 * Any key must be serializable, since requests are Serializable cache events.
	 */
	public final Object key;

	public CacheGetRequest (final Object key) {
		this.key = key;
	}
}
