package app.databinding

import com.dalvezo.crackle.widget.CrackleImageView

/**
 * The image binding adapters that the card bindings call: the picture at the URL, with the title
 * shown while it loads or when it fails.
 */
object ImageBindingAdapter {

    @JvmStatic
    fun loadImage(view: CrackleImageView, url: String?, title: String?) {
        view.imageHelper.load(url, title)
    }

    @JvmStatic
    fun loadPoster(view: CrackleImageView, url: String?, title: String?) {
        view.imageHelper.load(url, title)
    }
}
