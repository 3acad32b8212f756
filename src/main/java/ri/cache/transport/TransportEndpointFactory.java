package ri.cache.transport;

import java.util.Map;

/**
 * A factory class for obtaining remote transport endpoint objects. An instance of this class is required to obtain
 * remote transport endpoint.
 */
public interface TransportEndpointFactory {

  /**
   * Returns a TransportEndpoint object that represents a remote transport endpoint specified by the supplied properties.
   * 
   * @param props A Map of implementation-specific configuration properties.
   * 
   * @return A transport endpoint object representing a remote endpoint specifed by the property map.
   * 
   * @throws TransportException
   */
  public TransportEndpoint getEndpoint(Map props) throws TransportException;
  
  /**
   * Assigns the supplied TransportListener to listen for incoming requests on a transport.
   * 
   * @param props A Map of implementation-specific configuration properties.
   * @param listener A callback object to attempt to notify whenever a request is received on the transport
   * specified by the supplied Map.
   * 
   * @throws TransportException
   */
  public void registerListener(Map props, TransportListener listener) throws TransportException;
  
  /**
   * Disassociates the supplied TransportListener.
   * 
   * 
   * @param props A Map of implementation-specific configuration properties.
   * @param listener A previously registered listener to remove.
   * 
   * @throws TransportException
   */
  public void unregisterListener(Map props, TransportListener listener) throws TransportException;
}
