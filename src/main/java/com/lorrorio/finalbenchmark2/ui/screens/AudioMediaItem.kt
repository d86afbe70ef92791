/*
 * Renders the held audio and media spec, possibly null, as an AudioMediaCard inside a lazy list
 * item.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.lorrorio.finalbenchmark2.utils.AudioMediaSpec

internal class AudioMediaItem(
    private val audioMediaSpecs: MutableState<AudioMediaSpec?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading value here ties the card to the state, so it recomposes whenever the value is
        // replaced.
        AudioMediaCard(audioMediaSpecs.value)
    }
}
