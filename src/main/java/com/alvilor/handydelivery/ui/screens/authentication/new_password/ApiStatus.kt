/*
 * Lists three request states: loading, failed and finished.
 */
package com.alvilor.handydelivery.ui.screens.authentication.new_password

enum class ApiStatus {
    LOADING,
    ERROR,
    DONE
}
