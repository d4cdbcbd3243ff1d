/*
 * Describes what DefaultDialogFragment shows: title, message, icon, colors, the primary button and
 * the back and dismiss behavior. Each text can be given as a literal string or as a string
 * resource id, and the fragment prefers the literal. The nested subclasses supply defaults:
 * BaseDialogConfig is neutral, ErrorDialogConfig fixes the error icon and red colors, and
 * RetryDialogConfig adds a secondary button with its click callback.
 */
package app.ui.dialogs

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.jalvalor.androidtv.R

/**
 * cancelable decides whether Back closes the dialog, and onDismiss runs then, except for
 * RetryDialogConfig, whose onSecondaryClick runs instead. buttonTextRes defaults to dialog_ok, so
 * the primary button shows unless it and buttonText are both null.
 */
sealed class DialogConfig(
    val title: String? = null,
    val titleRes: Int? = null,
    val message: String? = null,
    val messageRes: Int? = null,
    val iconRes: Int = R.drawable.ic_lock,
    @ColorRes val titleColor: Int = R.color.tan,
    @ColorRes val messageColor: Int = R.color.tan,
    val buttonText: String? = null,
    val buttonTextRes: Int? = R.string.dialog_ok,
    val buttonIconRes: Int = R.drawable.ic_ok,
    val cancelable: Boolean = true,
    val onDismiss: (() -> Unit)? = null,
) {
    /**
     * Open so ErrorDialogConfig and RetryDialogConfig can extend it; it passes every argument
     * through unchanged.
     */
    open class BaseDialogConfig(
        title: String? = null,
        titleRes: Int? = null,
        message: String? = null,
        messageRes: Int? = null,
        iconRes: Int = R.drawable.ic_lock,
        @ColorRes titleColor: Int = R.color.tan,
        @ColorRes messageColor: Int = R.color.tan,
        buttonText: String? = null,
        buttonTextRes: Int? = R.string.dialog_ok,
        buttonIconRes: Int = R.drawable.ic_ok,
        cancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null,
    ):  DialogConfig(
        title = title,
        titleRes = titleRes,
        message = message,
        messageRes = messageRes,
        iconRes = iconRes,
        titleColor = titleColor,
        messageColor = messageColor,
        buttonText = buttonText,
        buttonTextRes = buttonTextRes,
        buttonIconRes = buttonIconRes,
        cancelable = cancelable,
        onDismiss = onDismiss,
    )

    /**
     * The icon and both colors are fixed to error styling and cannot be overridden; only texts,
     * the button and dismissal can be set.
     */
    class ErrorDialogConfig(
        title: String? = null,
        titleRes: Int? = null,
        message: String? = null,
        messageRes: Int? = null,
        buttonText: String? = null,
        buttonTextRes: Int? = R.string.dialog_ok,
        buttonIconRes: Int = R.drawable.ic_ok,
        cancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null,
    ): BaseDialogConfig(
        iconRes = R.drawable.ic_error,
        titleColor = R.color.red,
        title = title,
        titleRes = titleRes,
        message = message,
        messageRes = messageRes,
        messageColor = R.color.red,
        buttonText = buttonText,
        buttonTextRes = buttonTextRes,
        buttonIconRes = buttonIconRes,
        cancelable = cancelable,
        onDismiss = onDismiss
    )

    // Adds a secondary button next to the primary one
    class RetryDialogConfig(
        title: String? = null,
        titleRes: Int? = null,
        message: String? = null,
        messageRes: Int? = null,
        buttonText: String? = null,
        buttonTextRes: Int? = R.string.try_again,
        buttonIconRes: Int = R.drawable.ic_circle_back,
        onDismiss: (() -> Unit)? = null,
        iconRes: Int = R.drawable.ic_error,
        @ColorRes titleColor: Int = R.color.red,
        val secondaryText: String? = null,
        @StringRes val secondaryTextRes: Int? = R.string.exit,
        @DrawableRes val secondaryIconRes: Int = R.drawable.ic_exit,
        @ColorRes messageColor: Int = R.color.red,
        cancelable: Boolean = true,
        val onSecondaryClick: (() -> Unit)? = null,
    ): BaseDialogConfig(
        iconRes = iconRes,
        titleColor = titleColor,
        title = title,
        titleRes = titleRes,
        message = message,
        messageRes = messageRes,
        messageColor = messageColor,
        buttonText = buttonText,
        buttonTextRes = buttonTextRes,
        buttonIconRes = buttonIconRes,
        cancelable = cancelable,
        onDismiss = onDismiss
    )
}
