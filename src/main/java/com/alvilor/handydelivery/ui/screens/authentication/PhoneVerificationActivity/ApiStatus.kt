/*
 * Three states an API call can report: loading, error, done.
 */
package com.alvilor.handydelivery.ui.screens.authentication.PhoneVerificationActivity

enum class ApiStatus {  LOADING, ERROR, DONE}
