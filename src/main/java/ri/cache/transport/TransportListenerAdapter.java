/*
 * Turns each incoming CacheRequest into a call on one of three protected handlers, chosen by the
 * request's runtime type. Each handler here throws UnsupportedOperationException, so a subclass
 * must override the ones it serves, using the Cache passed to the constructor.
 */
package ri.cache.transport;

import javax.cache.Cache;

import ri.cache.transport.events.CacheEvent;
import ri.cache.transport.events.CacheGetRequest;
import ri.cache.transport.events.CacheGetResponse;
import ri.cache.transport.events.CacheInvalidateRequest;
import ri.cache.transport.events.CacheInvalidateResponse;
import ri.cache.transport.events.CachePutRequest;
import ri.cache.transport.events.CachePutResponse;
import ri.cache.transport.events.CacheRequest;
import ri.cache.transport.events.CacheResponse;

/**
 * A default implementation of the {@link ri.cache.transport.TransportListener} interface. This implementation
 * expects a single Cache instance and dispatches each request by type; subclasses override the
 * per-request methods to service them from that Cache.
 */
public class TransportListenerAdapter implements TransportListener {

  protected final Cache cache;
  
  public TransportListenerAdapter(Cache cache) {
    this.cache = cache;
  }

  public void onCacheEvent(CacheEvent e) {
       
  }

  public CacheResponse onCacheRequest(CacheRequest req) {
    // Checks run in order and the first match wins; a null request matches none and throws
    // NullPointerException from getClass, and any other type throws UnsupportedOperationException.
    if (req instanceof CacheGetRequest)
      return doCacheGetRequest((CacheGetRequest)req);
    else if (req instanceof CachePutRequest)
      return doCachePutRequest((CachePutRequest)req);
    else if (req instanceof CacheInvalidateRequest)
      return doCacheInvalidateRequest((CacheInvalidateRequest)req);
    else
      throw new UnsupportedOperationException("Unknown CacheRequest type " + req.getClass().getName());
  }

  /**
   * Subclasses override this to serve invalidation requests.
   */
  protected CacheInvalidateResponse doCacheInvalidateRequest(CacheInvalidateRequest req) {
    throw new UnsupportedOperationException("CacheInvalidateRequest not supported");
  }

  protected CachePutResponse doCachePutRequest(CachePutRequest req) {
    throw new UnsupportedOperationException("CachePutRequest not supported");
  }

  protected CacheGetResponse doCacheGetRequest(CacheGetRequest req) {
    throw new UnsupportedOperationException("CacheGetRequest not supported");
  }

}
