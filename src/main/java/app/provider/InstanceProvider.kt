/*
 * A no-argument function that delegates each call to ServiceLocator.shared.create().
 */
package app.provider

object InstanceProvider : () -> Any {

    override fun invoke(): Any {
        return ServiceLocator.shared.create()
    }
}
