package helpers

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dalvezo.crackle.widget.CrackleImageView

/**
 * Loads a picture into a CrackleImageView. Its text (the title) shows in place of the picture until
 * the picture is there, and stays when it fails to load.
 */
class CrackleImageHelper(private val view: CrackleImageView) : RequestListener<Drawable> {

    fun load(url: String?, errorText: String?) {
        view.setErrorText(errorText)
        view.textView.visibility = View.VISIBLE
        Glide.with(view).load(url).listener(this).into(view.imageView)
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        view.textView.visibility = View.VISIBLE
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        view.textView.visibility = View.GONE
        return false
    }
}
