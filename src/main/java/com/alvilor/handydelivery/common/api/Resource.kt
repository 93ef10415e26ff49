/*
 * Carries one request's state to observers. success holds data, error holds the Throwable, and
 * loading holds neither, with the unused fields left null. Consumers should check status before
 * reading data or error.
 */
package com.alvilor.handydelivery.common.api

data class Resource<out T>(val status: Status, val data: T?, val error: Throwable?) {

    companion object {

        fun <T> success(data: T): Resource<T> =
            Resource(
                Status.SUCCESS,
                data,
                null
            )

        fun <T> loading(): Resource<T> =
            Resource(
                Status.LOADING,
                null,
                null
            )

        fun <T> error(error: Throwable): Resource<T> =
            Resource(
                Status.ERROR,
                null,
                error
            )

    }
}
