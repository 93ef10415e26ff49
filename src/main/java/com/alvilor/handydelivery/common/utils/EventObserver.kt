package com.alvilor.handydelivery.common.utils

import androidx.lifecycle.Observer

/**
 * Passes an Event's content on only when nothing has handled it yet.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        // A null event, an event already handled, or null content is skipped.
        event?.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
