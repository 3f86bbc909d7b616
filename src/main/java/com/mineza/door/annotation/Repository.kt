package com.mineza.door.annotation

/**
 * Marks a DAO whose writes go through the repository.
 */
annotation class Repository
