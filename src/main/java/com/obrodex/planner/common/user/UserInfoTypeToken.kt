/*
 * Supplies the reflected type that UserInfo.toString hands to Moshi for adapter lookup.
 */
package com.obrodex.planner.common.user

import app.bus.TypeReference

class UserInfoTypeToken:TypeReference<Any>()
