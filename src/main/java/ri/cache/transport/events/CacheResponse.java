package ri.cache.transport.events;

import java.io.Serializable;

/**
 * Marker interface for cache responses sent from the server to the client.
 */
public interface CacheResponse extends Serializable {

}
