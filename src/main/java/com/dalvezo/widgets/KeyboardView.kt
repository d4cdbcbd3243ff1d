/*
 * An on-screen grid keyboard that places keys on cells of fixed pixel size, draws them, and turns
 * D-pad presses and touches into text edits on an InputConnection. setKeys fills the grid and
 * records in spanKeyIdMapping which key covers each cell. keyAt, isKeyFocused, draw and onKeyDown
 * all read that map. focusedSpan is the shared cursor: D-pad keys move it, keyAt moves it to a
 * touched key, and confirm keys activate the key under it. Every edit goes through a null-safe
 * call on inputConnection, so nothing is typed until a caller assigns one.
 */
package com.dalvezo.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.SoundEffectConstants
import android.view.View
import android.view.inputmethod.InputConnection
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.jalvalor.androidtv.R
import app.common.AppUtils.isDpadLeftKey
import java.util.Locale
import kotlin.math.floor
import app.ui.res.themeColor

class KeyboardView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    /**
     * One key of the grid. textRes or drawableRes gives its content, and the spans give its size
     * in cells. keyId, bounds, label, textSize and typeface are filled in by setKeys.
     */
    open class KeyboardKey(
        val textRes: Int,
        val drawableRes: Int = 0,
        val columnSpan: Int = 1,
        val rowSpan: Int = 1,
        var keyId: Int = 0,
        position: Point = Point(0, 0),
        var textSizeRes: Int = R.dimen.keyboard_text_size_normal
    ) {
        // Shared placeholder until setKeys lays the key out
        var bounds = EMPTY_BOUNDS
        /**
         * Resolved text of textRes; it stays empty for keys whose textRes is 0.
         */
        var label = ""
        var textSize = 0f
        var typeface: Typeface? = null

        companion object {
            /**
             * One RectF is shared by every key not yet laid out, so mutating it in place would
             * change all of them; setKeys assigns a new RectF instead.
             */
            @JvmField
            val EMPTY_BOUNDS = RectF()
        }
    }

    /**
     * A key whose action is chosen by keyCode in activateKey instead of committing its label; it
     * defaults to the small text size and is drawn with functionKeyTypeface.
     */
    class FunctionKey(
        val keyCode: Int,
        textRes: Int = 0,
        drawableRes: Int = 0,
        columnSpan: Int = 1,
        rowSpan: Int = 1,
        textSizeRes: Int = R.dimen.keyboard_text_size_small
    ) :
        KeyboardKey(
            textRes = textRes,
            drawableRes = drawableRes,
            columnSpan = columnSpan,
            rowSpan = rowSpan,
            textSizeRes = textSizeRes
        )

    /**
     * Reused for every label; CENTER alignment makes the x passed to drawText the horizontal
     * middle of the text.
     */
    val textPaint = TextPaint().apply {
        textAlign = Paint.Align.CENTER
        isAntiAlias = true
    }
    /**
     * Maps a cell (x = column, y = row) to the id of the key covering it, so a key spanning two
     * columns has two entries with one id. Cells with no key have no entry, and onKeyDown treats a
     * missing entry as the edge of the grid.
     */
    val spanKeyIdMapping = HashMap<Point, Int>()
    val keys = ArrayList<KeyboardKey>()

    var inputConnection: InputConnection? = null
    /**
     * Cell coordinates, not pixels; (0,0) holds the first key of any non-empty layout.
     */
    var focusedSpan = Point(0, 0)
    var columnsCount = 0
    var rowsCount = 0
    /**
     * Pixel size of one grid cell; key bounds and the measured size are multiples of these.
     */
    var spanWidth = 0
    var spanHeight = 0
    var keySpacingVertical = 0f
    var keySpacingHorizontal = 0f
    val keyBackground: Drawable
    val contentColorDefault: Int
    val contentColorSelector: ColorStateList
    private var typeface: Typeface? = null
    private var functionKeyTypeface: Typeface? = null

    init {
        isFocusable = true
        isFocusableInTouchMode = true

        // Attributes are read below by raw index into the KeyboardView styleable, each with a
        // resource default.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.KeyboardView,
            0,
            0
        )

        columnsCount = typedArray.getInteger(
            0,
            resources.getInteger(R.integer.keyboard_columns_count)
        )
        rowsCount = typedArray.getInteger(
            6,
            resources.getInteger(R.integer.keyboard_rows_count)
        )
        spanWidth = typedArray.getDimensionPixelSize(
            8,
            resources.getDimensionPixelSize(R.dimen.keyboard_span_width)
        )
        spanHeight = typedArray.getDimensionPixelSize(
            7,
            resources.getDimensionPixelSize(R.dimen.keyboard_span_height)
        )
        keySpacingVertical = typedArray.getDimensionPixelSize(
            5,
            resources.getDimensionPixelSize(R.dimen.keyboard_key_spacing_vertical)
        ).toFloat()
        keySpacingHorizontal = typedArray.getDimensionPixelSize(
            4,
            resources.getDimensionPixelSize(R.dimen.keyboard_key_spacing_horizontal)
        ).toFloat()
        keyBackground = typedArray.getDrawable(
            3
        ) ?: ContextCompat.getDrawable(context, R.drawable.keyboard_key_bg)!!
        // Index 9 is read twice: the paint falls back to a fixed color, while contentColorDefault
        // falls back to the theme's quaternaryColor. draw overwrites the paint color for each key.
        textPaint.color = typedArray.getColor(
            9,
            ContextCompat.getColor(getContext(), R.color.cobalt)
        )
        contentColorDefault = typedArray.getColor(
            9,
            themeColor(context, R.attr.quaternaryColor)
        )
        // Supplies the focused and unfocused content colors for both labels and icon tints.
        contentColorSelector = typedArray.getColorStateList(
            11
        ) ?: AppCompatResources.getColorStateList(context, R.color.color_selector_keyboard_text)

        // Fonts load only outside the layout editor; a resource id of 0 leaves the typeface null,
        // so the paint's default font is used.
        if (!isInEditMode) {
            typedArray.getResourceId(2, 0)
                .takeIf { it > 0 }
                ?.let { typeface = ResourcesCompat.getFont(context, it) }
            typedArray.getResourceId(1, 0)
                .takeIf { it > 0 }
                ?.let { functionKeyTypeface = ResourcesCompat.getFont(context, it) }
        }

        // Recycled only after the last read, since the array cannot be used afterwards.
        typedArray.recycle()

        // Default layout of 26 letters, 10 digits and three function keys two columns wide. It
        // must run after columnsCount, rowsCount and the sizes are read, because setKeys uses
        // them.
        setKeys(
            listOf(
                KeyboardKey(R.string.key_a),
                KeyboardKey(R.string.key_b),
                KeyboardKey(R.string.key_c),
                KeyboardKey(R.string.key_d),
                KeyboardKey(R.string.key_e),
                KeyboardKey(R.string.key_f),
                KeyboardKey(R.string.key_g),
                KeyboardKey(R.string.key_h),
                KeyboardKey(R.string.key_i),
                KeyboardKey(R.string.key_j),
                KeyboardKey(R.string.key_k),
                KeyboardKey(R.string.key_l),
                KeyboardKey(R.string.key_m),
                KeyboardKey(R.string.key_n),
                KeyboardKey(R.string.key_o),
                KeyboardKey(R.string.key_p),
                KeyboardKey(R.string.key_q),
                KeyboardKey(R.string.key_r),
                KeyboardKey(R.string.key_s),
                KeyboardKey(R.string.key_t),
                KeyboardKey(R.string.key_u),
                KeyboardKey(R.string.key_v),
                KeyboardKey(R.string.key_w),
                KeyboardKey(R.string.key_x),
                KeyboardKey(R.string.key_y),
                KeyboardKey(R.string.key_z),
                KeyboardKey(R.string.key_1),
                KeyboardKey(R.string.key_2),
                KeyboardKey(R.string.key_3),
                KeyboardKey(R.string.key_4),
                KeyboardKey(R.string.key_5),
                KeyboardKey(R.string.key_6),
                KeyboardKey(R.string.key_7),
                KeyboardKey(R.string.key_8),
                KeyboardKey(R.string.key_9),
                KeyboardKey(R.string.key_0),
                FunctionKey(
                    drawableRes = R.drawable.ic_key_delete,
                    keyCode = KeyEvent.KEYCODE_CLEAR,
                    columnSpan = 2
                ),
                FunctionKey(
                    drawableRes = R.drawable.ic_key_space,
                    keyCode = KeyEvent.KEYCODE_SPACE,
                    columnSpan = 2
                ),
                FunctionKey(
                    drawableRes = R.drawable.ic_backspace,
                    keyCode = KeyEvent.KEYCODE_DEL,
                    columnSpan = 2
                )
            )
        )
    }

    /**
     * Converts pixels to a cell by dividing and flooring, without subtracting spacing, so a touch
     * in a gap belongs to that cell's key. Example: spanWidth 100, x 250 gives column 2; a
     * negative x floors to -1, which has no entry, so the method returns null. A hit also moves
     * focusedSpan to the touched cell.
     */
    fun keyAt(x: Float, y: Float): KeyboardKey? {
        val spanX = x / spanWidth
        val spanY = y / spanHeight
        val span = Point(floor(spanX).toInt(), floor(spanY).toInt())
        val keyId = spanKeyIdMapping[span] ?: return null
        focusedSpan = span
        // Returns null if no key, or more than one key, carries the id; setKeys gives each key a
        // distinct id.
        return keys
            .singleOrNull { it.keyId == keyId }
    }

    fun keyTextColor(key: KeyboardKey): Int {
        val state = if (isKeyFocused(key)) {
            FOCUSED_STATE_SET
        } else {
            EMPTY_STATE_SET
        }
        // The state set tells the selector whether the key is focused; contentColorDefault is used
        // if the selector has no match.
        return contentColorSelector.getColorForState(state, contentColorDefault)
    }

    /**
     * Always returns true. A null key returns early with no sound and no redraw.
     */
    fun activateKey(key: KeyboardKey?): Boolean {
        if (key is FunctionKey) {
            when (key.keyCode) {
                KeyEvent.KEYCODE_CLEAR -> {
                    // Reads all text before the cursor and deletes that many characters, emptying
                    // the field up to the cursor.
                    inputConnection?.getTextBeforeCursor(Int.MAX_VALUE, 0)?.let {
                        inputConnection?.deleteSurroundingText(it.length, 0)
                    }
                }
                KeyEvent.KEYCODE_DEL -> {
                    // Deletes one character before the cursor, only when the read before it
                    // returns non-null.
                    if (inputConnection?.getTextBeforeCursor(1, 0) != null) {
                        inputConnection?.deleteSurroundingText(1, 0)
                    }
                }
                KeyEvent.KEYCODE_SPACE -> {
                    inputConnection?.commitText(" ", 1)
                }
            }
        } else if (key != null) {
            val value = resources.getString(key.textRes)
            // The ENGLISH locale keeps lowercasing independent of the device locale, for example
            // for the letter I.
            inputConnection?.commitText(value.lowercase(Locale.ENGLISH), 1)
        } else {
            return true
        }

        // The click sound and redraw also happen for a FunctionKey whose keyCode matches no
        // branch.
        playSoundEffect(SoundEffectConstants.CLICK)
        invalidate()
        return true
    }

    /**
     * Always false while the view lacks focus, so no key is highlighted then. Ids are compared, so
     * any cell of a multi-cell key makes the whole key focused.
     */
    fun isKeyFocused(key: KeyboardKey): Boolean {
        return hasFocus() && spanKeyIdMapping[focusedSpan] == key.keyId
    }

    /**
     * Replaces View.draw entirely without calling super, so all output comes from the keys list.
     */
    @SuppressLint("MissingSuperCall")
    override fun draw(canvas: Canvas?) {
        if (canvas == null) return

        keys.forEach { key ->
            val bounds = RectF(key.bounds)
            // The focused key grows by the spacing on every side, covering the gaps. Example:
            // spacing 4 turns left 304 and right 496 into 300 and 500.
            if (isKeyFocused(key)) {
                bounds.left -= keySpacingHorizontal
                bounds.right += keySpacingHorizontal
                bounds.top -= keySpacingVertical
                bounds.bottom += keySpacingVertical
            }
            // One background drawable is shared by all keys, so its state and bounds are reset
            // before each draw.
            keyBackground.state = if (isKeyFocused(key)) FOCUSED_STATE_SET else EMPTY_STATE_SET
            // roundOut picks the smallest integer Rect that still contains the float bounds.
            keyBackground.bounds = Rect().apply {
                bounds.roundOut(this)
            }
            keyBackground.draw(canvas)

            textPaint.color = keyTextColor(key)
            textPaint.textSize = key.textSize

            textPaint.typeface = key.typeface

            // When a key has both, text takes priority over its drawable.
            if (key.textRes != 0) {
                // Baseline = centerY + (descent - ascent) / 2 - descent centers the glyph box.
                // Example: ascent -30 and descent 10 give centerY + 10, so the text spans centerY
                // - 20 to centerY + 20.
                canvas.drawText(
                    key.label,
                    bounds.centerX(),
                    bounds.centerY() + (textPaint.descent() - textPaint.ascent()) / 2 - textPaint.descent(),
                    textPaint
                )
            } else if (key.drawableRes != 0) {
                // The drawable is loaded on each draw and tinted with the same color as the text.
                val drawable = ContextCompat.getDrawable(context, key.drawableRes)!!
                DrawableCompat.wrap(drawable).setTint(keyTextColor(key))
                // The drawable is rasterized at its intrinsic size; any type other than
                // BitmapDrawable or VectorDrawable throws.
                val bitmap = when (drawable) {
                    is BitmapDrawable, is VectorDrawable -> Bitmap.createBitmap(
                        drawable.intrinsicWidth,
                        drawable.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    ).apply {
                        Canvas(this).also { bitmapCanvas ->
                            drawable.setBounds(0, 0, bitmapCanvas.width, bitmapCanvas.height)
                            drawable.draw(bitmapCanvas)
                        }
                    }
                    else -> throw IllegalArgumentException("unsupported drawable type")
                }

                // Centers the bitmap in the bounds; bitmap.width / 2 is integer division.
                canvas.drawBitmap(
                    bitmap,
                    bounds.left + (bounds.width() / 2) - (bitmap.width / 2),
                    bounds.top + (bounds.height() / 2) - (bitmap.height / 2),
                    null
                )
            }
        }
    }

    /**
     * Redraws because isKeyFocused depends on hasFocus.
     */
    override fun onFocusChanged(
        hasFocusChanged: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(hasFocusChanged, direction, previouslyFocusedRect)
        invalidate()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                event.isDpadLeftKey() ||
                event.keyCode == KeyEvent.KEYCODE_DPAD_UP ||
                event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN
            ) {
                // Throws if focusedSpan has no entry, for example after setKeys receives an empty
                // list.
                val wasKeyId = spanKeyIdMapping[focusedSpan]!!
                var nextKeyId: Int?
                val nextSpan = Point(focusedSpan)

                // Steps one cell at a time until the id changes, so moving right from a two-column
                // key skips its second cell. Reaching an unmapped cell hands the event to super
                // and leaves focusedSpan unchanged, because nextSpan is a copy.
                do {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_UP -> nextSpan.y--
                        KeyEvent.KEYCODE_DPAD_DOWN -> nextSpan.y++
                        KeyEvent.KEYCODE_DPAD_LEFT -> nextSpan.x--
                        KeyEvent.KEYCODE_DPAD_RIGHT -> nextSpan.x++
                    }

                    // bounds checking
                    if (!spanKeyIdMapping.containsKey(nextSpan)) return super.onKeyDown(
                        keyCode,
                        event
                    )

                    // Never null here, since containsKey has just passed.
                    nextKeyId = spanKeyIdMapping[nextSpan]
                } while (nextKeyId != null && wasKeyId == nextKeyId)

                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_RIGHT -> playSoundEffect(SoundEffectConstants.NAVIGATION_RIGHT)
                    KeyEvent.KEYCODE_DPAD_LEFT -> playSoundEffect(SoundEffectConstants.NAVIGATION_LEFT)
                    KeyEvent.KEYCODE_DPAD_UP -> playSoundEffect(SoundEffectConstants.NAVIGATION_UP)
                    KeyEvent.KEYCODE_DPAD_DOWN -> playSoundEffect(SoundEffectConstants.NAVIGATION_DOWN)
                }

                focusedSpan = nextSpan
                invalidate()
                return true
            } else if (event.keyCode == KeyEvent.KEYCODE_ENTER ||
                event.keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER ||
                event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                event.keyCode == KeyEvent.KEYCODE_BUTTON_SELECT ||
                event.keyCode == KeyEvent.KEYCODE_A
            ) {
                // KEYCODE_A is the letter A key. With exactly one matching key it is activated;
                // otherwise null is passed, which does nothing, but the event is still consumed.
                val keyId = spanKeyIdMapping[focusedSpan]
                val foundKey = keys
                    .filter { k -> keyId != null && k.keyId == keyId}

                activateKey(
                    if (foundKey.size == 1) foundKey[0] else null
                )

                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Ignores the measure specs. Example: 10 columns of 100 px with spacing 4 give a width of
     * 1004.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            (spanWidth * columnsCount) + keySpacingHorizontal.toInt(),
            (spanHeight * rowsCount) + keySpacingVertical.toInt()
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only ACTION_DOWN is handled; a touch that misses every key is still consumed.
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            keyAt(event.x, event.y)?.let { key ->
                activateKey(key)
            }

            return true
        }

        return super.onTouchEvent(event)
    }

    /**
     * Places keys row by row and then column by column, skipping cells that an earlier key already
     * claims through its column or row span. Keys that do not fit are dropped, and each placed
     * key's id is its index in newKeys.
     */
    fun setKeys(newKeys: List<KeyboardKey>) {
        spanKeyIdMapping.clear()
        this.keys.clear()

        var keyIndex = 0;

        for (i in 0 until rowsCount) {
            // With no columns, no key is placed.
            if (columnsCount <= 0) continue
            for (j in 0 until columnsCount) {
                // Stops this row only; every later row breaks at once the same way.
                if (keyIndex >= newKeys.size) break

                val span = Point(j, i);
                if (spanKeyIdMapping.containsKey(span)) continue

                val key = newKeys[keyIndex]
                key.keyId = keyIndex
                this.keys.add(key)

                // A span of 0 or less maps no cells, so the key is stored but cannot be focused or
                // touched.
                if (key.columnSpan > 0) {
                    for (columnOffset in 0 until key.columnSpan) {
                        if (key.rowSpan <= 0) continue
                        for (rowOffset in 0 until key.rowSpan) {
                            spanKeyIdMapping[Point(j + columnOffset, i + rowOffset)] = key.keyId
                        }
                    }
                }

                // Spacing insets each edge. Example: spanWidth 100 and spacing 4 for a key at
                // column 3 spanning 2 give left 304 and right 496.
                key.bounds = RectF(
                    keySpacingHorizontal + (span.x * spanWidth),
                    keySpacingVertical + (span.y * spanHeight),
                    (key.columnSpan + span.x) * spanWidth.toFloat() - keySpacingHorizontal,
                    (key.rowSpan + span.y) * spanHeight.toFloat() - keySpacingVertical
                )

                if (key.textRes != 0) {
                    key.label = resources.getString(key.textRes)
                }
                key.textSize = resources.getDimensionPixelSize(key.textSizeRes).toFloat()

                // Function keys use functionKeyTypeface and all other keys use typeface; either
                // may be null.
                when(key) {
                    is FunctionKey -> key.typeface = functionKeyTypeface
                    else -> key.typeface = typeface
                }

                keyIndex += 1
            }
        }
    }
}
