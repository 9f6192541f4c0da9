/*
 * Holds a nullable post id string privately and has no accessor.
 */
package app.post

class PostId(
      private val postId: String?
)
