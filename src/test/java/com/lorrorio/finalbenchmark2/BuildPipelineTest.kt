/*
 * Runs two checks under Robolectric. The first shows that an InformationRow with an empty value
 * renders only its name. The second shows that every resource id in the generated R class resolves
 * back to the same type and name in the packaged resources.
 */
package com.lorrorio.finalbenchmark2

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.lorrorio.finalbenchmark2.domain.model.ItemValue
import com.lorrorio.finalbenchmark2.ui.components.InformationRow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BuildPipelineTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun informationRowWithAnEmptyValueShowsTheNameAlone() {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            InformationRow(item = ItemValue.Text("Kernel Version", ""), isLast = true)
        }
        compose.onNodeWithText("Kernel Version").assertIsDisplayed()
        // Counting every node that has text, not just the one with the name, proves the empty
        // value adds no second text node.
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).assertCountEquals(1)
    }

    @Test
    fun everyIdInRJavaNamesItsResourceInTheResourcesApk() {
        val resources = RuntimeEnvironment.getApplication().resources
        for (type in R::class.java.declaredClasses) {
            for (field in type.declaredFields) {
                // Each field is a static int id, so it is read with a null receiver.
                val id = field.getInt(null)
                // R turns the dots in style names into underscores, so they are turned back before
                // comparing; other types keep the field name as it is.
                val name = if (type.simpleName == "style") field.name.replace('_', '.') else field.name
                // The message is the field's own type and name, so a failing assertion names the
                // id that did not match.
                assertEquals("${type.simpleName}/${field.name}",
                    "com.lorrorio.finalbenchmark2:${type.simpleName}/$name", resources.getResourceName(id))
            }
        }
    }
}
