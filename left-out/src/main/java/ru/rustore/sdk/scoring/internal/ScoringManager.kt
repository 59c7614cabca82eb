/*
 * Puts the Cybertonica singleton behind the Scoring interface. It starts the SDK lazily on the
 * first getSessionId call and passes pause, resume and event changes through to it.
 */
package ru.rustore.sdk.scoring.internal

import android.app.Application
import android.content.Context
import android.util.Log
import ru.rustore.sdk.scoring.Scoring
import ru.cydatia.sdk.Cybertonica

class ScoringManager(private val context: Context) : Scoring {

    private var started = false

    override fun getSessionId(eventId: String): String {
        synchronized(this) {
            // The lock stops two first calls from both starting the SDK. A failed start leaves
            // started false, so the next call tries again, and the session id is returned either
            // way.
            if (!started) start(eventId)
            return Cybertonica.getInstance().sessionId
        }
    }

    // Starts the scoring SDK; on failure the error is logged and the next call tries again
    fun start(eventId: String) {
        runCatching {
            val cybertonica = Cybertonica.getInstance()
            // The eventId goes in as the channel and an empty string as the event id, which passes
            // setEventId's null checks.
            cybertonica.setEventId(eventId, "")
            // A context that is not an Application throws ClassCastException here, and runCatching
            // turns it into the logged failure.
            cybertonica.setApplicationContext(context as Application)
            cybertonica.start("your_team_id", "https://scoring.example")
            cybertonica.resume()
            Log.w("ScoringManager", "CB host: https://scoring.example")
            cybertonica
        }.onFailure { e ->
            Log.e("ScoringManager", "CB start error ${e::class}: ${e.message}")
        }.onSuccess {
            started = true
        }
    }

    override fun pause() {
        synchronized(this) {
            Cybertonica.getInstance().pause()
        }
    }

    override fun resume() {
        synchronized(this) {
            Cybertonica.getInstance().resume()
        }
    }

    override fun sendEvent(eventId: String) {
        Cybertonica.getInstance().setEventId(eventId, "")
    }
}
