/*
 * When kind is 0, returns a list of texts read from a fixed set of raw resources; any other kind
 * returns a PayClient wrapping the container's internal client.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.PayClient

class RawResourceLoader(
    private val container: PayDependencies,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 -> {
                // The context is read once, before the loop. Each stream is closed by use even if
                // reading throws, and the result keeps the order of the ids minus any empty texts,
                // so the list may be empty.
                val context = container.context
                // Reads each bundled raw resource as UTF-8 text and skips the empty ones
                listOf(2131886091, 2131886092, 2131886087, 2131886088, 2131886090, 2131886103, 2131886104)
                    .map { resourceId ->
                        context.resources.openRawResource(resourceId).use { stream ->
                            stream.reader(Charsets.UTF_8).readText()
                        }
                    }
                    .filter { text -> text.isNotEmpty() }
            }

            else -> PayClient(container.internalClient.value)
        }
}
