/*
 * Names three request phases: loading, failed, or done.
 */
package com.alvilor.handydelivery.ui.screens.authentication.terms

enum class ApiStatus {
    
    LOADING,
    ERROR,
    DONE
}
