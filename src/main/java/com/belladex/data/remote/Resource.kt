package com.belladex.data.remote

/** A call's state with its data, or its error message and HTTP code. */
class Resource<out T>(val status: Status, val data: T?, val message: String?, val code: Int? = null) {
    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)
        fun <T> error(message: String, data: T? = null, code: Int? = null): Resource<T> = Resource(Status.ERROR, data, message, code)
        fun <T> loading(data: T? = null): Resource<T> = Resource(Status.LOADING, data, null)
    }
}
