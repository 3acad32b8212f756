package ri.cache.transport.events;

/**
 * Marker interface for cache requests sent from the client to the server.
 */
public interface CacheRequest extends CacheEvent {

}
