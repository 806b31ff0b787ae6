package com.peltanex.iremember.presentation.core.di

/**
 * Thrown when no Koin factory is found.
 */
class KoinNoFactoryFoundException(cause: Throwable? = null) : Exception(cause)
