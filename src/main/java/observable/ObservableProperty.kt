package observable

import kotlin.reflect.KProperty

/**
 * Класс для реализации слушателей изменения свойств
 */
abstract class ObservableProperty<V>(initialValue: V) : ReadWriteProperty<Any?, V> {
    /**
     * Starts as initialValue; setting it here never calls beforeChange or afterChange.
     */
    private var value: V = initialValue

    /**
     * Возвращает текущее значение свойства
     */
    public override operator fun getValue(thisRef: Any?, property: KProperty<*>): V = value

    /**
     * Метод, который срабатывает при задании нового значения свойству
     */
    public override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        // beforeChange sees the stored and the proposed value; returning false keeps the old value
        // and skips afterChange.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        // Stored before afterChange, so reading the property inside afterChange already gives the
        // new value.
        this.value = value
        afterChange(property, oldValue, value)
    }

    /**
     * Метод, вызывающийся после изменения значения свойства
     */
    abstract fun afterChange(property: KProperty<*>, oldValue: V, newValue: V)

    /**
     * Метод, вызывающийся до измнения значения свойства.
     * Если метод возварщает false, изменение свойства не коммитится
     */
    open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean = true
}
