package app.feed

import android.graphics.drawable.Drawable

/** A tag shown beside a news title: its text, its background and its text colour. */
data class NewsTag(val text: String, val background: Drawable?, val color: Int)
