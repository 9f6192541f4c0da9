/*
 * Receives the outcome of an upload: an id or an error message.
 */
package app.image

interface UploadCallback {
    fun onSuccess(ossUrl: String?)
    fun onError(errMsg: String?)
}
