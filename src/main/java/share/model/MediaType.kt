/*
 * Kind of a shared media; VIDEO is its only value.
 */
package share.model

enum class MediaType {
    VIDEO
}
