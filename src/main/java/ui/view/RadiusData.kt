/*
 * Holds one uniform corner radius or four per-corner radii, all optional.
 */
package ui.view

data class RadiusData
constructor(
    val radius: Float? = null,
    val topLeftRadius: Float? = null,
    val topRightRadius: Float? = null,
    val bottomLeftRadius: Float? = null,
    val bottomRightRadius: Float? = null
)
