package dev.seltadex.apps.anexplorer.common

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** The program's alert dialogs, in the app's Material style. */
class DialogBuilder(context: Context) : MaterialAlertDialogBuilder(context)
