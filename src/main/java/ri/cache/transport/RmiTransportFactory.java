/*
 * Makes RMI the transport: getEndpoint gives a client endpoint that finds a remote listener by
 * name, and registerListener exports a local TransportListener and binds it under that same name.
 * Both sides build the name from the same three map entries in getNameString, so a client and a
 * listener meet when given matching entries. Remote calls arrive through the skeleton into
 * RemoteListenerAdapter, which forwards them to the wrapped listener.
 */
package ri.cache.transport;

import java.net.MalformedURLException;
import java.rmi.AlreadyBoundException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Map;

import ri.cache.transport.events.CacheEvent;
import ri.cache.transport.events.CacheRequest;
import ri.cache.transport.events.CacheResponse;

public class RmiTransportFactory implements TransportEndpointFactory {

  public static final String HOST_NAME = "HOST_NAME";
  public static final String HOST_PORT = "HOST_PORT";
  public static final String ENTITY_NAME = "ENTITY_NAME";

  /**
   * Created when the class loads and shared; the private constructor allows no other instance.
   */
  private static RmiTransportFactory instance = new RmiTransportFactory();
  
  private RmiTransportFactory() {

  }
  
  public synchronized static RmiTransportFactory getFactory() {
    return instance;
  }
  
  /**
   * The map values are cast to String, so a value of another type raises ClassCastException.
   * Example: ENTITY_NAME "users", HOST_NAME "h1", HOST_PORT "1099" give "//h1:1099/users"; with
   * only ENTITY_NAME set the result is "//localhost/users".
   */
  private String getNameString(Map parameters) throws TransportException {
    String hostName = (String) parameters.get(HOST_NAME);
    String hostPort = (String) parameters.get(HOST_PORT);
    String entityName = (String) parameters.get(ENTITY_NAME);
  
    if (entityName == null)
      throw new TransportException("ENTITY_NAME parameter required for RmiTransportFactory.getEndpoint");
      
    StringBuffer sb = new StringBuffer();
    
    sb.append("//")
      .append(hostName != null ? hostName : "localhost");
    
    if (hostPort != null)
      sb.append(":").append(hostPort);
      
    sb.append("/").append(entityName);
  
    return sb.toString();
  }
  
  public TransportEndpoint getEndpoint(Map parameters) throws TransportException {
    return new RmiTransportEndpoint(getNameString(parameters));
  }

  public void registerListener(Map parameters, TransportListener listener) throws TransportException {
    String name = getNameString(parameters);
    
    try {
      // Constructing the adapter exports it at once, so from here on any failure must undo the
      // export.
      RemoteListenerAdapter remoteListener = new RemoteListenerAdapter(listener);
      boolean bound = false;
      
      try {
        Naming.bind(name, remoteListener);
        bound = true;
      }
      finally {
        // If bind threw, the adapter is forcibly unexported so no listener stays reachable without
        // a name; the original exception then reaches the catches below.
        if (!bound)
          UnicastRemoteObject.unexportObject(remoteListener, true);
      }
    }
    catch (AlreadyBoundException e) {
      throw new TransportException("RMI listener already registered: " + name, e);
    }
    catch (MalformedURLException e) {
      throw new TransportException("Invalid RMI name: " + name, e);
    }
    catch (RemoteException e) {
      throw new TransportException("RemoteException binding RMI listener: " + name, e);
    }
  }

  public void unregisterListener(Map parameters, TransportListener listener) throws TransportException {
    // Not supported
  }

  public static interface RemoteTransportListener extends Remote {
    public void onCacheEvent(CacheEvent e) throws RemoteException;
    public CacheResponse onCacheRequest(CacheRequest req) throws RemoteException;
  }
  
  /**
   * Remote-side wrapper: the skeleton casts its target to this class, and each method passes
   * straight to the local listener.
   */
  public static class RemoteListenerAdapter extends UnicastRemoteObject implements RemoteTransportListener {
    
    private final TransportListener listener;
    
    public RemoteListenerAdapter(TransportListener listener) throws RemoteException {
      super();
      
      this.listener = listener;
    }
    
    public void onCacheEvent(CacheEvent e) throws RemoteException {
      listener.onCacheEvent(e);
    }
    
    public CacheResponse onCacheRequest(CacheRequest req) throws RemoteException {
      return listener.onCacheRequest(req);
    }
  }
    
  private static class RmiTransportEndpoint implements TransportEndpoint {

    private final String nameString;
    /**
     * Cached after the first successful lookup and cleared after a failed call; volatile so
     * threads sharing an endpoint see the clear.
     */
    private volatile RemoteTransportListener stub;
    
    public RmiTransportEndpoint(String nameString) {
      this.nameString = nameString;
    }
    
    private void findStub() throws TransportException {
      try {
        // Looks the name up only when nothing is cached, so a healthy endpoint does one registry
        // lookup in total.
        if (stub == null)
          stub = (RemoteTransportListener) Naming.lookup(nameString);
      }
      catch (NotBoundException e) {
        throw new TransportException("RMI listener not registered: " + nameString, e);
      }
      catch (MalformedURLException e) {
        throw new TransportException("Invalid RMI name: " + nameString, e);
      }
      catch (RemoteException e) {
        throw new TransportException("RemoteException looking up RMI listener: " + nameString, e);
      }
    }
    
    public void sendCacheEvent(CacheEvent event) throws TransportException {
      findStub();
      try {
        stub.onCacheEvent(event);
      }
      catch (RemoteException e) {
        // Dropping the stub makes the next send look the name up again, which picks up a listener
        // that was rebound after a failure.
        stub = null;
        throw new TransportException("RemoteException invoking RMI listener: " + nameString, e);
      }  
    }
    
    public CacheResponse sendCacheRequest(CacheRequest req) throws TransportException {
      findStub();
      try {
        return stub.onCacheRequest(req);
      }
      catch (RemoteException e) {
        stub = null;
        throw new TransportException("RemoteException invoking RMI listener: " + nameString, e);
      }  
    }
  }
}
