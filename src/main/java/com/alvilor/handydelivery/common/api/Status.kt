/*
 * Request states carried by Resource: in progress, finished with data, or failed.
 */
package com.alvilor.handydelivery.common.api

enum class Status {LOADING, SUCCESS, ERROR}
