/*
 * Serves a JCache cache over RMI and exercises it from the same process. main starts a registry on
 * a free port and registers a CacheListener under the entity name "example". It then opens an
 * endpoint for that name, so every request travels through RMI to the listener, which answers from
 * the cache. Each key=value argument is put and then read back. The first key is invalidated and
 * then restored through a load event, with a get after each step to show the effect.
 */
package ri.cache.transport;

import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.util.HashMap;
import java.util.Map;

import javax.cache.Cache;
import javax.cache.Caching;
import javax.cache.configuration.MutableConfiguration;

import ri.cache.transport.events.CacheEvent;
import ri.cache.transport.events.CacheGetRequest;
import ri.cache.transport.events.CacheGetResponse;
import ri.cache.transport.events.CacheInvalidateRequest;
import ri.cache.transport.events.CacheInvalidateResponse;
import ri.cache.transport.events.CacheLoadEvent;
import ri.cache.transport.events.CachePutRequest;
import ri.cache.transport.events.CachePutResponse;

/**
 * Example: serves a JCache Cache over RMI under an entity name, then puts, gets and invalidates
 * each <code>key=value</code> argument through an endpoint for that name.
 */
public class RmiTransportExample {

  /**
   * A listener that services requests and load events from its Cache.
   */
  public static class CacheListener extends TransportListenerAdapter {

    /**
     * The adapter keeps this cache as the inherited cache field that every handler below reads and
     * writes.
     */
    public CacheListener(Cache cache) {
      super(cache);
    }

    /**
     * Only load events change the cache; any other event type is silently ignored.
     */
    public void onCacheEvent(CacheEvent e) {
      if (e instanceof CacheLoadEvent) {
        CacheLoadEvent load = (CacheLoadEvent) e;
        cache.put(load.key, load.value);
        System.out.println("loaded " + load.key + "=" + load.value);
      }
    }

    protected CacheGetResponse doCacheGetRequest(CacheGetRequest req) {
      return new CacheGetResponse(cache.get(req.key));
    }

    protected CachePutResponse doCachePutRequest(CachePutRequest req) {
      // getAndPut returns the previous value, so a non-null result means the key already had an
      // entry before this put.
      return new CachePutResponse(cache.getAndPut(req.key, req.value) != null);
    }

    /**
     * Cache.remove reports true only if the key was present, which becomes wasPresent.
     */
    protected CacheInvalidateResponse doCacheInvalidateRequest(CacheInvalidateRequest req) {
      return new CacheInvalidateResponse(cache.remove(req.key));
    }
  }

  /**
   * Starts an RMI registry on a free port and returns that port.
   */
  public static String startRegistry() throws Exception {
    // Stubs handed out by this JVM advertise localhost, so the endpoint's calls stay on the local
    // machine.
    System.setProperty("java.rmi.server.hostname", "localhost");
    // Binding to port 0 makes the OS pick an unused port; the socket is closed so the registry can
    // bind that port.
    ServerSocket socket = new ServerSocket(0);
    int port = socket.getLocalPort();
    socket.close();
    LocateRegistry.createRegistry(port);
    return String.valueOf(port);
  }

  public static Cache createCache(String name) {
    return Caching.getCachingProvider().getCacheManager().createCache(name, new MutableConfiguration());
  }

  public static Map parameters(String port, String entityName) {
    Map parameters = new HashMap();
    parameters.put(RmiTransportFactory.HOST_PORT, port);
    parameters.put(RmiTransportFactory.ENTITY_NAME, entityName);
    return parameters;
  }

  private static void get(TransportEndpoint endpoint, Object key) throws TransportException {
    CacheGetResponse resp = (CacheGetResponse) endpoint.sendCacheRequest(new CacheGetRequest(key));
    System.out.println("get " + key + ": value=" + resp.value);
  }

  public static void main(String[] args) {
    try {
      Map parameters = parameters(startRegistry(), "example");
      RmiTransportFactory factory = RmiTransportFactory.getFactory();
      factory.registerListener(parameters, new CacheListener(createCache("example")));
      TransportEndpoint endpoint = factory.getEndpoint(parameters);

      String[] keys = new String[args.length];
      String[] values = new String[args.length];
      for (int i = 0; i < args.length; i++) {
        // Only the first '=' splits, so "a=b=c" gives key "a" and value "b=c"; an argument without
        // '=' makes substring throw, and the catch block exits with status 1.
        int eq = args[i].indexOf('=');
        keys[i] = args[i].substring(0, eq);
        values[i] = args[i].substring(eq + 1);
        CachePutResponse put = (CachePutResponse) endpoint.sendCacheRequest(new CachePutRequest(keys[i], values[i]));
        System.out.println("put " + keys[i] + ": wasPresent=" + put.wasPresent);
      }
      for (int i = 0; i < keys.length; i++)
        get(endpoint, keys[i]);
      // With at least one argument, the first key is removed, read back as null, reloaded through
      // a CacheLoadEvent handled by onCacheEvent, and read again to show its original value.
      if (keys.length > 0) {
        CacheInvalidateResponse invalidate = (CacheInvalidateResponse) endpoint.sendCacheRequest(new CacheInvalidateRequest(keys[0]));
        System.out.println("invalidate " + keys[0] + ": wasPresent=" + invalidate.wasPresent);
        get(endpoint, keys[0]);
        endpoint.sendCacheEvent(new CacheLoadEvent(keys[0], values[0]));
        get(endpoint, keys[0]);
      }
      // The exported RMI registry keeps the JVM alive, so the run ends explicitly.
      System.exit(0);
    }
    catch (Exception e) {
      e.printStackTrace();
      System.exit(1);
    }
  }
}
