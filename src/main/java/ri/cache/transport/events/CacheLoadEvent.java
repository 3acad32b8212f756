package ri.cache.transport.events;

/**
 * Cache LOAD event carrying a loaded key and its value.
 */
public class CacheLoadEvent implements CacheEvent {

	public final Object key;
	public final Object value;

	/**
	 * Unlike other events, this is neither a request nor a response type.
	 */
	public CacheLoadEvent (Object key, Object value) {
		this.key = key;
		this.value = value;
	}

}
