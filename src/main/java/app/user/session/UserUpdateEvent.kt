package app.user.session

import com.obrodex.planner.common.user.UserInfo

// 用户信息更新事件
data class UserUpdateEvent(val isLoginEvent: Boolean, val user: UserInfo?) {

}
