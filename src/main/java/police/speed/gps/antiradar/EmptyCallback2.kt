/*
 * Implements an OkHttp callback whose failure and response handlers both do nothing.
 */
package police.speed.gps.antiradar

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class EmptyCallback2 : Callback {
    override fun onFailure(call: Call, e: IOException) {}

    override fun onResponse(call: Call, response: Response) {}
}
