/*
 * Gives the paging library's DataSource.Factory a name in this package.
 */
package com.mineza.door

typealias DoorDataSourceFactory<K, V> = androidx.paging.DataSource.Factory<K, V>
