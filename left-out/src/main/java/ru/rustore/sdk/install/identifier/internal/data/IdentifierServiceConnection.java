/*
 * Serves as the ServiceConnection for a bound install-identifier service. Once connected, it
 * resolves the binder into a provider and asks it for the identifier of the stored package name,
 * passing a callback stub. Any throwable raised while resolving or calling is handed to onError. A
 * disconnect is also reported to onError, as a RuntimeException.
 */
package ru.rustore.sdk.install.identifier.internal.data;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import kotlin.jvm.functions.Function1;
import kotlin.z;
import ru.vk.store.sdk.install.identifier.InstallIdentifierCallbackStub;
import ru.vk.store.sdk.install.identifier.InstallIdentifierProvider;

public final class IdentifierServiceConnection implements ServiceConnection {
    public final Function1<String, z> onSuccess;
    public final Function1<Throwable, z> onError;
    public final String packageName;

    public IdentifierServiceConnection(String packageName, e onSuccess, f onError) {
        this.packageName = packageName;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        try {
            // Use the local provider when in-process, otherwise wrap the binder in a proxy
            InstallIdentifierProvider identifierService;
            // A null binder leaves the provider null, so the call below throws
            // NullPointerException and the catch passes it to onError.
            if (service == null) {
                identifierService = null;
            } else {
                IInterface localInterface = service.queryLocalInterface("ru.vk.store.sdk.install.identifier.InstallIdentifierProvider");
                if (localInterface instanceof InstallIdentifierProvider) {
                    identifierService = (InstallIdentifierProvider) localInterface;
                } else {
                    InstallIdentifierProvider.Stub.Proxy proxy = new InstallIdentifierProvider.Stub.Proxy();
                    identifierService = proxy;
                    proxy.remote = service;
                }
            }
            identifierService.getInstallIdentifier(packageName, new InstallIdentifierCallbackStub() {
                {
                    // attachInterface ties this stub to the callback descriptor, so
                    // queryLocalInterface with that descriptor on its binder returns the stub
                    // itself.
                    attachInterface(this, "ru.vk.store.sdk.install.identifier.InstallIdentifierCallback");
                }
            });
        } catch (Throwable e) {
            onError.invoke(e);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        Throwable throwable = new RuntimeException("onServiceDisconnected");
        onError.invoke(throwable);
    }
}
