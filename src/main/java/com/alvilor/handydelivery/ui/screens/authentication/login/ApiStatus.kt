/*
 * Loading, error and done states for a login network call.
 */
package com.alvilor.handydelivery.ui.screens.authentication.login

enum class ApiStatus { LOADING, ERROR, DONE }
