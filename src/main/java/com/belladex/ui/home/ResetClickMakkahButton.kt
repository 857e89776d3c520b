package com.belladex.ui.home

import kotlinx.coroutines.delay

/**
 * Clears isClickMakkahButton after a 2000 ms suspend. If the coroutine is cancelled first, the flag
 * stays true.
 */
suspend fun Home.resetClickMakkahButton() {
    delay(2000)
    isClickMakkahButton = false
}
