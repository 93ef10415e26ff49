/*
 * Lists three request phases for this package: loading, error and done.
 */
package com.alvilor.handydelivery.ui.screens.authentication.vehicle_docs

enum class ApiStatus {
    LOADING,
    ERROR,
    DONE
}
