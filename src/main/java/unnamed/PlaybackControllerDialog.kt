/*
 * Customizes the media route controller dialog: it restyles the stock views, shows an icon for the
 * selected route, and mirrors a MediaController3's current item and playback state. onCreate finds
 * the views in the window, loads four route-type icons from theme attributes and picks the icon
 * for the route name. onStart registers controllerCallback and refreshes through
 * updateMetadata(null); onStop unregisters it and clears the observers held in the three
 * LazyWrapper fields. updateMetadata pushes a MediaDescriptionCompat and the PlaybackStateCompat
 * from buildPlaybackState into those observers, then updates the title, subtitle and artwork
 * views.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.mediarouter.app.MediaRouteControllerDialog
import dev.seltadex.apps.anexplorer.R

class PlaybackControllerDialog(
    @JvmField val controller: MediaController3?,
    context: Context
) : MediaRouteControllerDialog(context, R.style.CustomDialogStyle) {

    /**
     * Filled in onCreate from the window; each stays null if the window or its id is missing, and
     * later calls skip it through safe calls.
     */
    @JvmField var dialogArea: LinearLayout? = null
    @JvmField var mediaMainControl: LinearLayout? = null
    @JvmField var defaultControl: FrameLayout? = null
    @JvmField var art: ImageView? = null
    @JvmField var playbackControl: RelativeLayout? = null
    @JvmField var titleView: TextView? = null
    @JvmField var subtitleView: TextView? = null
    @JvmField var nameView: TextView? = null
    @JvmField var playbackButton: ImageButton? = null

    /**
     * Loaded from theme attributes in onCreate and chosen by route type for the name view.
     */
    @JvmField var defaultIcon: Drawable? = null
    @JvmField var tvIcon: Drawable? = null
    @JvmField var speakerIcon: Drawable? = null
    @JvmField var speakerGroupIcon: Drawable? = null

    /**
     * Where used, the first two values are cast to MetadataObserver and the third to
     * ActionObserver, so any other value type throws ClassCastException.
     */
    @JvmField val metadataHolder = LazyWrapper(FeatureFlags(11))
    @JvmField val playbackStateHolder = LazyWrapper(FeatureFlags(12))
    @JvmField val actionHolder = LazyWrapper(FeatureFlags(13))

    /**
     * Attached to the controller in onStart and detached in onStop, so updates arrive only while
     * the dialog is started.
     */
    @JvmField val controllerCallback = ControllerCallback(this)

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        FrameLayout(context)

        // Initialize views
        window?.let { win ->
            dialogArea = win.findViewById(R.id.mr_dialog_area)
            mediaMainControl = win.findViewById(R.id.mr_media_main_control)
            defaultControl = win.findViewById(R.id.mr_default_control)
            art = win.findViewById(R.id.mr_art)
            playbackControl = win.findViewById(R.id.mr_playback_control)
            titleView = win.findViewById(R.id.mr_control_title)
            subtitleView = win.findViewById(R.id.mr_control_subtitle)
            nameView = win.findViewById(R.id.mr_name)
            playbackButton = win.findViewById(R.id.mr_control_playback_ctrl)
        }

        val dp16 = DeviceUtils.dpToPx(16)

        dialogArea?.setBackgroundResource(R.drawable.shape_corner)

        art?.apply {
            clipToOutline = true
            outlineProvider = OutlineProvider(18)
            addOnLayoutChangeListener(LayoutChangeListener())
            setBackgroundResource(android.R.color.transparent)
            (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = dp16
            layoutParams = this.layoutParams
        }

        mediaMainControl?.apply {
            clipToOutline = true
            outlineProvider = OutlineProvider(16)
            addOnLayoutChangeListener(LayoutChangeListener())
        }

        defaultControl?.apply {
            val margins = layoutParams as ViewGroup.MarginLayoutParams
            margins.apply {
                leftMargin = dp16
                rightMargin = dp16
                bottomMargin = dp16
            }
            layoutParams = margins
        }

        nameView?.apply {
            compoundDrawablePadding = dp16
            compoundDrawableTintList = ColorStateList.valueOf(ThemeColors.accentColor)
        }

        playbackButton?.setOnClickListener(ClickListener2(3, this))

        // Load icons from theme
        val attrs = intArrayOf(
            R.attr.mediaRouteDefaultIconDrawable,
            R.attr.mediaRouteTvIconDrawable,
            R.attr.mediaRouteSpeakerIconDrawable,
            R.attr.mediaRouteSpeakerGroupIconDrawable
        )
        // getResourceId returns 0 when an attribute is unset; the finally block recycles the
        // TypedArray even if loading a drawable throws.
        val styledAttrs = context.obtainStyledAttributes(attrs)
        try {
            defaultIcon = AndroidVersion.getDrawable(context, styledAttrs.getResourceId(0, 0))
            tvIcon = AndroidVersion.getDrawable(context, styledAttrs.getResourceId(1, 0))
            speakerIcon = AndroidVersion.getDrawable(context, styledAttrs.getResourceId(2, 0))
            speakerGroupIcon = AndroidVersion.getDrawable(context, styledAttrs.getResourceId(3, 0))
        } finally {
            styledAttrs.recycle()
        }

        // Set icon based on current route
        MediaManager.init(context)
        val mediaState = MediaManager.selectedRoute()
        nameView?.let { nv ->
            val iconUri = mediaState.iconUri
            var icon: Drawable? = null
            var iconLoaded = false
            // The route's own icon is preferred; a missing stream or a read error leaves
            // iconLoaded false, so the type-based icon below is used.
            if (iconUri != null) {
                try {
                    context.contentResolver.openInputStream(iconUri)?.let { stream ->
                        icon = stream.use { Drawable.createFromStream(it, null) }
                        iconLoaded = true
                    }
                } catch (e: Exception) {
                    // fall back to the icon of the route type
                }
            }
            if (!iconLoaded) {
                // Device type 1 gives the TV icon, 2 the speaker icon and 1000 the group icon; any
                // other type uses the group icon only for group routes, otherwise the default
                // icon.
                icon = when (mediaState.deviceType) {
                    1 -> tvIcon
                    2 -> speakerIcon
                    1000 -> speakerGroupIcon
                    else -> if (mediaState.isGroup()) speakerGroupIcon else defaultIcon
                }
            }
            // The icon is placed on the start side of the name text.
            nv.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
        }
    }

    public override fun onStart() {
        super.onStart()
        controller?.addListener(controllerCallback)
        // Passing null makes the UI read metadata from the controller's current item.
        updateMetadata(null)
    }

    public override fun onStop() {
        super.onStop()
        controller?.removeListener(controllerCallback)
        (metadataHolder.value as MetadataObserver).update(this, null)
        (playbackStateHolder.value as MetadataObserver).update(this, null)
        (actionHolder.value as ActionObserver).release(this)
    }

    /**
     * Feeds both observers first, then updates the views, using newMetadata when given and
     * otherwise the current item's metadata.
     */
    fun updateMetadata(newMetadata: MediaMetadata?) {
        // Update metadata observer
        val metaObserver = metadataHolder.value as MetadataObserver
        val item = controller?.currentItem()
        metaObserver.update(this, if (item != null) {
            // An empty media id is passed on as null.
            val mediaId = if (item.mediaId == "") null else item.mediaId
            val metadata = item.metadata
            val extras = metadata.extras?.let { Bundle(it) }
            MediaDescriptionCompat.Builder()
                .setMediaId(mediaId)
                .setTitle(metadata.title)
                .setSubtitle(metadata.subtitle ?: metadata.secondarySubtitle)
                .setDescription(metadata.description)
                .setIconUri(metadata.artworkUri)
                .setExtras(extras)
                .setMediaUri(EncodedTextDecoder.mediaUriOf(item))
                .build()
        } else {
            // With no current item, observers still receive a description with empty title and
            // subtitle.
            MediaDescriptionCompat.Builder()
                .setTitle("")
                .setSubtitle("")
                .build()
        })

        // Update playback state observer
        val stateObserver = playbackStateHolder.value as MetadataObserver
        stateObserver.update(this, buildPlaybackState())

        val mediaMetadata: MediaMetadata? = newMetadata ?: controller?.currentItem()?.metadata

        // Update UI
        if (mediaMetadata != null) {
            // With an empty title the text views keep whatever the previous call set.
            if (!TextUtils.isEmpty(mediaMetadata.title)) {
                playbackControl?.visibility = View.VISIBLE
                playbackButton?.visibility = View.VISIBLE
                titleView?.text = mediaMetadata.title
                subtitleView?.text = mediaMetadata.subtitle
                titleView?.visibility = if (TextUtils.isEmpty(mediaMetadata.title)) View.GONE else View.VISIBLE
                subtitleView?.visibility = if (TextUtils.isEmpty(mediaMetadata.subtitle)) View.GONE else View.VISIBLE
            }

            var artBitmap: BitmapDrawable? = null
            // A missing media type selects placeholder 1.
            val typeIndex = mediaMetadata.mediaType?.toInt() ?: 1
            val defaultIconDrawable: Drawable = MediaHelper.placeholderIcon(context, typeIndex)

            mediaMetadata.artworkUri?.let { uri ->
                val bitmap = BitmapLoader2.loadBitmap(context, uri, null, 12)
                // A failed load leaves artBitmap null, so the placeholder is shown.
                if (bitmap != null) {
                    artBitmap = BitmapDrawable(context.resources, bitmap)
                }
            }

            art?.scaleType = ImageView.ScaleType.CENTER
            // Artwork is hidden on small screens in compact mode.
            art?.visibility = if (BuildConfigFlags.isCompactMode() && DeviceUtils.isSmallScreen(context)) View.GONE else View.VISIBLE
            art?.setImageDrawable(artBitmap ?: defaultIconDrawable)

            // Only loaded artwork triggers a relayout of the default control and releases the
            // action observer.
            if (artBitmap != null) {
                defaultControl?.requestLayout()
                (actionHolder.value as ActionObserver).release(this)
            }
        } else {
            // Without metadata every playback view is hidden.
            art?.visibility = View.GONE
            titleView?.visibility = View.GONE
            subtitleView?.visibility = View.GONE
            playbackControl?.visibility = View.GONE
            playbackButton?.visibility = View.GONE
        }
    }

    /**
     * Maps controller states to PlaybackStateCompat: 1 to STATE_NONE (0), 2 to STATE_BUFFERING
     * (6), 3 to STATE_PLAYING (3) or STATE_PAUSED (2) depending on isPlaying, 4 to STATE_STOPPED
     * (1), and anything else to STATE_NONE. A null controller gives state 1, so STATE_NONE at
     * position 0.
     */
    fun buildPlaybackState(): PlaybackStateCompat {
        val isPlaying = controller?.isPlaying() == true
        val position = controller?.currentPosition() ?: 0L
        val state = controller?.playbackState() ?: 1
        val pbState = when (state) {
            1 -> 0
            2 -> 6
            3 -> if (isPlaying) 3 else 2
            4 -> 1
            else -> 0
        }
        val builder = PlaybackStateCompat.Builder()
            .setState(pbState, position, 0f, SystemClock.elapsedRealtime())
        if (pbState != 0) {
            // 6 combines ACTION_PAUSE (2) and ACTION_PLAY (4); STATE_NONE gets no actions.
            builder.setActions(6L)
        }
        return builder.build()
    }
}
