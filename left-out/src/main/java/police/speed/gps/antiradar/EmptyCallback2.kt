package police.speed.gps.antiradar

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import ru.rustore.sdk.reactive.core.a
import ru.rustore.sdk.reactive.core.d
import ru.rustore.sdk.reactive.single.g
import ru.rustore.sdk.reactive.single.o
import ru.rustore.sdk.reactive.single.p

/**
 * Both outcomes of the call are discarded, so use this only where neither the response nor an
 * IOException needs handling.
 */
class EmptyCallback2 : Callback {
    override fun onFailure(call: Call, e: IOException) {}

    override fun onResponse(call: Call, response: Response) {}

    companion object {
        @JvmStatic
        fun <T> createDelayedSingle(source: p<T>, delay: Long,): o<T> {
            val schedulers = d.a_4
            val dispatcher: a = d.a()
            val delayed = g(dispatcher, delay)
            return o(source, delayed)
        }
    }
}
