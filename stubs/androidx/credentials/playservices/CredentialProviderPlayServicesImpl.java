// Stand-in for the Play services credential provider: hands the task's result on.
package androidx.credentials.playservices;

import auth.ClearCallback;
import auth.CredentialCallback;

public final class CredentialProviderPlayServicesImpl {

    public static void $r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc(CredentialCallback callback, Object result) {
        callback.apply(result);
    }

    public static void $r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y(ClearCallback callback, Object result) {
        callback.apply(result);
    }
}
