package ri.cache.transport.events;

import java.io.Serializable;

/**
 * Marker interface for cache client events.
 */
public interface CacheEvent extends Serializable {
}
