/*
 * Checks one-shot delivery through EventObserver. A bare LifecycleOwner set to RESUMED makes
 * LiveData dispatch at once. Across two observers and a re-set of the same Event, the test expects
 * only one true in total, and expects peekContent to still return the value afterwards.
 */
package com.alvilor.handydelivery.common.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventObserverTest {

    @Test
    fun eachEventIsHandedOverOnce() {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        owner.registry.currentState = Lifecycle.State.RESUMED
        val received = mutableListOf<Boolean>()
        val move = MutableLiveData(Event(true))

        move.observe(owner, EventObserver { received.add(it) })
        move.observe(owner, EventObserver { received.add(it) })
        move.value = move.value

        assertEquals(listOf(true), received)
        assertEquals(true, move.value!!.peekContent())
    }
}
