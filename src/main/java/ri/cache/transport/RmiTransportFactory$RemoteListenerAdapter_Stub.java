/*
 * Client-side proxy for a remote RemoteTransportListener: each call sends its argument to the
 * exported RemoteListenerAdapter and, for onCacheRequest, reads back the CacheResponse. The static
 * block chooses between two calling styles: if RemoteRef offers invoke by Method and hash, that is
 * used; otherwise a RemoteCall is built from an operation index and interfaceHash, and the stub
 * streams the argument and result itself. The hashes and indexes must match those the skeleton
 * decodes.
 */
package ri.cache.transport;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import ri.cache.transport.events.CacheEvent;
import ri.cache.transport.events.CacheRequest;
import ri.cache.transport.events.CacheResponse;

public final class RmiTransportFactory$RemoteListenerAdapter_Stub
    extends RemoteStub
    implements RmiTransportFactory.RemoteTransportListener, Remote
{
    /**
     * Positions here are the operation numbers passed to newCall (0 for events, 1 for requests),
     * so this list must stay in the same order as the skeleton's.
     */
    private static final Operation[] operations = {
	new Operation("void onCacheEvent(ri.cache.transport.events.CacheEvent)"),
	new Operation("ri.cache.transport.events.CacheResponse onCacheRequest(ri.cache.transport.events.CacheRequest)")
    };
    
    private static final long interfaceHash = 1890338085375373896L;
    private static final long serialVersionUID = 2;
    
    /**
     * Set once when the class loads; when false, the two Method fields below are left null, which
     * is harmless because only the index-based path runs.
     */
    private static boolean useNewInvoke;
    private static Method $method_onCacheEvent_0;
    private static Method $method_onCacheRequest_1;
    
    static {
	// This lookup only tests whether the hash-based invoke exists; the Method it returns is
	// replaced on the next assignment.
	try {
	    Method $method =
		RemoteRef.class.getMethod("invoke",
					  new Class[] {
	Remote.class,
	Method.class,
	Object[].class,
	Long.TYPE
					  });
	    useNewInvoke = true;
	    $method =
		RmiTransportFactory.RemoteTransportListener.class.getMethod("onCacheEvent",
									   new Class[] {
	CacheEvent.class
									   });
	    $method_onCacheEvent_0 = $method;
	    $method =
		RmiTransportFactory.RemoteTransportListener.class.getMethod("onCacheRequest",
									   new Class[] {
	CacheRequest.class
									   });
	    $method_onCacheRequest_1 = $method;
	} catch (NoSuchMethodException e) {
	    useNewInvoke = false;
	}
    }
    
    public RmiTransportFactory$RemoteListenerAdapter_Stub() {
	super();
    }
    
    public RmiTransportFactory$RemoteListenerAdapter_Stub(RemoteRef ref) {
	super(ref);
    }
    
    public void onCacheEvent(CacheEvent $param_CacheEvent_1)
	throws java.rmi.RemoteException
    {
	try {
	    // The hash passed here is the one the skeleton maps to case 0.
	    if (useNewInvoke) {
		ref.invoke(this, $method_onCacheEvent_0,
			   new Object[] {
		$param_CacheEvent_1
			   }, -1571377789208246896L);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this,
					      operations, 0,
					      interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_CacheEvent_1);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments",
					       e);
		}
		// The call is sent only after the argument is fully written; done then frees the call,
		// since a void method has no reply to read.
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    // Runtime and remote failures pass through unchanged; any other checked exception is
	    // wrapped, because the method may only declare RemoteException.
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception",
						   e);
	}
    }
    
    public CacheResponse onCacheRequest(CacheRequest $param_CacheRequest_1)
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = (Object)
		    ref.invoke(this, $method_onCacheRequest_1,
			       new Object[] { $param_CacheRequest_1 },
			       5297399051549375766L);
		return ((CacheResponse) $result);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this,
					      operations, 1,
					      interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_CacheRequest_1);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments",
					       e);
		}
		ref.invoke(call);
		
		CacheResponse $result;
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result_tmp = in.readObject();
		    $result = (CacheResponse) $result_tmp;
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return",
						 e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return",
						 e);
		} finally {
		    // Runs even when reading the reply fails, so the call is always finished before the
		    // method returns or throws.
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception",
						   e);
	}
    }
}
