/*
 * Deletes stored metrics events by uuid from a SQLite table inside one non-exclusive transaction.
 * The database is read through the database$delegate field before each step. A failure inside the
 * transaction is wrapped as MetricsDbError, the transaction is ended, and the error propagates
 * unchecked to the caller.
 */
package ru.rustore.sdk.metrics.internal;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import ru.rustore.sdk.metrics.MetricsException;
import ru.rustore.sdk.pay.internal.di.g0;
import ru.rustore.sdk.pay.internal.di.l0;

public final class MetricsEventStorage {

    public final MetricsDbHelper dbHelper;

    public final kotlin.o database$delegate;

    public MetricsEventStorage(MetricsDbHelper dbHelper, MetricsConfig.Builder configBuilder) {
        this.dbHelper = dbHelper;
        this.database$delegate = kotlin.h.b(new g0(this, 3));
    }

    public final void deleteEvents(ArrayList eventUuids) {
        try {
            String joinedUuids = kotlin.collections.s.P(eventUuids, null, null, null, i.g, 31);
            // The subquery selects the _id of each row whose uuid is in the joined list, and the
            // outer DELETE removes the rows with those ids.
            String deleteSql = kotlin.text.i.h("\n            DELETE FROM metrics_event_table\n            WHERE _id IN (\n                SELECT _id FROM metrics_event_table\n                WHERE uuid IN (" + joinedUuids + ")\n            )\n        ");
            // endTransaction commits only because setTransactionSuccessful ran first; on failure
            // the catch ends the transaction without that mark, so Android rolls the delete back.
            try {
                ((SQLiteDatabase) this.database$delegate.getValue()).beginTransactionNonExclusive();
                ((SQLiteDatabase) this.database$delegate.getValue()).execSQL(deleteSql);
                ((SQLiteDatabase) this.database$delegate.getValue()).setTransactionSuccessful();
            } catch (Throwable error) {
                // Throwing and catching the wrapped error at once lets the transaction be ended
                // before the MetricsDbError leaves the method.
                try {
                    throw new MetricsException.MetricsDbError(error);
                } catch (Throwable dbError) {
                    ((SQLiteDatabase) this.database$delegate.getValue()).endTransaction();
                    throw dbError;
                }
            }
            ((SQLiteDatabase) this.database$delegate.getValue()).endTransaction();
            new l0(joinedUuids, 3);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the same throwable object is thrown as is and the
        // declared return is never reached.
        throw (T) thrown;
    }
}
