package dev.seltadex.apps.anexplorer.media

import android.os.Bundle
import android.widget.ImageView

import unnamed.BaseActivity

/** The screen that MediaHelper's view intents open for images: the intent's image, fitted to the screen. */
class ImageViewerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val image = ImageView(this)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        image.setImageURI(intent.data)
        setContentView(image)
    }
}
