/*
 * Builds the payment dependency container on top of PayDependencies. Each module, provider and
 * component sits in its own final field, built from a factory object given at construction.
 * Factories created with this receive the whole container, so they can reach its other fields.
 * Those created with context receive only the Android context.
 */
package ru.rustore.sdk.pay.internal.di;

import android.content.Context;

import ru.rustore.sdk.pay.model.ConsoleApplicationId;

public final class PayDiContainer extends PayDependencies {

    /**
     * Volatile, so a container written here by one thread is seen fully constructed by other
     * threads reading the field.
     */
    public static volatile PayDiContainer instance;

    public final kotlin.o contextModule;

    public final kotlin.o repositoryModule;

    public final kotlin.o loggerProvider;

    public final kotlin.o clockProvider;

    public final kotlin.o idGenerator;

    public final kotlin.o analyticsModule;

    public final kotlin.o appComponent;

    public final kotlin.o storageModule;

    public final kotlin.o networkModule;

    public PayDiContainer(Context context, ConsoleApplicationId consoleApplicationId, kotlin.collections.builders.d builder) {
        super(context, consoleApplicationId, builder);
        this.contextModule = kotlin.h.b(new e(context, 0));
        this.repositoryModule = kotlin.h.b(new h(this, 0));
        this.loggerProvider = kotlin.h.b(b.g);
        this.clockProvider = kotlin.h.b(c.g);
        this.idGenerator = kotlin.h.b(d.g);
        this.analyticsModule = kotlin.h.b(new f(this, 0));
        this.appComponent = kotlin.h.b(new t2(this, 2));
        this.storageModule = kotlin.h.b(new s2(context, 2));
        this.networkModule = kotlin.h.b(new g(this, 0));
    }

    public static final class PayDiMarker {
    }
}
