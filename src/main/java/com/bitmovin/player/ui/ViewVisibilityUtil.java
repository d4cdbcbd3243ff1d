/*
 * Shows or hides a view, either right away on the calling thread or by posting a VisibilityTask to
 * the view's queue; the posting forms do nothing when the view already has the wanted state.
 * Hiding uses INVISIBLE, so the view keeps its place in the layout.
 */
package com.bitmovin.player.ui;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class ViewVisibilityUtil {
   public static final void hide(View view) {
      postHide(view);
   }

   public static final void show(View view) {
      postShow(view);
   }

   private static final void postHide(View view) {
      if (view.getVisibility() == 4) {
         return;
      }

      view.post(new VisibilityTask(view, 1));
   }

   public static void showNow(View view) {
      applyShow(view);
   }

   public static void hideNow(View view) {
      applyHide(view);
   }

   private static final void applyHide(View view) {
      Intrinsics.checkNotNullParameter(view, "$this_setInvisible");
      view.setVisibility(View.INVISIBLE);
   }

   private static final void postShow(View view) {
      if (view.getVisibility() == View.VISIBLE) {
         return;
      }

      view.post(new VisibilityTask(view, 0));
   }

   private static final void applyShow(View view) {
      Intrinsics.checkNotNullParameter(view, "$this_setVisible");
      view.setVisibility(View.VISIBLE);
   }
}
