package com.alvilor.handydelivery.common.utils

/**
 * Content handed out through LiveData that is to be acted on once only.
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /**
     * The first call takes the content and later calls get null. peekContent ignores this flag.
     */
    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else content.also { hasBeenHandled = true }

    fun peekContent(): T = content
}
