/*
 * Captures Any; ShareCallback uses it to serialize its failure-message map.
 */
package com.obrodex.planner.module.webview.handler

import app.bus.TypeReference

class MessageMapTypeToken : TypeReference<Any>() {
}
