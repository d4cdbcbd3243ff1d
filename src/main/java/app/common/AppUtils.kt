/*
 * Stateless helpers on one object cover coroutine waiting, argument checks, permission and app-op
 * checks, resource closing, dp conversion, XML pull-parser queries, key-event tests, range mapping
 * and settings-view setters. No function keeps state or needs a call order; apart from the
 * platform services that checkAppPermission queries, each reads only its receiver and arguments.
 * The tag tests build on isStartTag, and the settings setters are exposed to Java under
 * set-prefixed names.
 */
package app.common

import android.app.AppOpsManager
import android.content.Context
import android.os.Binder
import android.os.Build
import android.os.Process
import android.util.TypedValue
import android.view.KeyEvent
import androidx.core.content.PermissionChecker.PERMISSION_DENIED
import androidx.core.content.PermissionChecker.PERMISSION_DENIED_APP_OP
import androidx.core.content.PermissionChecker.PERMISSION_GRANTED
import com.dalvezo.crackle.ui.settings.basic.BasicSettingsItemView
import kotlinx.coroutines.Deferred
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.Closeable
import java.io.PrintWriter
import java.io.StringWriter
import androidx.core.app.AppOpsManagerCompat

object AppUtils {

    // Coroutines

    suspend fun <T> Collection<Deferred<T>>.awaitAll(): List<T> = if (isEmpty()) {
        // An empty collection returns at once, without calling the library awaitAll on an empty
        // array.
        emptyList()
    } else {
        kotlinx.coroutines.awaitAll(*toTypedArray())
    }

    fun checkArgument(value: Boolean, message: String) {
        if (!value) {
            throw IllegalArgumentException(message)
        }
    }

    fun Context.checkAppPermission(permission: String): Int {

        val myPid = Process.myPid()
        val myUid = Process.myUid()

        var callerPkg: String? = this.packageName

        var mode: Int

        // A plain permission denial ends the check before any app-op lookup.
        if (checkPermission(permission, myPid, myUid) == PERMISSION_DENIED) {
            return PERMISSION_DENIED
        }

        val op: String? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Below Android M no permission is mapped to an op, so the check stops at the
                // plain result.
                AppOpsManager.permissionToOp(permission)
            } else {
                null
            }

        // A permission with no app op counts as granted once the plain check has passed.
        if (op == null) {
            return PERMISSION_GRANTED
        }
        if (callerPkg == null) {
            val callerPackages = packageManager.getPackagesForUid(myUid)
            // With no package for the uid, the app-op check cannot name a package, so the result
            // is denial.
            if (callerPackages == null || callerPackages.size <= 0) {
                return PERMISSION_DENIED
            }
            callerPkg = callerPackages[0]
        }

        // Checking for this app itself: check both the calling uid and this app's own op package
        mode = if (Process.myUid() == myUid && packageName == callerPkg) {
            // On Android Q and above, the op is checked first for the Binder calling uid with
            // callerPkg, and only if that is allowed, again for this uid with opPackageName; the
            // first non-allowed mode is the result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val appOpsManager = getSystemService(AppOpsManager::class.java)
                var proxyMode = appOpsManager.checkOpNoThrow(
                    op,
                    Binder.getCallingUid(),
                    callerPkg
                )
                if (proxyMode == AppOpsManager.MODE_ALLOWED) {
                    proxyMode = appOpsManager.checkOpNoThrow(
                        op, myUid,
                        opPackageName
                    )
                }
                proxyMode
            } else {
                AppOpsManagerCompat.noteProxyOpNoThrow(this, op, callerPkg)
            }
        } else {
            AppOpsManagerCompat.noteProxyOpNoThrow(this, op, callerPkg)
        }

        // Any mode other than MODE_ALLOWED, such as ignored, errored or default, maps to
        // PERMISSION_DENIED_APP_OP.
        return if (mode == AppOpsManager.MODE_ALLOWED) {
            PERMISSION_GRANTED
        } else {
            PERMISSION_DENIED_APP_OP
        }
    }

    /**
     * With no pending exception, a failure from close() propagates. With one, the close failure
     * is added to the original as suppressed instead of being thrown.
     */
    fun Closeable?.closeFinally(exception: Throwable?) {
        if (this != null) {
            if (exception == null) {
                close()
            } else {
                /*
                 * will not clobber original pending exception
                 */
                try {
                    close()
                } catch (closeException: Throwable) {
                    exception.addSuppressed(closeException)
                }
            }
        }
    }

    /**
     * The pixel value is truncated, not rounded: 3 dp at density 1.5 gives 4.5, which becomes 4.
     */
    fun Context.dpToPx(dp: Int): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        this.resources.displayMetrics
    ).toInt()

    fun XmlPullParser.getAttributeValue(name: String): String? {
        // The first attribute whose full name matches wins, and null means no match; the index
        // overload of getAttributeValue is called, so this does not recurse.
        for (i in 0 until attributeCount) {
            if (getAttributeName(i) == name) {
                return getAttributeValue(i)
            }
        }

        return null
    }

    fun XmlPullParser.getAttributeValueIgnoringPrefix(name: String): String? {
        for (i in 0 until attributeCount) {
            // "android:name" compares as "name"; a name with no colon is compared whole.
            val attributeName = getAttributeName(i).substringAfter(':')
            if (attributeName == name) {
                return getAttributeValue(i)
            }
        }

        return null
    }

    /**
     * A null event gives false, because the safe call yields null and the && stops before keyCode
     * is read.
     */
    fun KeyEvent?.isBackKey() =
        this?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK

    @Throws(XmlPullParserException::class)
    fun XmlPullParser.isEndTagNamed(name: String): Boolean =
        eventType == XmlPullParser.END_TAG && this.name == name

    fun KeyEvent.isDpadLeftKey(): Boolean = (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)

    @Throws(XmlPullParserException::class)
    fun XmlPullParser.isStartTag(): Boolean =
        eventType == XmlPullParser.START_TAG

    @Throws(XmlPullParserException::class)
    fun XmlPullParser.isStartTagNamed(name: String): Boolean =
        isStartTag() && this.name == name

    @Throws(XmlPullParserException::class)
    fun XmlPullParser.isStartTagWithLocalName(localName: String): Boolean =
        isStartTag() && this.name.substringAfter(':') == localName

    fun <T> iterator(array: Array<T>): Iterator<T> = array.iterator()

    fun Throwable.stackTraceToString(): String {
        val sw = StringWriter()
        printStackTrace(PrintWriter(sw))
        return sw.toString()
    }

    fun Double.mapRange(
        from_a: Double,
        from_b: Double,
        to_a: Double,
        to_b: Double
    ): Double {
        // Linear mapping: 5.0 from [0, 10] to [0, 100] gives 5 / 10 * 100 + 0 = 50.0.
        return (this - from_a) / (from_b - from_a) * (to_b - to_a) + to_a
    }

    @JvmStatic
    @JvmName("setToggleState")
    fun BasicSettingsItemView.applyToggleState(newState: Boolean) {
        // The setter is skipped when the view already holds the requested state.
        if (getToggleState() == newState) {
            return
        }

        setToggleState(newState)
    }

    @JvmStatic
    @JvmName("setLockState")
    fun BasicSettingsItemView.applyLockState(newState: Boolean) {
        setLockState(newState)
    }
}
