/*
 * Defines three request states for a screen: still loading, failed, or finished.
 */
package com.alvilor.handydelivery.ui.screens.my_trips

enum class ApiStatus { LOADING, ERROR, DONE }
