/*
 * Subclasses TypeReference with HttpResponse<Any>, used to parse API error bodies.
 */
package app.netlog

import app.bus.TypeReference
import com.obrodex.stock.common.http.HttpResponse

class HttpResponseType : TypeReference<HttpResponse<Any>>()
