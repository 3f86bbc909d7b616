/*
 * Gives the lifecycle library's LiveData a name in this package.
 */
package com.mineza.door

typealias DoorLiveData<T> = androidx.lifecycle.LiveData<T>
