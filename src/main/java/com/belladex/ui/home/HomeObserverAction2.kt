/*
 * A singleton no-argument callback whose invoke returns without doing any work.
 */
package com.belladex.ui.home

internal object HomeObserverAction2 : () -> Unit {
    override fun invoke() {
    }

}
