/*
 * Captures the adapter, row position, progress bar, holder and image view when constructed. On
 * each click it passes them, along with the clicked view, to ROOMS_ADAPTER.onRoomClick.
 */
package obbeto.sydetor.cleanup;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

// Forwards a room item click to the adapter together with the captured views
public final class RoomsAdapterClickListener implements View.OnClickListener {
   public final ROOMS_ADAPTER adapter;
   /**
    * Fixed at construction. If a row is rebound without a new listener, clicks still report the
    * old position.
    */
   public final int position;
   public final ProgressBar progressBar;
   public final ROOMS_ADAPTER.HOLDER holder;
   public final ImageView imageView;

   public RoomsAdapterClickListener(ROOMS_ADAPTER adapter, int position, ProgressBar progressBar, ROOMS_ADAPTER.HOLDER holder, ImageView imageView) {
      this.adapter = adapter;
      this.position = position;
      this.progressBar = progressBar;
      this.holder = holder;
      this.imageView = imageView;
   }

   @Override
   public final void onClick(View view) {
      this.adapter.onRoomClick(this.position, this.progressBar, this.holder, this.imageView, view);
   }
}
