/*
 * Receives RMI calls for a RemoteListenerAdapter, works out which of its two methods is wanted,
 * reads the one argument, calls the adapter and sends back the result. A call names its method
 * either by a per-method hash (negative opnum) or by an index into operations checked against
 * interfaceHash; both must match what the stub sends for the same method.
 */
package ri.cache.transport;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

import ri.cache.transport.events.CacheEvent;
import ri.cache.transport.events.CacheRequest;
import ri.cache.transport.events.CacheResponse;

public final class RmiTransportFactory$RemoteListenerAdapter_Skel
    implements Skeleton
{
    /**
     * Order matters: index 0 is onCacheEvent and index 1 is onCacheRequest, matching the switch
     * cases below and the indexes the stub passes to newCall.
     */
    private static final Operation[] operations = {
	new Operation("void onCacheEvent(ri.cache.transport.events.CacheEvent)"),
	new Operation("ri.cache.transport.events.CacheResponse onCacheRequest(ri.cache.transport.events.CacheRequest)")
    };
    
    private static final long interfaceHash = 1890338085375373896L;
    
    public Operation[] getOperations() {
	return (Operation[]) operations.clone();
    }
    
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	throws Exception
    {
	// A negative opnum means the caller sent a method hash, so it is turned into the matching
	// switch index; any other hash is rejected.
	if (opnum < 0) {
	    if (hash == -1571377789208246896L) {
		opnum = 0;
	    } else if (hash == 5297399051549375766L) {
		opnum = 1;
	    } else {
		throw new UnmarshalException("invalid method hash");
	    }
	} else {
	    // With an explicit index, the hash covers the whole interface, so a caller built against a
	    // different interface is refused instead of being dispatched by position.
	    if (hash != interfaceHash)
		throw new SkeletonMismatchException("interface hash mismatch");
	}
	
	RmiTransportFactory.RemoteListenerAdapter server =
	    (RmiTransportFactory.RemoteListenerAdapter) obj;
	switch (opnum) {
	case 0: // onCacheEvent(CacheEvent)
	{
	    CacheEvent $param_CacheEvent_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_CacheEvent_1 = (CacheEvent) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } finally {
		// Runs whether or not reading succeeded, so the input stream is released before the
		// adapter is called or the error is thrown.
		call.releaseInputStream();
	    }
	    server.onCacheEvent($param_CacheEvent_1);
	    try {
		// No value is written, but the result stream is still opened, with true marking a normal
		// return.
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 1: // onCacheRequest(CacheRequest)
	{
	    CacheRequest $param_CacheRequest_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_CacheRequest_1 = (CacheRequest) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } finally {
		call.releaseInputStream();
	    }
	    CacheResponse $result =
		server.onCacheRequest($param_CacheRequest_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	default:
	    throw new UnmarshalException("invalid method number");
	}
    }
}
