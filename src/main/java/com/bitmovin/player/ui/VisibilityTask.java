/*
 * Runnable posted to a view that applies a visibility change when it runs: kind 0 shows the view,
 * and any other kind hides it.
 */
package com.bitmovin.player.ui;

import android.view.View;

public final class VisibilityTask implements Runnable {
   public final int kind;
   public final View view;

   public VisibilityTask(View view, int kind) {
      this.kind = kind;
      this.view = view;
   }

   @Override
   public final void run() {
      switch (kind) {
      case 0:
         ViewVisibilityUtil.showNow(view);
         return;
      default:
         ViewVisibilityUtil.hideNow(view);
      }
   }
}
