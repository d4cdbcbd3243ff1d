package carousel

import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.content.hero.Identifiable

/**
 * Интерфейс для обратной связи элементов карусели при событиях
 */
interface CarouselContract {
    /**
     * Метод, вызываемый при выборе item'а
     */
    fun onItemSelected(rowPosition: Int, columnPosition: Int, item: Identifiable?)

    /**
     * Метод, срабатывающий при нажатии кнопки на тв-пульте
     */
    fun onKey(rv: RecyclerView?, v: View?, keyCode: Int, event: KeyEvent?, position: Int, rowPosition: Int): Boolean

    /**
     * Метод, срабатывающий при получении/потере фокуса элементом карусели
     */
    fun onFocusChange(
            v: View?, hasFocus: Boolean, rowPosition: Int, columnPosition: Int, item: Identifiable?)
}
