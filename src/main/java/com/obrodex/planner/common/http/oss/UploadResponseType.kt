/*
 * Type token for parsing upload replies as HttpResponse of OssUploadResult.
 */
package com.obrodex.planner.common.http.oss

import com.obrodex.stock.common.http.HttpResponse
import app.bus.TypeReference

class UploadResponseType : TypeReference<HttpResponse<OssUploadResult>>() {}
