/*
 * Builds a JSON text from a history entry's scores, timestamp, id and metrics, URL-encodes it and
 * navigates to a result route that carries it.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.navigation.NavController
import com.google.gson.Gson
import com.lorrorio.finalbenchmark2.ui.viewmodels.HistoryUiModel
import java.net.URLEncoder

// Serializes the stored result to JSON and opens the result screen with it.
internal class OpenResultAction(
    private val result: HistoryUiModel,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        // Numbers and id are inserted unquoted. An empty performanceMetricsJson becomes {} so that
        // field is never blank, Gson serializes detailedResults, and trimIndent drops the blank
        // first and last lines and the shared indentation.
        val encodedResult: String = URLEncoder.encode(
            "\n                                            {\n                                                \"single_core_score\": ${result.singleCoreScore},\n                                                \"multi_core_score\": ${result.multiCoreScore},\n                                                \"final_score\": ${result.finalScore},\n                                                \"normalized_score\": ${result.normalizedScore},\n                                                \"timestamp\": ${result.timestamp},\n                                                \"benchmark_id\": ${result.id},\n                                                \"performance_metrics\": ${if (result.performanceMetricsJson.isNotEmpty()) result.performanceMetricsJson else "{}"},\n                                                \"detailed_results\": ${Gson().toJson(result.detailedResults)}\n                                            }\n                                        ".trimIndent(),
            "UTF-8"
        )
        // Because of the encoding, quotes, braces, slashes and spaces become escapes, so the whole
        // payload forms the single segment after result/.
        navController.navigate("result/$encodedResult")
    }
}
