/*
 * Names three states, loading, failed and done, and attaches no data to any of them.
 */
package com.alvilor.handydelivery.ui.screens.profile

enum class ApiStatus {
    LOADING,
    ERROR,
    DONE
}
