/*
 * Runs end-to-end tests of the RMI transport against one shared setup. The registry, the cache,
 * the listener registration and the endpoint are created once for the class and used by every
 * test. The tests use distinct keys, so they do not depend on run order. The tests cover event
 * delivery, request/response round trips, the TransportException cases, and the
 * UnsupportedOperationException that listeners raise for requests they do not handle.
 */
package ri.cache.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import javax.cache.Cache;

import org.junit.BeforeClass;
import org.junit.Test;

import ri.cache.transport.events.CacheGetRequest;
import ri.cache.transport.events.CacheGetResponse;
import ri.cache.transport.events.CacheInvalidateRequest;
import ri.cache.transport.events.CacheInvalidateResponse;
import ri.cache.transport.events.CacheLoadEvent;
import ri.cache.transport.events.CachePutRequest;
import ri.cache.transport.events.CachePutResponse;
import ri.cache.transport.events.CacheRequest;

public class RmiTransportFactoryTest {

  private static RmiTransportFactory factory = RmiTransportFactory.getFactory();
  private static String port;
  private static Cache cache;
  private static TransportEndpoint endpoint;

  /**
   * Runs once; the entity name "test" stays bound for the rest of the class, which the second
   * error case depends on.
   */
  @BeforeClass
  public static void registerListener() throws Exception {
    port = RmiTransportExample.startRegistry();
    cache = RmiTransportExample.createCache("test");
    Map parameters = RmiTransportExample.parameters(port, "test");
    factory.registerListener(parameters, new RmiTransportExample.CacheListener(cache));
    endpoint = factory.getEndpoint(parameters);
  }

  @Test
  public void eventReachesListener() throws Exception {
    endpoint.sendCacheEvent(new CacheLoadEvent("loaded", "value"));
    // Passes only if the listener has applied the event by the time sendCacheEvent returns.
    assertEquals("value", cache.get("loaded"));
  }

  @Test
  public void requestsComeBackAsResponses() throws Exception {
    // The first put on a fresh key finds nothing, the second replaces "one", so the get sees
    // "two", the invalidate finds it, and the final get sees null.
    assertFalse(((CachePutResponse) endpoint.sendCacheRequest(new CachePutRequest("key", "one"))).wasPresent);
    assertTrue(((CachePutResponse) endpoint.sendCacheRequest(new CachePutRequest("key", "two"))).wasPresent);
    assertEquals("two", ((CacheGetResponse) endpoint.sendCacheRequest(new CacheGetRequest("key"))).value);
    assertTrue(((CacheInvalidateResponse) endpoint.sendCacheRequest(new CacheInvalidateRequest("key"))).wasPresent);
    assertNull(((CacheGetResponse) endpoint.sendCacheRequest(new CacheGetRequest("key"))).value);
  }

  @Test
  public void transportErrorsThrowTransportException() throws Exception {
    try {
      // An empty map has no ENTITY_NAME, so no endpoint can be built.
      factory.getEndpoint(new HashMap());
      fail("no ENTITY_NAME");
    }
    catch (TransportException expected) {
    }
    try {
      // "test" is already bound by the setup, so a second registration under that name must fail.
      factory.registerListener(RmiTransportExample.parameters(port, "test"), new TransportListenerAdapter(cache));
      fail("name already bound");
    }
    catch (TransportException expected) {
    }
    try {
      // The failure may come from getEndpoint or from the send; both are inside the try.
      factory.getEndpoint(RmiTransportExample.parameters(port, "unregistered")).sendCacheRequest(new CacheGetRequest("key"));
      fail("nothing registered");
    }
    catch (TransportException expected) {
    }
  }

  @Test
  public void unhandledRequestsThrowUnsupportedOperation() {
    // An anonymous CacheRequest matches none of CacheListener's handlers.
    assertUnsupported(new RmiTransportExample.CacheListener(cache), new CacheRequest() {});
    // The bare adapter overrides no handler, so each of the three request types must be refused.
    TransportListener base = new TransportListenerAdapter(cache);
    assertUnsupported(base, new CacheGetRequest("key"));
    assertUnsupported(base, new CachePutRequest("key", "value"));
    assertUnsupported(base, new CacheInvalidateRequest("key"));
  }

  private static void assertUnsupported(TransportListener listener, CacheRequest req) {
    try {
      listener.onCacheRequest(req);
      fail("handled " + req.getClass().getName());
    }
    catch (UnsupportedOperationException expected) {
    }
  }
}
