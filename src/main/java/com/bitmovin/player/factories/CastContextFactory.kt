/*
 * Offers a companion entry point that obtains the cast context for an Android context from the
 * given AppModule, adding no logic.
 */
package com.bitmovin.player.factories

import android.content.Context
import com.bitmovin.player.core2.AppModule
import com.google.android.gms.cast.framework.CastContext

abstract class CastContextFactory {

    companion object {
        fun provideCastContext(dependencyCreator: AppModule, context: Context): CastContext {
            return dependencyCreator.provideCastContext(context)
        }
    }
}
