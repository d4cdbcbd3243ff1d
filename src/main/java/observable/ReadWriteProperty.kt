package observable

import kotlin.reflect.KProperty

/**
 * Интерфейс для определения свойства, которое может быть прочитано/записано
 */
interface ReadWriteProperty<T, V> {
    /**
     * Метод возвращает значение свойства
     */
    operator fun getValue(thisRef: T, property: KProperty<*>): V

    /**
     * Метод задает значение свойству
     */
    operator fun setValue(thisRef: T, property: KProperty<*>, value: V)
}
