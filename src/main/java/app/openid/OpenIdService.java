/*
 * Defines a Binder interface for requesting an identifier from a remote service. asInterface
 * returns the local object when the binder belongs to this process and implements this interface.
 * Otherwise it wraps the binder in a proxy that marshals each call into Parcels.
 */
package app.openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenIdService extends IInterface {
    // Binder stub and proxy for the HeyTap OpenID service
    public static abstract class OpenIdStub extends Binder implements OpenIdService {
        public static OpenIdService asInterface(IBinder device) {
            if (device == null) {
                return null;
            }
            // This descriptor must equal the interface token written in requestOpenId.
            IInterface temp = device.queryLocalInterface("com.heytap.openid.IOpenID");
            if(temp!=null && temp instanceof OpenIdService) {
                return (OpenIdService) temp;
            }else{
                return new OpenIdProxy(device);
            }
        }

        public static class OpenIdProxy implements OpenIdService{
            public IBinder remote;
            public OpenIdProxy(IBinder remote){
                this.remote = remote;
            }
            @Override
            public IBinder asBinder() {
                return remote;
            }
            /**
             * Writes the token and three strings in this order and sends transaction code 1 with
             * flags 0, which waits for the reply. It then rethrows any exception the service
             * reported and reads one string as the result. Both Parcels are recycled in the
             * finally block, even when the call throws.
             */
            public String requestOpenId(String packageName, String appId, String signature) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    _data.writeString(packageName);
                    _data.writeString(appId);
                    _data.writeString(signature);
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
