package ri.cache.transport.events;

/**
 * Response object from the server to the GET request.
 */
public class CacheGetResponse implements CacheResponse {

	/**
	 * Not final, so the value may be replaced after construction.
	 */
	public Object value;

	public CacheGetResponse (final Object value) {
		this.value = value;
	}

}
