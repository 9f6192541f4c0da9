/*
 * A stateless marker that is posted after merged settings are saved.
 */
package com.obrodex.planner.common.globalsetting

object GlobalSettingEvent
