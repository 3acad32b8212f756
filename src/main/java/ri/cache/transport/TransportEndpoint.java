package ri.cache.transport;

import ri.cache.transport.events.CacheEvent;
import ri.cache.transport.events.CacheRequest;
import ri.cache.transport.events.CacheResponse;

/**
 * This is the local representation of a remote transport endpoint. 
 * Instances of this class are obtained from the overarching {@link ri.cache.transport.TransportEndpointFactory TransportEndpointFactory}.
 * 
 * Requests are sent to the remote endpoint by calling the appropriate {@link #sendCacheRequest(CacheRequest) sendCacheRequest}
 * or {@link #sendCacheEvent(CacheEvent) sendCacheEvent} methods.
 */
public interface TransportEndpoint {

  /**
   * Sends the supplied CacheEvent to this remote endpoint.
   * 
   * @param event A CacheEvent that was previously on the cache on this local endpoint.
   * 
   * @throws TransportException
   */
  public void sendCacheEvent(CacheEvent event) throws TransportException;

  /**
   * Sends the supplied request to this remote endpoint and returns the response. 
   * This request will block until a response is returned or the transport layer throws an exception.
   * The behavior of this method is dependent on the implementation of the underlying transport and may
   * block indefinitely or until some timeout period expires.
   * 
   * @param req The request to send.
   * 
   * @return The response from the remote endpoint.
   *  
   * @throws TransportException
   */  
  public CacheResponse sendCacheRequest(CacheRequest req) throws TransportException;
}
