/*
 * Lists three request states: loading, failed and finished.
 */
package com.alvilor.handydelivery.ui.screens.authentication.personal_docs

enum class ApiStatus {
    LOADING,
    ERROR,
    DONE
}
