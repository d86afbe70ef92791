package com.lorrorio.finalbenchmark2.ui.components

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.lorrorio.finalbenchmark2.ui.screens.PermissionUiState

/** The connectivity card's gate: the mobile network details need READ_PHONE_STATE. */
@Composable
fun PhoneStatePermissionRequest(content: @Composable () -> Unit) = PermissionRequest(
    Manifest.permission.READ_PHONE_STATE, PackageManager.FEATURE_TELEPHONY,
    "The mobile network details need access to the phone state.", "Allow phone state access", content,
)

/** The camera card's gate: the cameras' details need the CAMERA permission. */
@Composable
fun CameraPermissionRequest(content: @Composable () -> Unit) = PermissionRequest(
    Manifest.permission.CAMERA, PackageManager.FEATURE_CAMERA_ANY,
    "The camera details need camera access.", "Allow camera access", content,
)

/**
 * Shows content once the permission is granted, or when the device lacks the feature it guards;
 * otherwise a card whose button asks for it.
 */
@Composable
private fun PermissionRequest(
    permission: String,
    feature: String,
    reason: String,
    buttonText: String,
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    var state by remember { mutableStateOf<PermissionUiState>(PermissionUiState.Checking) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        state = if (granted) PermissionUiState.Granted else PermissionUiState.NotGranted
    }
    LaunchedEffect(permission) {
        state = when {
            !context.packageManager.hasSystemFeature(feature) -> PermissionUiState.NotRequired
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED -> PermissionUiState.Granted
            else -> PermissionUiState.NotGranted
        }
    }
    when (state) {
        PermissionUiState.Checking -> {}
        PermissionUiState.NotRequired, PermissionUiState.Granted -> content()
        PermissionUiState.NotGranted -> GlassCard(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(reason)
                Button(onClick = { launcher.launch(permission) }) { Text(buttonText) }
            }
        }
    }
}
