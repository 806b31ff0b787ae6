package com.peltanex.iremember.presentation.core.epoxy

import com.airbnb.epoxy.AsyncEpoxyController
import com.airbnb.epoxy.EpoxyController

/**
 * Wrapper that makes it easier to pass in model building as a lambda instead
 * of creating a subclass.
 */
open class MavericksEpoxyController(
    val buildModelsCallback: EpoxyController.() -> Unit = {}
) : AsyncEpoxyController() {
    // Runs the lambda on the receiver type it declares; the default empty lambda builds no models.
    override fun buildModels() = buildModelsCallback()
}
