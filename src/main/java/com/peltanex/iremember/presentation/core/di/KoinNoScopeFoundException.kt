package com.peltanex.iremember.presentation.core.di

/**
 * Thrown when no Koin scope is found.
 */
class KoinNoScopeFoundException(cause: Throwable? = null) : Exception(cause)
