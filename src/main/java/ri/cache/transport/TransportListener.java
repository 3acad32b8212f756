package ri.cache.transport;

import ri.cache.transport.events.CacheEvent;
import ri.cache.transport.events.CacheRequest;
import ri.cache.transport.events.CacheResponse;

/**
 * An interface that represents a callback mechanism for a transport implementation to report
 * remote events.
 */
public interface TransportListener {

  /**
   * Reports a remote cache event to this listener. In a loosely coupled cache architecture, implementors
   * would normally send a remote request to the owner of a local cache or <code>CacheEntry</code> to
   * invalidate or update a local value with some remote value change.
   * 
   * @param e A cache event object containing details about the event.
   */
  public void onCacheEvent(CacheEvent e);
  
  /**
   * Submits a remote request for cache data to this implementing object. It is up to this object
   * to return a response to the caller.
   * 
   * @param req A cache request object.
   * 
   * @return A cache response object.
   * 
   */
  public CacheResponse onCacheRequest(CacheRequest req);
}
