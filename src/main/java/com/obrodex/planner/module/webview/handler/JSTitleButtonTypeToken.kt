/*
 * Subclassing TypeReference keeps JSTitleButton as the captured type argument.
 */
package com.obrodex.planner.module.webview.handler

import app.bus.TypeReference
import com.obrodex.planner.module.webview.handler.bean.JSTitleButton

class JSTitleButtonTypeToken : TypeReference<JSTitleButton>() {
}
