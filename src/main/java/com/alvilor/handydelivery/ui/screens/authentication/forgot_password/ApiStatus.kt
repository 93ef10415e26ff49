/*
 * Three states a network call can report: loading, error, done.
 */
package com.alvilor.handydelivery.ui.screens.authentication.forgot_password

enum class ApiStatus { LOADING, ERROR, DONE }
