/*
 * Three states an API call can report: loading, error, done.
 */
package com.alvilor.handydelivery.ui.screens.authentication.bank_account

enum class ApiStatus {  LOADING, ERROR, DONE}
